package net.garlavan.xml.handler;

import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;

/**
La classe RootHandler est un handler spécial. Il permet de spécifier un handler principal pour le document.
@see net.garlavan.xml.handler.RootHandler.RootHandler (ObjectHandler, Object)
@see net.garlavan.xml.handler.Parser
*/
public final class RootHandler extends ObjectHandler
{
	
		/**
			Cette méthode crée une nouveau RootHandler.
			@param	p_mainHandler	L'handler dont les méthodes seront appelées pour le traitement du document XML.
			@see net.garlavan.xml.handler.Parser
		*/
		public RootHandler (ObjectHandler p_mainHandler)
		{
			// This happens before any user context is set, so the main handler starts with a null
			// one. The two-argument constructor's context reaches it through transmitContext when
			// its element opens.
			this.addSubHandler (p_mainHandler);
		}

		/**
			Cette méthode crée une nouveau RootHandler possédant une contexte utilisateur.
			@param	p_mainHandler	L'handler dont les méthodes seront appelées pour le traitement du document XML.
			@param	p_userContext	le contexte utilisateur
			@see net.garlavan.xml.handler.Parser
		*/
		public RootHandler (ObjectHandler p_mainHandler, Object p_userContext)
		{
			this (p_mainHandler);
			this.setUserContext (p_userContext);
		}
		
		public boolean handlesElement (ElementName p_elementName)
		{
			// The root is never selected as a sub-handler. Its own main handler is chosen through
			// the sub-handler list.
			return false;
		}
		
		/**
		 * Elements the main handler doesn't claim, such as a different document element, end up
		 * here and are ignored.
		 */
		public void startElement (ElementName p_elementName, Attributes p_attributes)
			throws HandlerException
		{
		}
		
		public void endElement (ElementName p_elementName, String p_characters)
			throws HandlerException
		{
		}
		
		public void initialize (Attributes p_attributes)
			throws HandlerException
		{
		}
		
		public void terminate (String p_characters)
			throws HandlerException
		{
		}
		
		public void subHandlerInitialized (ObjectHandler p_subHandler)
			throws HandlerException
		{
		}
		
		public void subHandlerTerminated (ObjectHandler p_subHandler)
			throws HandlerException
		{
		}
		
		public void text (String p_text)
			throws HandlerException
		{
		}
		
}
