package net.garlavan.xml.handler.tree;

/**
 * Exception thrown by
 * {@link net.garlavan.xml.handler.tree.TreeBuilder#createHandlerTree(org.xml.sax.InputSource)}
 * when the supplied object handler tree document does not match the object
 * handler tree format.
 */
public class TreeFormatException extends Exception {
	/** Creates a new <code>TreeFormatException</code>. */
	public TreeFormatException() {
	}

	/**
	 * Creates a new <code>TreeFormatException</code> with the specified
	 * message.
	 * 
	 * @param message message
	 */
	public TreeFormatException(String message) {
		super(message);
	}

	/**
	 * Creates a new <code>TreeFormatException</code> with the message of the
	 * specified nested exception.
	 * 
	 * @param nestedException nested exception
	 */
	public TreeFormatException(Exception nestedException) {
		// Only the message is copied. The nested exception is not kept as the cause, so its stack
		// trace is lost.
		super(nestedException.getMessage());
	}
}
