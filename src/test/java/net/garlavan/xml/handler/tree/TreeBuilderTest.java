/*
 * Checks TreeBuilder against tree descriptions given as strings. A valid description must yield a
 * handler tree that parses a document as described. Each malformed one must fail with a
 * TreeFormatException carrying the expected message.
 */
package net.garlavan.xml.handler.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.garlavan.xml.handler.ObjectHandler;
import net.garlavan.xml.handler.Parser;
import net.garlavan.xml.handler.Recorder;
import net.garlavan.xml.handler.RootHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.xml.sax.InputSource;

public class TreeBuilderTest {
	/**
	 * Main claims <doc> and logs as Main; File uses the no-arg Recorder constructor, so it claims
	 * nothing and logs as File.
	 */
	public static class Main extends Recorder {
		public Main() {
			super("Main", "doc");
		}
	}

	public static class File extends Recorder {
	}

	/**
	 * Root start tag in the tree schema's namespace; the failure rows write TREE where this tag
	 * goes.
	 */
	private static final String TREE = "<tree xmlns='" + Schema.NAMESPACE + "'>";

	/**
	 * Uses $, the binary-name form of a nested class, because the tree names handler classes as
	 * strings.
	 */
	private static final String CLASS = "net.garlavan.xml.handler.tree.TreeBuilderTest$";

	private static ObjectHandler build(String tree) throws Exception {
		return new TreeBuilder().createHandlerTree(new InputSource(new StringReader(tree)));
	}

	@Test
	public void buildsTheTreeItDescribes() throws Exception {
		ObjectHandler tree = build(TREE + "<handler className='" + CLASS + "Main'>"
				+ "<adapter name='folder' elementName='folder'>"
				+ "<adapter name='file' elementName='urn:files:file' className='" + CLASS + "File'/>"
				+ "<ref name='folder' elementName='folder'/>"
				+ "</adapter></handler></tree>");
		// The ref appears by its name instead of expanding the folder adapter again.
		assertEquals("[Main[ObjectHandlerAdapter[V_TreeBuilderTest$File], [V_F_folder]]]", tree.toString());

		List log = new ArrayList();
		new Parser(new RootHandler(tree, log)).parse(new InputSource(new StringReader("<doc xmlns:f='urn:files'>"
				+ "<folder><f:file>a</f:file><x>skipped</x><folder><f:file>b</f:file><folder><f:file>c</f:file></folder></folder></folder>"
				+ "<end/></doc>")));

		// The file adapter matches by namespace URI under the prefix f, and the ref lets folders
		// nest to any depth, so each file gets a new File with a longer context. Main sees subInit
		// and subTerm only for the outer folder, and <x> logs nothing because no Recorder handles
		// it.
		assertEquals(Arrays.asList(
				"Main init [doc]",
				"Main subInit ObjectHandlerAdapter [doc, folder]",
				"File init [doc, folder, urn:files:file]",
				"File text 'a'",
				"File term 'a' [doc, folder, urn:files:file]",
				"File init [doc, folder, folder, urn:files:file]",
				"File text 'b'",
				"File term 'b' [doc, folder, folder, urn:files:file]",
				"File init [doc, folder, folder, folder, urn:files:file]",
				"File text 'c'",
				"File term 'c' [doc, folder, folder, folder, urn:files:file]",
				"Main subTerm ObjectHandlerAdapter [doc]",
				"Main start end [doc, end]",
				"Main end end '' [doc]",
				"Main term '' [doc]"), log);
	}

	/**
	 * The first two rows check the root by namespace as well as by name, and a class that can't be
	 * found reports just its name.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"<tree><handler/></tree> | Expected 'http://www.garlavan.net/HANDLER-TREE-1.0:tree', found 'tree'",
			"<tree xmlns='urn:other'><handler/></tree> | Expected 'http://www.garlavan.net/HANDLER-TREE-1.0:tree', found 'urn:other:tree'",
			"TREE</tree> | Empty tree",
			"TREE<bogus/></tree> | Unexpected element: 'http://www.garlavan.net/HANDLER-TREE-1.0:bogus'",
			"TREE<handler className='no.such.Handler'/></tree> | no.such.Handler",
			"TREE<handler className='java.lang.String'/></tree> | Class 'class java.lang.String' is not a valid object handler",
			"TREE<adapter name='a' elementName='a'><adapter name='a' elementName='b'/></adapter></tree> | Duplicate node name: 'a'",
			"TREE<adapter elementName='a'><ref name='nope' elementName='b'/></adapter></tree> | Reference to unregistered node name: 'nope'",
			"TREE<adapter name='a' elementName='a'><ref elementName='b'/></adapter></tree> | Missing node name in reference" })
	public void rejectsAMalformedTree(String tree, String message) {
		// Every row must fail at build time, before any document is parsed.
		TreeFormatException e = assertThrows(TreeFormatException.class, () -> build(tree.replace("TREE", TREE)));
		assertEquals(message, e.getMessage());
	}
}
