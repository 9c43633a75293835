/*
 * Stands for an element whose real handler is created only when that element opens. It is set up
 * with either a handler class, instantiated through its no-argument constructor, or a
 * HandlerFactory. In initialize it builds the handler, shares its element stack and user context
 * with it, and makes it the delegate, so later callbacks go through ObjectHandlerAdapter's
 * forwarding. Sub-handler lookup then searches the built handler first.
 */
package net.garlavan.xml.handler;

import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;

public class VirtualHandler extends ObjectHandlerAdapter
{

	//
	// Constructeurs
	//
	
	public VirtualHandler (ElementName p_elementName, Class p_handlerClass)
	{
		super (p_elementName);
		m_handlerClass = p_handlerClass;
		m_handlerFactory = null;
	}
	
	//---------------------------------------------------------------------------
	public VirtualHandler (ElementName p_elementName, HandlerFactory p_handlerFactory)
	{
		super (p_elementName);
		m_handlerClass = null;
		m_handlerFactory = p_handlerFactory;
	}
	
	//
	// Accesseurs 
	//
	
	public String getName ()
	{
		// Class-backed names are V_ plus the simple class name, so a.b.FooHandler gives
		// V_FooHandler. Factory-backed names are V_F_ plus the handled element's name.
		if (m_handlerClass != null)
		{
			String strName = m_handlerClass.getName ();
			return "V_" + strName.substring (strName.lastIndexOf ('.') + 1, strName.length ());
		} else
			return "V_F_" + this.getHandledElement ().getName ();
	}
	
	public void initialize (Attributes p_attributes)
		throws HandlerException
	{
		ObjectHandler objectHandler = null;
		if (m_handlerClass != null)
		{
			objectHandler = this.initialize (p_attributes, m_handlerClass);
		} else
			if (m_handlerFactory != null)
			{
				objectHandler = this.initialize (p_attributes, m_handlerFactory);
			} else
				throw new RuntimeException (this.getClass ().getName () + ": invalid internal state");
		
		// The built handler gets this handler's element stack itself, not a copy, so it sees the
		// same path. super.initialize then forwards the attributes to the new delegate's
		// initialize.
		this.transmitContext (objectHandler);
		this.setDelegate (objectHandler);
		super.initialize (p_attributes);
	}
	
	protected ObjectHandler findHandlerByElementName (ElementName p_elementName)
	{
		// The delegate's sub-handlers are tried first, then those added to the VirtualHandler itself.
		ObjectHandler handler = ((ObjectHandler)this.getDelegate ()).findHandlerByElementName (p_elementName);
		if (handler != null)
			return handler;
		else
			return super.findHandlerByElementName (p_elementName);
	}
	
	//
	// Méthodes privées
	//
	private ObjectHandler initialize (Attributes p_attributes, Class p_handlerClass)
		throws HandlerException
	{
		try
		{
			// On créé l'instance
			Object classInstance = p_handlerClass.newInstance ();
			
			// newInstance works for any class with an accessible no-argument constructor, so the
			// type is checked afterwards and a class that is not a handler is reported as a
			// HandlerException.
			if (classInstance instanceof ObjectHandler)
				return (ObjectHandler)classInstance;
			else
				throw new HandlerException ("Class '" + m_handlerClass + "' is not a valid object handler");
		} catch (InstantiationException e)
		{
			throw new HandlerException (e);
		} catch (IllegalAccessException e)
		{
			throw new HandlerException (e);
		}
	}
	
	//---------------------------------------------------------------------------
	private ObjectHandler initialize (Attributes p_attributes, HandlerFactory p_handlerFactory)
		throws HandlerException
	{
		// The factory receives the stored element name, not the name of the element that actually
		// opened.
		ObjectHandler handler = p_handlerFactory.createHandler (this.getHandledElement ());
		if (handler != null)
			return handler;
		else
			throw new HandlerException ("Handler factory returned null handler for element '" + this.getHandledElement () + "'");
	}
	
	//
	// Attributs
	//
	private Class m_handlerClass = null;
	private HandlerFactory m_handlerFactory = null;
}
