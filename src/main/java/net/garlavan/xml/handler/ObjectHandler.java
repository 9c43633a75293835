package net.garlavan.xml.handler;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.garlavan.xml.util.ElementName;
import net.garlavan.xml.util.ElementNameStack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Cette classe est destinée à servir de base pour les handlers utilisateurs
 * destinés au parcours de document XML sous la forme d'un arbre.
Les classes handlers sur ce projet doivent toujours dériver de la classe ObjectHandler.
 */
public abstract class ObjectHandler implements ObjectHandlerInterface
{
	/**
	 * Turns SAX events into calls on the handler tree. Every HandlerException is wrapped in a
	 * SAXException so the parser can propagate it, with the original kept as the cause.
	 */
	private static class InternalContentHandler
		extends SmartContentHandler
	{
		//
		// Constructeurs
		//
		private InternalContentHandler (ObjectHandler p_objectHandler) {
			this.outerHandler = p_objectHandler;
		}

		//
		// Méthodes
		//
		public void startElement (ElementName p_elementName, Attributes p_attributes)
			throws SAXException
		{
			try {
				this.outerHandler.trace ("--- Starting " + p_elementName + " ---");
				this.outerHandler.doStartElement (p_elementName, p_attributes);
			} catch (HandlerException e) {
				throw new SAXException (e.getMessage (), e);
			}
		}
	
		//---------------------------------------------------------------------------
		public void endElement (ElementName p_elementName, String p_characters)
			throws SAXException
		{
			try {
				this.outerHandler.trace ("--- Ending " + p_elementName + " ---");
				this.outerHandler.doEndElement (p_elementName, p_characters);
			} catch (HandlerException e) {
				throw new SAXException (e.getMessage (), e);
			}
		}
	
		//---------------------------------------------------------------------------
		public void text (String p_text)
			throws SAXException
		{
			try {
				this.outerHandler.trace ("--- Text " + p_text);
				this.outerHandler.doText (p_text);
			} catch (HandlerException e) {
				throw new SAXException (e.getMessage (), e);
			}
		}
	
		//---------------------------------------------------------------------------
		private final ObjectHandler outerHandler;
	}

	//
	// Méthodes publiques
	//
    
	/**
	Ajoute un handler à la liste des handlers enfants.
	@param		p_subHandler	Le handler à ajouter
	*/
	public void addSubHandler (ObjectHandler p_subHandler)
	{
		// Sub-handlers are tried in the order they were added.
		m_subHandlers.add (p_subHandler);
		p_subHandler.setUserContext (this.getUserContext ());
		// The child shares the parent's context stack object rather than getting a copy. The user
		// context is only copied at this moment, so a later setUserContext on the parent reaches
		// the child only through transmitContext.
		p_subHandler.m_context = m_context;
		p_subHandler.m_parents.add (this);
	}
	
  /**
   * Associe au handler un objet de branchement.
   * @param p_userContext L'objet de branchement
   */
	public void setUserContext (Object p_userContext)
	{
		m_userContext = p_userContext;
	}
	
  /**
   * Retourne une référence sur le handler en tant que content handler SAX.
   * @return Une référence sur le handler en tant que content handler SAX
   */
	public ContentHandler getAsContentHandler ()
	{
		return m_internalContentHandler;
	}
	
	/**
	Réimplémente cette méthode si vous souhaitez surchager le nom du handler 
	(renvoyé par la méthode toString). Par défaut, le nom du handler est une 
	chaine comprenant uniquement le nom de la classe du handler.
	@return le nom du handler
	*/
	public String getName ()
	{
		String strName = this.getClass ().getName ();
		// For "a.b.Foo" this gives "Foo". A name with no dot gives lastIndexOf -1, so the whole
		// name is kept.
		return strName.substring (strName.lastIndexOf ('.') + 1, strName.length ());
	}
	
	public String toString ()
	{
		// Children are appended right after the name, with no separator, e.g.
		// "[RootHandler[Main[Sub]]]".
		StringBuffer buffer = new StringBuffer ("[" + this.getName ());
		for (Iterator i = m_subHandlers.iterator (); i.hasNext (); )
		{
			Object subHandler = i.next ();
			buffer.append (subHandler.toString ());
			if (i.hasNext ())
				buffer.append (", ");
		}
		buffer.append ("]");
		
		return buffer.toString ();
	}
	
	//
	// Méthodes protégées
	//
	protected Object getUserContext ()
	{
		return m_userContext;
	}
	
	
	/**
	Cette méthode est utilisée par les handlers dérivés pour accéder à 
	la pile des noms d'éléments XML du contexte courant.
	@return la pile des noms d'éléments du contexte
	*/
	protected ElementNameStack getContext ()
	{
		return m_context;
	}
	
	protected Collection getParents ()
	{
		return Collections.unmodifiableCollection (m_parents);
	}
	
	protected ObjectHandler findHandlerByElementName (ElementName p_elementName)
	{
		for (Iterator i = m_subHandlers.iterator (); i.hasNext (); )
		{
			ObjectHandler subHandler = (ObjectHandler)i.next ();
			// The first matching sub-handler wins. Later ones with the same element are never
			// reached.
			if (subHandler.handlesElement (p_elementName))
				return subHandler;
		}
		
		return null;
	}
	
