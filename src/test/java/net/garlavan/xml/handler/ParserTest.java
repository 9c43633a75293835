/*
 * Runs Recorder handlers through Parser and RootHandler and compares the logged calls in order.
 * Also checks that a HandlerException thrown by a handler leaves the parse as a SAXException.
 */
package net.garlavan.xml.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserTest
{
	/**
	 * Parses p_strDocument with p_mainHandler as the main handler and returns what the handlers
	 * logged to the user context.
	 */
	static List parse (ObjectHandler p_mainHandler, String p_strDocument)
		throws Exception
	{
		// This fresh list becomes the user context that the Recorders log into.
		List log = new ArrayList ();
		new Parser (new RootHandler (p_mainHandler, log)).parse (new InputSource (new StringReader (p_strDocument)));
		return log;
	}

	@Test
	public void dispatchesToMainAndSubHandler ()
		throws Exception
	{
		Recorder main = new Recorder ("main", "order");
		main.addSubHandler (new Recorder ("item", "item"));

		List log = parse (main, "<order id='7'>a<note>n</note><item sku='x'>t<b>u</b></item></order>");

		// The text, start and end of the unclaimed <note> go to main, while everything inside
		// <item> goes to the sub-handler. Each term gets only the element's direct text, so main's
		// is 'a'. subTerm comes after the sub-handler's own term, once the context is back to
		// [order].
		assertEquals (Arrays.asList (
			"main init id=7 [order]",
			"main text 'a'",
			"main start note [order, note]",
			"main text 'n'",
			"main end note 'n' [order]",
			"main subInit item [order, item]",
			"item init sku=x [order, item]",
			"item text 't'",
			"item start b [order, item, b]",
			"item text 'u'",
			"item end b 'u' [order, item]",
			"item term 't' [order, item]",
			"main subTerm item [order]",
			"main term 'a' [order]"), log);
	}

	@Test
	public void handlerExceptionComesOutAsSAXException ()
	{
		final HandlerException failure = new HandlerException ("no text here");
		Recorder main = new Recorder ("main", "order") {
			public void text (String p_strText)
				throws HandlerException
			{
				throw failure;
			}
		};

		SAXException e = assertThrows (SAXException.class, () -> parse (main, "<order>a</order>"));
		// The SAXException wraps the very exception that was thrown, not a copy.
		assertSame (failure, e.getException ());
	}
}
