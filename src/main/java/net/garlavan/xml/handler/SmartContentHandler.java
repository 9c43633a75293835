/*
 * Converts raw SAX events into calls that carry an ElementName, and collects each element's text.
 * A stack keeps one buffer per open element: startElement pushes a buffer, characters appends to
 * the top one, and endElement pops it and passes its text along.
 */
package net.garlavan.xml.handler;

import java.util.Stack;

import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

abstract class SmartContentHandler
	extends DefaultHandler
{
	public final void startElement (String p_strNameSpaceURI, String p_strLocalName, String p_strQName, Attributes p_attributes)
		throws SAXException
	{
		m_texts.push (new StringBuffer ());	
		ElementName elementName = new ElementName (p_strNameSpaceURI, p_strLocalName, p_strQName);
		this.startElement (elementName, p_attributes);
	}
	
	public final void endElement (String p_strNameSpaceURI, String p_strLocalName, String p_strQName)
		throws SAXException
	{
		StringBuffer buffer = (StringBuffer)m_texts.pop ();
		ElementName elementName = new ElementName (p_strNameSpaceURI, p_strLocalName, p_strQName);
		this.endElement (elementName, buffer.toString ());
	}
	
	public final void characters (char[] p_chars, int p_iStart, int p_iLength)
		throws SAXException
	{
		StringBuffer buffer = (StringBuffer)m_texts.peek ();
		this.text (new String (p_chars, p_iStart, p_iLength));
		// Only the innermost open element's buffer grows, so an element's text excludes text
		// inside its children. For <a>x<b>y</b>z</a>, b ends with "y" and a ends with "xz".
		buffer.append (p_chars, p_iStart, p_iLength);
	}

	public abstract void startElement (ElementName p_elementName, Attributes p_attributes)
		throws SAXException;
	
	public abstract void endElement (ElementName p_elementName, String p_characters)
		throws SAXException;
		
	public abstract void text (String p_text)
		throws SAXException;

	private Stack m_texts = new Stack ();
}