	protected void transmitContext (ObjectHandler p_objectHandler)
	{
		transmitContext (p_objectHandler, null);
	}
	
	//---------------------------------------------------------------------------
	private void transmitContext (ObjectHandler p_objectHandler, ElementName p_elementName)
	{
		// With a name, the element is pushed on this stack and the child gets a clone, so the
		// child's pushes and pops don't affect this handler. The push is undone at the pop in
		// doEndElement. Without a name, both share one stack.
		if (p_elementName != null)
		{
			m_context.push (p_elementName);
			p_objectHandler.m_context = (ElementNameStack)m_context.clone ();
		} else
			p_objectHandler.m_context = m_context;
		
		p_objectHandler.setUserContext (this.getUserContext ());
	}
	
	//---------------------------------------------------------------------------
	private void doStartElement (ElementName p_elementName, Attributes p_attributes)
		throws HandlerException
	{
		trace (this.getName () + ":\t\t", false);
		
		// Once a sub-handler is active, every event goes down to it until its own element closes.
		if (m_currentHandler != null)
		{
			trace (" -> transmit to current sub handler");
			// Transmettre startElement au handler en cours
			m_currentHandler.doStartElement (p_elementName, p_attributes);
		} else
			// Recherche d'un sous-handler traitant cet élément
			if ((m_currentHandler = findHandlerByElementName (p_elementName)) != null)
			{
				// subHandlerInitialized runs before the sub-handler's initialize. The sub-handler
				// already has the context at that point, including its own element.
				trace (" -> initializing sub handler (" + m_currentHandler.getName () + ")");
				
				// Mon nouvel handler courant
				transmitContext (m_currentHandler, p_elementName);
				
				// Appel spécifique au sous-handler courant
				this.subHandlerInitialized (m_currentHandler);
				
				// Générique
				m_currentHandler.doInitialize (p_attributes);
			} else
			{
				// Rien ne correspond, c'est du SAX pur
				trace (" -> SAX");
				
				// Counts unmatched elements still open in this handler. The element is pushed
				// before startElement, so startElement sees it on the context.
				m_saxLevel++;
				m_context.push (p_elementName);
				this.startElement (p_elementName, p_attributes);
			}
	}
	
	//---------------------------------------------------------------------------
	private void doEndElement (ElementName p_elementName, String p_characters)
		throws HandlerException
	{
		trace (this.getName () + ":\t\t", false);
		
		if (m_currentHandler != null)
			if (m_currentHandler.m_currentHandler == null && m_currentHandler.m_saxLevel == 0)
			{
				trace (" -> ending my sub handler (" + m_currentHandler.getName () + ")");
				
				// Terminaison
				m_currentHandler.doTerminate (p_characters);
					
				// Retraitement
				m_context.pop ();
				// subHandlerTerminated runs after the sub-handler's terminate and after its
				// element has been popped from this context.
				this.subHandlerTerminated (m_currentHandler);
				
				// Consommation
				m_currentHandler = null;
			} else
			{
				// Il faut passer à l'handler suivant
				trace (" -> transmitted to current sub handler");
				m_currentHandler.doEndElement (p_elementName, p_characters);
			}
		else
		{
			// Il me faut m'appeler moi même
			trace (" -> SAX");
			
			// The pop happens before endElement, so endElement no longer sees the closing element
			// on the context. startElement did see it.
			m_context.pop ();
			this.endElement (p_elementName, p_characters);
			m_saxLevel--;
		}
	}
	
	//---------------------------------------------------------------------------
	private void doInitialize (Attributes p_attributes)
		throws HandlerException
	{
		this.initialize (p_attributes);
	}
	

	//---------------------------------------------------------------------------
	private void doTerminate (String p_characters)
		throws HandlerException
	{
		this.terminate (p_characters);
	}
	
	//
	// Méthodes privées
	//
	private void trace (String p_strMsg)
	{
		this.trace (p_strMsg, true);
	}
	//---------------------------------------------------------------------------
	private void doText (String p_text)
		throws HandlerException
	{
		// Text goes to the deepest active handler, the same one that receives the matching start
		// and end events.
		if (m_currentHandler != null)
		{
			// Il y a dialogue possible... je transmets
			m_currentHandler.doText (p_text);
		} else
			// Il me faut m'appeler moi même
			this.text (p_text);
	}

	//---------------------------------------------------------------------------
	private void trace (String p_strMsg, boolean p_blnNewLine)
	{
	}
    //
    // Attributs
    //
	private Object m_userContext = null;
	private ObjectHandler m_currentHandler = null;
	private ElementNameStack m_context = new ElementNameStack ();
	private List m_subHandlers = new LinkedList ();
	private List m_parents = new LinkedList ();
	private ContentHandler m_internalContentHandler = new InternalContentHandler (this);
	/**
	 * Zero whenever this handler has no open unmatched element. doEndElement relies on this to
	 * detect its sub-handler's own closing tag.
	 */
	private int m_saxLevel = 0;
}
