/*
 * Checks ObjectHandlerAdapter in whole parses: which adapter a main Recorder hands each element
 * to, and how an adapter wrapped around another handler forwards that element's callbacks to it.
 * Adapters log nothing themselves, so they show up only in main's subInit and subTerm entries.
 */
package net.garlavan.xml.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.garlavan.xml.util.ElementName;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

public class ObjectHandlerAdapterTest
{
	/**
	 * Overrides getName so main's log names each adapter by p_strName.
	 */
	private static ObjectHandlerAdapter named (final String p_strName, ElementName p_elementName)
	{
		return new ObjectHandlerAdapter (p_elementName) {
			public String getName ()
			{
				return p_strName;
			}
		};
	}

	@Test
	public void matchesByQNameByNamespaceAndAnyElement ()
		throws Exception
	{
		Recorder main = new Recorder ("main", "order");
		main.addSubHandler (named ("byQName", new ElementName ("item")));
		main.addSubHandler (named ("byNamespace", new ElementName ("urn:x", "item")));
		main.addSubHandler (named ("any", ElementName.WILDCARD));

		// x:item and y:item both go to byNamespace because they share the URI urn:x under
		// different prefixes, and only <other/> reaches the wildcard.
		List log = ParserTest.parse (main, "<order xmlns:x='urn:x'><item/><x:item/><y:item xmlns:y='urn:x'/><other/></order>");

		assertEquals (Arrays.asList (
			"main init [order]",
			"main subInit byQName [order, item]",
			"main subTerm byQName [order]",
			"main subInit byNamespace [order, urn:x:item]",
			"main subTerm byNamespace [order]",
			"main subInit byNamespace [order, urn:x:item]",
			"main subTerm byNamespace [order]",
			"main subInit any [order, other]",
			"main subTerm any [order]",
			"main term '' [order]"), log);
	}

	@Test
	public void forwardsMatchingAndCallbacksToItsDelegate ()
		throws Exception
	{
		List log = new ArrayList ();
		Recorder delegate = new Recorder ("delegate", "item");
		// The delegate sits outside the parse tree, so it is given the log directly, and its
		// context stays empty in every entry.
		delegate.setUserContext (log);
		Recorder main = new Recorder ("main", "order");
		main.addSubHandler (new ObjectHandlerAdapter (delegate));

		new Parser (new RootHandler (main, log)).parse (new InputSource (new StringReader ("<order><note/><item sku='a'>x<b>y</b></item></order>")));

		// The delegate's term gets only its own text 'x', not the 'y' inside <b>.
		assertEquals (Arrays.asList (
			"main init [order]",
			"main start note [order, note]",
			"main end note '' [order]",
			"main subInit ObjectHandlerAdapter [order, item]",
			"delegate init sku=a []",
			"delegate text 'x'",
			"delegate start b []",
			"delegate text 'y'",
			"delegate end b 'y' []",
			"delegate term 'x' []",
			"main subTerm ObjectHandlerAdapter [order]",
			"main term '' [order]"), log);
	}
}
