package net.garlavan.xml.util;

import org.w3c.dom.Element;

/**
 * Encapsulates XML element names.
 */
public class ElementName {
	/**
	 * Creates a new <code>ElementName</code> from the specified QName.
	 * 
	 * @param qName QName
	 */
	public ElementName(String qName) {
		this(null, null, qName);
	}

	/**
	 * Creates a new <code>ElementName</code> from the specified namespace URI
	 * and local name.
	 * 
	 * @param namespaceURI element namespace URI
	 * @param localName element local name
	 */
	public ElementName(String namespaceURI, String localName) {
		this(namespaceURI, localName, null);
	}

	/**
	 * Creates a new <code>ElementName</code> from the specified namespace URI,
	 * local name, and QName.
	 * 
	 * @param namespaceURI element namespace URI
	 * @param localName element local name
	 * @param qName element QName
	 */
	public ElementName(String namespaceURI, String localName, String qName) {
		m_namespaceURI = namespaceURI == null ? "" : namespaceURI;
		m_localName = localName == null ? "" : localName;
		m_qName = qName == null ? "" : qName;
	}

	/**
	 * Creates a new <code>ElementName</code> from the specified DOM element.
	 * The DOM element's name is used to derive the QName, or the namespace
	 * URI and local name.
	 */
	public ElementName(Element element) {
		// Namespaced elements keep only URI and local name, with a null QName. Others keep only
		// the tag name, with null URI and local name.
		if (element.getNamespaceURI() != null) {
			m_qName = null;
			m_namespaceURI = element.getNamespaceURI();
			m_localName = element.getLocalName();
		} else {
			m_qName = element.getTagName();
			m_namespaceURI = null;
			m_localName = null;
		}
	}

	/**
	 * Returns the element namespace URI.
	 */
	public String getNamespaceURI() {
		return m_namespaceURI;
	}

	/**
	 * Returns the local name.
	 */
	public String getLocalName() {
		return m_localName;
	}

	/**
	 * Returns the QName.
	 */
	public String getQName() {
		return m_qName;
	}

	/**
	 * Returns the element name: the local name if {@link #getNamespaceURI()} is
	 * non-empty; otherwise, the QName.
	 */
	public String getName() {
		if (m_namespaceURI != null && m_namespaceURI.length() > 0)
			return m_localName;
		else
			return m_qName;
	}

	/**
	 * Returns <code>true</code> if this element name matches the spec'd name.
	 * 
	 * @param elementName specified element name
	 */
	public boolean matches(ElementName elementName) {
		// The wildcard flag is checked on this name only, so a concrete name does not match
		// WILDCARD passed as the argument. A name with an empty URI compares QNames, so it never
		// matches a namespaced element, whose QName is null.
		if (m_wildCard)
			return true;
		else if (m_namespaceURI != null && m_namespaceURI.length() > 0)
			return compare(m_namespaceURI, elementName.m_namespaceURI) && compare(m_localName, elementName.m_localName);
		else
			return compare(m_qName, elementName.m_qName);
	}

	/**
	 * Returns <code>true</code> if this element name matches the spec'd name.
	 * 
	 * @param elementName specified element name
	 */
	public boolean matches(String elementName) {
		return matches(new ElementName(elementName));
	}

	/**
	 * Returns <code>true</code> if this element name matches the spec'd element.
	 * 
	 * @param element specified element
	 */
	public boolean matches(Element element) {
		return matches(new ElementName(element));
	}

	/**
	 * Returns a String form of the element name.
	 */
	public String toString() {
		if (m_namespaceURI != null && m_namespaceURI.length() > 0)
			return m_namespaceURI + ":" + m_localName;
		else
			return m_qName;
	}

	/**
	 * Parses a string and returns the result.
	 * 
	 * @param name input string
	 */
	public static ElementName parseString(String name) {
		// "*" with surrounding spaces also yields the shared WILDCARD instance. Other input is not
		// trimmed.
		if (name.trim().equals("*"))
			return WILDCARD;
		// Splits at the last colon, as a local name holds none: "http://ns:item" gives URI
		// "http://ns" and local name "item". A name without a colon becomes a QName.
		int pos = name.lastIndexOf(':');
		if (pos < 0)
			return new ElementName(name);
		else
			return new ElementName(name.substring(0, pos), name.substring(pos + 1));
	}

	// Wildcard constructor
	private ElementName() {
		// All three parts are "*", so toString gives "*:*". Matching relies only on the flag.
		this("*", "*", "*");
		m_wildCard = true;
	}

	private boolean compare(String s1, String s2) {
		// Two nulls are equal, and one null against a non-null is unequal. Otherwise plain string
		// equality applies.
		if (s1 == null && s2 != null)
			return false;
		else if (s2 == null && s1 != null)
			return false;
		else
			return (s1 == s2) || s1.equals(s2);
	}

	/** Wildcard name: matches all. */
	public static ElementName WILDCARD = new ElementName();

	/** QName. */
	private String m_qName;

	/** Namespace URI. */
	private String m_namespaceURI;

	/** Local name. */
	private String m_localName;

	/** A value of <code>true</code> indicates a wildcard. */
	private boolean m_wildCard = false;
}
