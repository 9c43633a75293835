/*
 * Checks that Validator validates a document against the XSD named by its
 * noNamespaceSchemaLocation, and that it rejects an invalid and a malformed document with a
 * SAXException.
 */
package net.garlavan.xml.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

public class ValidatorTest {
	/**
	 * An order must hold one or more line elements, each with a required integer qty.
	 */
	private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='order'><xs:complexType><xs:sequence>"
			+ "<xs:element name='line' maxOccurs='unbounded'><xs:complexType><xs:attribute name='qty' type='xs:int' use='required'/></xs:complexType></xs:element>"
			+ "</xs:sequence></xs:complexType></xs:element></xs:schema>";

	/**
	 * The relative schema location resolves next to the document, so order.xsd must be written
	 * into the same directory first.
	 */
	private static final String ORDER = "<order xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='order.xsd'>";

	@TempDir
	Path m_dir;

	private String write(String name, String content) throws IOException {
		Path file = m_dir.resolve(name);
		Files.write(file, content.getBytes("UTF-8"));
		// Returns a file URI, which is what validate is given.
		return file.toUri().toString();
	}

	@Test
	public void validatesAgainstTheDocumentsXSD() throws Exception {
		write("order.xsd", XSD);
		Validator validator = new Validator();
		validator.validate(write("valid.xml", ORDER + "<line qty='2'/><line qty='5'/></order>"));
		assertThrows(SAXException.class, () -> validator.validate(write("invalid.xml", ORDER + "<line qty='two'/></order>")));
		assertThrows(SAXException.class, () -> validator.validate(write("malformed.xml", ORDER + "<line qty='2'/>")));
	}
}
