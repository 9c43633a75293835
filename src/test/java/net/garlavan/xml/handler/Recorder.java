package net.garlavan.xml.handler;

import java.util.List;

import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;

/**
 * Test handler: claims the element it is given, if any, and adds each call it receives, with the
 * context it sees, to the List that is its user context.
 */
public class Recorder extends ObjectHandler
{
	/**
	 * For the handlers that a VirtualHandler or a tree document creates: they claim nothing, and
	 * the name of their class is their label.
	 */
	public Recorder ()
	{
		m_strLabel = this.getClass ().getSimpleName ();
	}

	public Recorder (String p_strLabel, String p_strElementName)
	{
		m_strLabel = p_strLabel;
		m_elementName = new ElementName (p_strElementName);
	}

	public String getName ()
	{
		return m_strLabel;
	}

	public boolean handlesElement (ElementName p_elementName)
	{
		return m_elementName != null && m_elementName.matches (p_elementName);
	}

	public void initialize (Attributes p_attributes)
		throws HandlerException
	{
		// Each occurrence of an element must get a handler of its own.
		if (m_blnInitialized)
			throw new HandlerException (m_strLabel + " initialized twice");
		m_blnInitialized = true;
		StringBuffer attributes = new StringBuffer ();
		for (int i = 0; i < p_attributes.getLength (); i++)
			attributes.append (p_attributes.getQName (i) + "=" + p_attributes.getValue (i) + " ");
		log ("init " + attributes + this.getContext ());
	}

	public void terminate (String p_strCharacters)
		throws HandlerException
	{
		log ("term '" + p_strCharacters + "' " + this.getContext ());
	}

	public void startElement (ElementName p_elementName, Attributes p_attributes)
		throws HandlerException
	{
		log ("start " + p_elementName + " " + this.getContext ());
	}

	public void endElement (ElementName p_elementName, String p_strCharacters)
		throws HandlerException
	{
		log ("end " + p_elementName + " '" + p_strCharacters + "' " + this.getContext ());
	}

	public void text (String p_strText)
		throws HandlerException
	{
		log ("text '" + p_strText + "'");
	}

	public void subHandlerInitialized (ObjectHandler p_subHandler)
		throws HandlerException
	{
		log ("subInit " + p_subHandler.getName () + " " + this.getContext ());
	}

	public void subHandlerTerminated (ObjectHandler p_subHandler)
		throws HandlerException
	{
		log ("subTerm " + p_subHandler.getName () + " " + this.getContext ());
	}

	private void log (String p_strEntry)
	{
		((List)this.getUserContext ()).add (m_strLabel + " " + p_strEntry);
	}

	private String m_strLabel;
	private ElementName m_elementName = null;
	private boolean m_blnInitialized = false;
}
