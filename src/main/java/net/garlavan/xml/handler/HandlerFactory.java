/*
 * Builds the ObjectHandler to use for a given element name when it is needed.
 */
package net.garlavan.xml.handler;

import net.garlavan.xml.util.ElementName;

public interface HandlerFactory
{
    ObjectHandler createHandler (ElementName p_elementName)
        throws HandlerException;
}
