package net.garlavan.xml.handler;

import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;

/**
 * Toute classe servant de base à la construction d'un handler de document XML
 * doit implémenter l'interface ObjectHandlerInterface.
 */
public interface ObjectHandlerInterface
{
	/**
	 * The parent calls this when an element opens and no sub-handler is active. The first
	 * sub-handler returning true gets initialize instead of startElement, and terminate when that
	 * element closes. Elements inside it go to its own startElement and endElement, or to its
	 * sub-handlers. In startElement the element is already on getContext. In endElement it has
	 * already been popped.
	 */
	public boolean handlesElement (ElementName p_elementName);
	
	// ******************************************************************
	// Traitements SAX
	// ******************************************************************
	
	/**
	 * Cette méthode est appelée à l'ouverture d'un élément XML qui n'est
	 * traité par aucun sous-handler.
	 * @param p_elementName Le nom de l'élément XML rencontré
	 * @param p_attributes Attributs associés au balise
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void startElement (ElementName p_elementName, Attributes p_attributes) 
		throws HandlerException;

	//---------------------------------------------------------------------------
	/**
	 * Cette méthode est appelée à la fermeture d'un élément XML qui n'est
	 * traité par aucun sous-handler.
	 * p_strCharacters contient les caractères XML qui ont été trouvé entre 
	 * l'ouverture du balise initiale et sa fermeture.
	 * 
	 * @param p_elementName Le nom de l'élément XML fermant
	 * @param p_strCharacters Caractères associés au balise
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void endElement (ElementName p_elementName, String p_strCharacters)
		throws HandlerException;
		
	/**
	 * Cette méthode est appelée pour indiquer au contrôleur un traitement
	 * de contenu textuel.
	 * @param p_strText Le texte trouvé
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void text (String p_strText)
		throws HandlerException;
	
	// ******************************************************************
	// Traitements internes
	// ******************************************************************
	/**
	 * Cette méthode est appelée à l'ouverture de la balise traitée par le handler.
	 * @param p_attributes Attributs associés au balise
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void initialize (Attributes p_attributes)
		throws HandlerException;

	/**
	 * Cette méthode est appelée lors de la fin du handler, lorsque la balise du 
	 * handler est fermée.
	 * Tous les caractères rencontrés rencontré entre la balise d'ouverture et sa 
	 * fermeture sont stockés dans p_strCharacters.
	 * @param p_strCharacters Le texte rencontré, s'il y en a
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void terminate (String p_strCharacters)
		throws HandlerException;

	// ******************************************************************
	// Mécanisme de branchement
	// ******************************************************************
	/**
	 * Cette méthode est appelée juste avant que le sous-handler ne soit 
	 * initialisé.
	 * @param p_subHandler L'handler qui est en cours d'initialisation
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void subHandlerInitialized (ObjectHandler p_subHandler)
		throws HandlerException;
	//---------------------------------
	/**
	 * Cette méthode est appelée lors de la partie terminate d'un handler.
	 * @param p_subHandler L'handler qui a été terminé
	 * @exception HandlerException Une exception liée à un handler
	 */
	public void subHandlerTerminated (ObjectHandler p_subHandler)
		throws HandlerException;
}
