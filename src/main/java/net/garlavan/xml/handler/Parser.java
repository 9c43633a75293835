/*
 * Binds an XMLReader to the SAX content handler of a root ObjectHandler, so that parsing a source
 * drives the handler tree's callbacks. The constructor wires the reader once, and each parse call
 * feeds the same root handler.
 */
package net.garlavan.xml.handler;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class Parser
{
	//
	// Constructeurs
	//
	public Parser (ObjectHandler p_objectHandler)
		throws SAXException
	{
		this (createXMLReader (), p_objectHandler);
	}
	
	//---------------------------------------------------------------------------
	public Parser (XMLReader p_xmlReader, ObjectHandler p_objectHandler)
	{
		m_xmlReader = p_xmlReader;
		m_rootHandler = p_objectHandler;
		// The handler is registered here, so a reader passed in has any previous content handler
		// replaced.
		m_xmlReader.setContentHandler (m_rootHandler.getAsContentHandler ());
	}
	
	//
	// Accesseurs
	//
	public XMLReader getXMLReader ()
	{
		return m_xmlReader;
	}
	
	//---------------------------------------------------------------------------
	public ObjectHandler getRootHandler ()
	{
		return m_rootHandler;
	}
	
	//
	// Méthodes publiques
	//
	public void parse (InputSource p_inputSource)
		throws IOException, SAXException
	{
		m_xmlReader.parse (p_inputSource);
	}

	//---------------------------------------------------------------------------
	public void parse (String p_strInput)
		throws IOException, SAXException
	{
		m_xmlReader.parse (p_strInput);
	}
	
	//
	// Méthodes privées
	//
	// Crée le lecteur par défaut en désactivant les entités externes
	private static XMLReader createXMLReader ()
		throws SAXException
	{
		XMLReader xmlReader = XMLReaderFactory.createXMLReader ();
		try {
			// Disabling external general and parameter entities stops the reader from loading
			// outside resources that the document names. A reader that rejects a feature throws
			// SAXException, which is swallowed so that construction still succeeds. If the first
			// call throws, the second is skipped.
			xmlReader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// Fonctionnalité non supportée par ce lecteur
		}
		return xmlReader;
	}
	
	//
	// Attributs
	//
	private XMLReader m_xmlReader;
	private ObjectHandler m_rootHandler;
}
