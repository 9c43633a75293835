/*
 * Places a handler in the ObjectHandler tree either by a fixed element name or by wrapping an
 * ObjectHandlerInterface as its delegate. Each constructor sets only one of the two fields: the
 * string and ElementName forms set the name, the delegate form sets the delegate. Callbacks
 * dispatched by ObjectHandler land here and are forwarded to the delegate when one is present.
 * Subclasses can install a delegate later through setDelegate.
 */
package net.garlavan.xml.handler;

import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;

/**
 * Does nothing unless a delegate is set. With a delegate, every callback is forwarded to it, and so
 * is the element match when no element name is stored.
 */
public class ObjectHandlerAdapter extends ObjectHandler
{
	/**
	 * The string forms only build an ElementName and chain to the ElementName constructor, so the
	 * delegate stays null until setDelegate is called.
	 */
	public ObjectHandlerAdapter (String p_strElementName)
	{
		this (new ElementName (p_strElementName));
	}
	
	public ObjectHandlerAdapter (String p_strURI, String p_strLocalName)
	{
		this (new ElementName (p_strURI, p_strLocalName));
	}
	
	public ObjectHandlerAdapter (ElementName p_elementName)
	{
		m_handledElementName = p_elementName;
	}
	
	public ObjectHandlerAdapter (ObjectHandlerInterface p_objectHandler)
	{
		m_delegate = p_objectHandler;
	}

	public ElementName getHandledElement ()
	{
		return m_handledElementName;
	}

	/**
	 * The stored element name decides. Only an adapter built on a delegate alone asks the delegate.
	 */
	public boolean handlesElement (ElementName p_elementName)
	{
		if (m_handledElementName == null)
			return m_delegate.handlesElement (p_elementName);
		else
			return m_handledElementName.matches (p_elementName);
	}

	public void startElement (ElementName p_elementName, Attributes p_attributes)
		throws HandlerException
	{
		// With no delegate the callback has no effect, so a name-only adapter ignores the elements
		// it does not pass on to a sub-handler.
		if (m_delegate != null)
			m_delegate.startElement (p_elementName, p_attributes);
	}

	public void endElement (ElementName p_elementName, String p_strCharacters)
		throws HandlerException
	{
		if (m_delegate != null)
			m_delegate.endElement (p_elementName, p_strCharacters);
	}

	public void text (String p_text)
		throws HandlerException
	{
		if (m_delegate != null)
			m_delegate.text (p_text);
	}

	public void initialize (Attributes p_attributes)
		throws HandlerException
	{
		if (m_delegate != null)
			m_delegate.initialize (p_attributes);
	}

	public void terminate (String p_strCharacters)
		throws HandlerException
	{
		if (m_delegate != null)
			m_delegate.terminate (p_strCharacters);
	}

	public void subHandlerInitialized (ObjectHandler p_subHandler)
		throws HandlerException
	{
		if (m_delegate != null)
			m_delegate.subHandlerInitialized (p_subHandler);
	}

	public void subHandlerTerminated (ObjectHandler p_subHandler)
		throws HandlerException
	{
		if (m_delegate != null)
			m_delegate.subHandlerTerminated (p_subHandler);
	}
	
	public ObjectHandlerInterface getDelegate ()
	{
		return m_delegate;
	}
	
	protected void setDelegate (ObjectHandlerInterface p_delegate)
	{
		 // Lets a subclass attach the delegate after construction; VirtualHandler does this in
		 // initialize once it has built the real handler.
		 m_delegate = p_delegate;
	}
	
	//
	// Attributs
	//
	private ElementName m_handledElementName = null;
	private ObjectHandlerInterface m_delegate = null;
}
