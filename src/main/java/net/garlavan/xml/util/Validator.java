package net.garlavan.xml.util;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Sample command-line program to validate an XML document against an XSD
 * schema.
 */
public class Validator {
	public Validator() throws SAXException {
		// The last feature name is specific to Xerces. A parser that does not recognise it throws
		// SAXException here.
		m_xmlReader.setFeature(FEATURE_NAMESPACES, true);
		m_xmlReader.setFeature(FEATURE_VALIDATION, true);
		m_xmlReader.setFeature(FEATURE_VALIDATION_SCHEMA, true);
		// Validation errors are recoverable in SAX: this makes each one end the parse with a
		// SAXException. Fatal errors already do, and warnings are ignored.
		m_xmlReader.setErrorHandler(new DefaultHandler() {
			public void error(SAXParseException e) throws SAXException {
				throw e;
			}
		});
	}

	/**
	 * Validates the supplied XML document.
	 * 
	 * @param input URI of the document to validate
	 * @exception SAXException one or more validation errors occurred
	 * @exception IOException I/O error occurred
	 */
	public void validate(String input) throws SAXException, IOException {
		m_xmlReader.parse(input);
	}

	/**
	 * Main function for the command-line invocation of this class.
	 * 
	 * @param args command-line parameters
	 */
	public static void main(String[] args) {
		// The driver property must be set before the Validator is created, because its m_xmlReader
		// field calls XMLReaderFactory.createXMLReader, which reads that property. An existing
		// setting is kept.
		try {
			// Select the SAX parser driver
			if (System.getProperty(SAX_DRIVER_PROPERTY) == null)
				System.setProperty(SAX_DRIVER_PROPERTY, SAX_DRIVER);

			// Validate command-line arguments
			if (args.length != 1)
				throw new UsageException();

			// Parse the document
			Validator validator = new Validator();
			validator.validate(args[0]);
			// Exit status 0 means the document is valid. Every failure, including a wrong argument
			// count, prints its message and exits with 1.
			System.exit(0);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	private static class UsageException extends Exception {
		public UsageException() {
			super("Usage: java " + Validator.class.getName() + " <inputFile>");
		}
	}

	// Constants
	private static final String FEATURE_NAMESPACES = "http://xml.org/sax/features/namespaces";
	private static final String FEATURE_VALIDATION = "http://xml.org/sax/features/validation";
	private static final String FEATURE_VALIDATION_SCHEMA = "http://apache.org/xml/features/validation/schema";

	private static final String SAX_DRIVER = "org.apache.xerces.parsers.SAXParser";
	private static final String SAX_DRIVER_PROPERTY = "org.xml.sax.driver";

	/** XML reader (parser). */
	private XMLReader m_xmlReader = XMLReaderFactory.createXMLReader();

}
