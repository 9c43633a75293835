import net.garlavan.xml.handler.HandlerException;
import net.garlavan.xml.handler.ObjectHandler;
import net.garlavan.xml.handler.Parser;
import net.garlavan.xml.handler.RootHandler;
import net.garlavan.xml.handler.tree.TreeBuilder;
import net.garlavan.xml.util.ElementName;

import org.xml.sax.Attributes;

/**
 * Example handler: prints the element it handles with its attributes, then the text of each
 * element that it doesn't hand on. tree.xml makes it the main handler of the order, and gives
 * each item a new one of its own.
 * Usage: java OrderPrinter tree.xml order.xml
 */
public class OrderPrinter extends ObjectHandler
{
	public static void main (String[] p_args)
		throws Exception
	{
		ObjectHandler tree = new TreeBuilder ().createHandlerTree (p_args[0]);
		new Parser (new RootHandler (tree)).parse (p_args[1]);
	}

	public boolean handlesElement (ElementName p_elementName)
	{
		return p_elementName.matches ("order");
	}

	public void initialize (Attributes p_attributes)
		throws HandlerException
	{
		StringBuffer line = new StringBuffer (indent (this.getContext ().size () - 1) + this.getContext ().peek ());
		for (int i = 0; i < p_attributes.getLength (); i++)
			line.append (" " + p_attributes.getQName (i) + "=" + p_attributes.getValue (i));
		System.out.println (line);
	}

	public void endElement (ElementName p_elementName, String p_strCharacters)
		throws HandlerException
	{
		System.out.println (indent (this.getContext ().size ()) + p_elementName + ": " + p_strCharacters.trim ());
	}

	public void startElement (ElementName p_elementName, Attributes p_attributes)
		throws HandlerException
	{
	}

	public void text (String p_strText)
		throws HandlerException
	{
	}

	public void terminate (String p_strCharacters)
		throws HandlerException
	{
	}

	public void subHandlerInitialized (ObjectHandler p_subHandler)
		throws HandlerException
	{
	}

	public void subHandlerTerminated (ObjectHandler p_subHandler)
		throws HandlerException
	{
	}

	private static String indent (int p_iDepth)
	{
		StringBuffer indent = new StringBuffer ();
		for (int i = 0; i < p_iDepth; i++)
			indent.append ("  ");
		return indent.toString ();
	}
}
