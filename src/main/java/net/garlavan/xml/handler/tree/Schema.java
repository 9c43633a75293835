package net.garlavan.xml.handler.tree;

import net.garlavan.xml.util.ElementName;

/**
 * Object handler tree artifacts.
 */
public interface Schema
{
   /**
    * Tree documents must put their elements in this namespace. Matching compares the URI and local
    * name, never the prefix.
    */
   public static final String NAMESPACE = "http://www.garlavan.net/HANDLER-TREE-1.0";

   public static final String ELEMENT_TREE = "tree";

   public static final String ELEMENT_HANDLER = "handler";

   public static final String ATTR_HANDLER_CLASS_NAME = "className";

   public static final String ELEMENT_ADAPTER = "adapter";

   /**
    * Also read from "ref" elements, to give the element name that the reference handles.
    */
   public static final String ATTR_ADAPTER_ELEMENT_NAME = "elementName";

   public static final String ATTR_ADAPTER_CLASS_NAME = "className";

   public static final String ELEMENT_REF = "ref";

   /**
    * Registers a handler or adapter under this name. On "ref" elements it names the registered
    * element to reuse.
    */
   public static final String ATTR_COMMON_NAME = "name";

   /** The name of the "tree" element. */
   public static final ElementName ELEMENT_NAME_TREE 
      = new ElementName(NAMESPACE, ELEMENT_TREE);

   /** The name of the "handler" element. */
   public static final ElementName ELEMENT_NAME_HANDLER 
      = new ElementName(NAMESPACE, ELEMENT_HANDLER);

   /** The name of the "adapter" element. */
   public static final ElementName ELEMENT_NAME_ADAPTER 
      = new ElementName(NAMESPACE, ELEMENT_ADAPTER);

   /** The name of the "ref" element. */
   public static final ElementName ELEMENT_NAME_REF 
      = new ElementName(NAMESPACE, ELEMENT_REF);
}
