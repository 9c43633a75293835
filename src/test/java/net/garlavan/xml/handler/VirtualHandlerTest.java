/*
 * Checks that a VirtualHandler builds a fresh handler for each occurrence of its element and
 * passes its own sub-handlers on to what it builds. It also checks that the parse fails with a
 * HandlerException when the class or factory gives no handler.
 */
package net.garlavan.xml.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.garlavan.xml.util.ElementName;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

public class VirtualHandlerTest
{
	/**
	 * Empty subclasses: the no-arg Recorder constructor labels them Item and Note by class name,
	 * and they claim no element themselves.
	 */
	public static class Item extends Recorder
	{
	}

	public static class Note extends Recorder
	{
	}

	@Test
	public void buildsANewHandlerAtEachOccurrence ()
		throws Exception
	{
		Recorder main = new Recorder ("main", "order");
		VirtualHandler item = new VirtualHandler (new ElementName ("item"), Item.class);
		item.addSubHandler (new VirtualHandler (new ElementName ("note"), Note.class));
		main.addSubHandler (item);

		List log = ParserTest.parse (main, "<order><item sku='a'>x<note>hi</note></item><item sku='b'>y<note>ho</note></item></order>");

		// Recorder throws when initialized twice, so this log proves that each item and each note
		// got a new handler. The Note entries under each Item show that the sub-handler added to
		// the VirtualHandler reached the built Item.
		assertEquals (Arrays.asList (
			"main init [order]",
			"main subInit V_VirtualHandlerTest$Item [order, item]",
			"Item init sku=a [order, item]",
			"Item text 'x'",
			"Item subInit V_VirtualHandlerTest$Note [order, item, note]",
			"Note init [order, item, note]",
			"Note text 'hi'",
			"Note term 'hi' [order, item, note]",
			"Item subTerm V_VirtualHandlerTest$Note [order, item]",
			"Item term 'x' [order, item]",
			"main subTerm V_VirtualHandlerTest$Item [order]",
			"main subInit V_VirtualHandlerTest$Item [order, item]",
			"Item init sku=b [order, item]",
			"Item text 'y'",
			"Item subInit V_VirtualHandlerTest$Note [order, item, note]",
			"Note init [order, item, note]",
			"Note text 'ho'",
			"Note term 'ho' [order, item, note]",
			"Item subTerm V_VirtualHandlerTest$Note [order, item]",
			"Item term 'y' [order, item]",
			"main subTerm V_VirtualHandlerTest$Item [order]",
			"main term '' [order]"), log);
	}

	@Test
	public void failsWhenNoHandlerCanBeBuilt ()
	{
		VirtualHandler notAHandler = new VirtualHandler (new ElementName ("item"), String.class);
		// A factory is given the element name and may return null; the parse fails when that
		// happens.
		VirtualHandler nullFactory = new VirtualHandler (new ElementName ("item"), p_elementName -> null);
		assertFailure ("Class 'class java.lang.String' is not a valid object handler", notAHandler);
		assertFailure ("Handler factory returned null handler for element 'item'", nullFactory);
	}

	private static void assertFailure (String p_strMessage, VirtualHandler p_handler)
	{
		Recorder main = new Recorder ("main", "order");
		main.addSubHandler (p_handler);
		// The failure comes only when <item/> is reached, wrapped in a SAXException that carries
		// the HandlerException's message.
		SAXException e = assertThrows (SAXException.class, () -> ParserTest.parse (main, "<order><item/></order>"));
		assertTrue (e.getException () instanceof HandlerException);
		assertEquals (p_strMessage, e.getMessage ());
	}
}
