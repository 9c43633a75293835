package net.garlavan.xml.handler.tree;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.garlavan.xml.handler.HandlerException;
import net.garlavan.xml.handler.HandlerFactory;
import net.garlavan.xml.handler.ObjectHandler;
import net.garlavan.xml.handler.ObjectHandlerAdapter;
import net.garlavan.xml.handler.VirtualHandler;
import net.garlavan.xml.util.ElementName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Builds an object handler tree from an XML document.
 */
public class TreeBuilder {
	/**
	 * Builds a handler tree from the specified XML document.
	 * 
	 * @param systemId system ID (URI) of a tree XML document
	 * @return <code>ObjectHandler</code> for the tree
	 * @exception IOException I/O error occurred
	 * @exception SAXException parse error occurred
	 * @exception ParserConfigurationException invalid parser configuration
	 * @exception TreeFormatException invalid tree format
	 */
	public ObjectHandler createHandlerTree(String systemId) throws IOException, SAXException, ParserConfigurationException, TreeFormatException {
		return createHandlerTree(new InputSource(systemId));
	}

	/**
	 * Builds a handler tree from the specified XML document.
	 * 
	 * @param treeSource input source
	 * @return <code>ObjectHandler</code> for the tree
	 * @exception IOException I/O error occurred
	 * @exception SAXException parse error occurred
	 * @exception ParserConfigurationException invalid parser configuration
	 * @exception TreeFormatException invalid tree format
	 */
	public ObjectHandler createHandlerTree(InputSource treeSource) throws IOException, SAXException, ParserConfigurationException, TreeFormatException {
		// Create a DOM document
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// Required: without it the DOM elements carry no namespace URI, and none of the Schema
		// element names would match.
		documentBuilderFactory.setNamespaceAware(true);
		// Don't resolve external entities
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// These are SAX feature names. A DocumentBuilderFactory that does not support them throws
		// ParserConfigurationException here.
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document treeDocument = documentBuilder.parse(treeSource);

		return createObjectHandler(treeDocument);
	}

	/**
	 * Constructs an object handler tree from a DOM document based on the handler
	 * tree schema.
	 * 
	 * @param treeDocument input DOM document
	 * @exception TreeFormatException invalid tree format
	 */
	private ObjectHandler createObjectHandler(Document treeDocument) throws TreeFormatException {
		Element treeElement = treeDocument.getDocumentElement();
		// Only the first element child of "tree" is built. Any later sibling elements are ignored.
		checkElementName(treeElement, Schema.ELEMENT_NAME_TREE);
		Element rootElement = getFirstChildElement(treeElement);
		if (rootElement == null)
			throw new TreeFormatException("Empty tree");
		return createObjectHandler(rootElement);
	}

	/**
	 * Through recursion, constructs an object handler tree from a DOM document
	 * based on the handler tree schema.
	 * 
	 * @param rootElement DOM document element
	 * @exception TreeFormatException invalid tree format
	 */
	private ObjectHandler createObjectHandler(Element rootElement) throws TreeFormatException {
		return createObjectHandler(rootElement, false);
	}

	/**
	 * Through recursion, constructs an object handler tree from a DOM document
	 * based on the handler tree schema.
	 * 
	 * @param rootElement DOM document element
	 * @param referenceMode a value of <code>true</code> indicates that the
	 *            named tree is being referenced
	 * @exception TreeFormatException invalid tree format
	 */
	private ObjectHandler createObjectHandler(Element rootElement, boolean referenceMode) throws TreeFormatException {
		ObjectHandler rootHandler = null;
		// The element is created, and registered if named, before its children are processed. So a
		// ref below a named element can point back to it.
		if (Schema.ELEMENT_NAME_HANDLER.matches(rootElement))
			rootHandler = createHandler(rootElement, referenceMode);
		else if (Schema.ELEMENT_NAME_ADAPTER.matches(rootElement))
			rootHandler = createAdapter(rootElement, referenceMode);
		else if (Schema.ELEMENT_NAME_REF.matches(rootElement))
			rootHandler = createRef(rootElement);
		else
			throw new TreeFormatException("Unexpected element: '" + new ElementName(rootElement) + "'");

		// Process child handlers
		NodeList subHandlers = rootElement.getChildNodes();
		// Only element children become sub-handlers. Text, whitespace and comments are skipped.
		for (int i = 0; i < subHandlers.getLength(); ++i) {
			Node node = subHandlers.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				rootHandler.addSubHandler(createObjectHandler((Element) node, referenceMode));
		}

		return rootHandler;
	}

	/**
	 * Creates an object handler based on the "handler" element schema.
	 * 
	 * @param rootElement DOM document element
	 * @param referenceMode a value of <code>true</code> indicates that the
	 *            named tree is being referenced
	 * @exception TreeFormatException invalid tree format
	 */
	private ObjectHandler createHandler(Element rootElement, boolean referenceMode) throws TreeFormatException {
		// Extract the class name
		try {
			String className = rootElement.getAttribute(Schema.ATTR_HANDLER_CLASS_NAME);
			// The class must be visible to the system class loader and have an accessible
			// no-argument constructor.
			Class handlerClass = ClassLoader.getSystemClassLoader().loadClass(className);
			Object object = handlerClass.newInstance();

			// Registration happens only after the instance is confirmed to be an ObjectHandler, so
			// a rejected element never enters the name registry.
			if (object instanceof ObjectHandler) {
				registerNamedElement(rootElement, referenceMode);
				return (ObjectHandler) object;
			} else
				throw new TreeFormatException("Class '" + handlerClass + "' is not a valid object handler");
		} catch (ClassNotFoundException e) {
			throw new TreeFormatException(e);
		} catch (InstantiationException e) {
			throw new TreeFormatException(e);
		} catch (IllegalAccessException e) {
			throw new TreeFormatException(e);
		}
	}

