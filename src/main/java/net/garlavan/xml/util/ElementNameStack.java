package net.garlavan.xml.util;

import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of {@link net.garlavan.xml.util.ElementName}.
 */
public class ElementNameStack implements Cloneable {
	/**
	 * Creates a new <code>ElementNameStack</code> object.
	 */
	public ElementNameStack() {
		m_elements = new Stack();
	}

	/**
	 * Pushes an element name onto the stack.
	 */
	public void push(ElementName elementName) {
		m_elements.push(elementName);
	}

	/**
	 * Pops an object from the stack and returns it.
	 */
	public ElementName pop() {
		return (ElementName) m_elements.pop();
	}

	/**
	 * Returns <code>true</code> if this stack is empty.
	 */
	public boolean empty() {
		return m_elements.empty();
	}

	/**
	 * Returns the size of this stack.
	 */
	public int size() {
		return m_elements.size();
	}

	/**
	 * Returns the object on top of the stack.
	 */
	public ElementName peek() {
		return peek(0);
	}

	/**
	 * Returns the "n"th object on the stack.
	 */
	public ElementName peek(int n) {
		// Counts from the top: with size 3, peek(0) reads index 2 and peek(2) reads index 0. An n
		// outside 0 to size-1 throws.
		return (ElementName) m_elements.get(m_elements.size() - 1 - n);
	}

	/**
	 * Returns the elements as a 'String'.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer("[");
		for (Iterator i = m_elements.iterator(); i.hasNext();) {
			result.append(i.next());
			if (i.hasNext()) {
				result.append(", ");
			}
		}
		result.append("]");
		return result.toString();
	}

	public Object clone() {
		return new ElementNameStack(this);
	}

	private ElementNameStack(ElementNameStack source) {
		// The Stack copy is shallow: both stacks share the same ElementName objects, but pushes
		// and pops on one do not affect the other.
		m_elements = (Stack) source.m_elements.clone();
	}

	private Stack m_elements;
}