	/**
	 * Creates an object handler adapter based on the "adapter" element schema.
	 * 
	 * @param rootElement DOM document element
	 * @param referenceMode a value of <code>true</code> indicates that the
	 *            named tree is being referenced
	 * @exception TreeFormatException invalid tree format
	 */
	private ObjectHandler createAdapter(Element rootElement, boolean referenceMode) throws TreeFormatException {
		ElementName elementName = ElementName.parseString(rootElement.getAttribute(Schema.ATTR_ADAPTER_ELEMENT_NAME));
		String className = rootElement.getAttribute(Schema.ATTR_ADAPTER_CLASS_NAME);
		if (elementName == null)
			throw new TreeFormatException("Invalid element name");
		// DOM returns an empty string for a missing attribute, so both an absent and an empty
		// className give the plain adapter.
		if (className == null || className.equals("")) {
			// No class name specified; create a plain object handler adapter
			registerNamedElement(rootElement, referenceMode);
			return new ObjectHandlerAdapter(elementName);
		} else {
			// Class name specified; create a "virtual" handler
			try {
				// The class is only loaded here, not instantiated. Registration follows only a
				// successful load.
				Class handlerClass = ClassLoader.getSystemClassLoader().loadClass(className);
				registerNamedElement(rootElement, referenceMode);
				return new VirtualHandler(elementName, handlerClass);
			} catch (ClassNotFoundException e) {
				throw new TreeFormatException(e);
			}
		}
	}

	/**
	 * Creates an object handler reference based on the "ref" element schema.
	 * 
	 * @param rootElement DOM document element
	 * @exception TreeFormatException invalid tree format
	 */
	private ObjectHandler createRef(Element rootElement) throws TreeFormatException {
		ElementName elementName = ElementName.parseString(rootElement.getAttribute(Schema.ATTR_ADAPTER_ELEMENT_NAME));
		if (elementName == null)
			throw new TreeFormatException("Invalid element name in reference");
		String refName = rootElement.getAttribute(Schema.ATTR_COMMON_NAME);
		if (refName == null || refName.equals(""))
			throw new TreeFormatException("Missing node name in reference");
		// Lookup happens during the depth-first build, so the name must belong to an element
		// already processed: an earlier one in document order or an enclosing one.
		Element namedElement = (Element) m_namedElements.get(refName);
		if (namedElement == null)
			throw new TreeFormatException("Reference to unregistered node name: '" + refName + "'");

		// Create a "virtual" handler with the DOM element as the factory
		HandlerFactory factory = new DOMHandlerFactory(namedElement);
		return new VirtualHandler(elementName, factory);
	}

	/**
	 * Registers an object handler DOM node name.
	 * 
	 * @param namedElement element containing the name to be registered
	 * @param referenceMode registration is not performed when a value of
	 *            <code>true</code> is specified for
	 *            <code>referenceMode</code>
	 * @exception TreeFormatException invalid object handler name
	 */
	private void registerNamedElement(Element namedElement, boolean referenceMode) throws TreeFormatException {
		// Reference mode is used when a named subtree is rebuilt for a ref. Registering it again
		// would trip the duplicate check below.
		if (referenceMode)
			return;
		String nodeName = namedElement.getAttribute(Schema.ATTR_COMMON_NAME);
		if (nodeName == null || nodeName.equals(""))
			return; // Name not specified; don't register
		// Names are unique across the whole document. A second element with the same name fails
		// even in a different branch.
		if (m_namedElements.containsKey(nodeName))
			throw new TreeFormatException("Duplicate node name: '" + nodeName + "'");
		// The registry lives as long as the builder, so names registered by one createHandlerTree
		// call stay visible to later calls on the same instance.
		m_namedElements.put(nodeName, namedElement);
	}

	/**
	 * Throws an exception if the specified DOM element does not match the
	 * specified element name.
	 * 
	 * @param element element to be checked
	 * @param elementName expected element name
	 * @exception TreeFormatException incorrect tree format
	 */
	private void checkElementName(Element element, ElementName elementName) throws TreeFormatException {
		// Compares namespace URI and local name, so a "tree" element in another namespace, or in
		// none, fails.
		if (elementName.matches(element) == false)
			throw new TreeFormatException("Expected '" + elementName + "', found '" + new ElementName(element) + "'");
	}

	/**
	 * Returns the first element node child of the specified DOM element node.
	 * 
	 * @param element input DOM element
	 * @return first DOM element child; null if no element children
	 */
	private Element getFirstChildElement(Element element) {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); ++i) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				return (Element) nodes.item(i);
		}
		return null;
	}

	/**
	 * Object handler builder for a named DOM tree.
	 */
	private class DOMHandlerFactory implements HandlerFactory {
		/**
		 * Non-static inner class, so the factory can call the builder's createObjectHandler and
		 * read the same name registry.
		 */
		public DOMHandlerFactory(Element element) {
			m_element = element;
		}

		/**
		 * The requested element name is ignored. The result always comes from the stored element.
		 */
		public ObjectHandler createHandler(ElementName input) throws HandlerException {
			try {
				return createObjectHandler(m_element, true);
			} catch (TreeFormatException e) {
				// Format errors found while rebuilding the referenced tree surface as
				// HandlerException.
				throw new HandlerException(e);
			}
		}

		private Element m_element;
	}

	/** Parsed named constructs from the tree. */
	private Map m_namedElements = new Hashtable();
}
