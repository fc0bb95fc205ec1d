/*
 * Builds a help table of contents as a Swing tree while an XML document is parsed. A toc element
 * with both name and target labels the root, a topic appends a leaf HelpTreeNode under the current
 * parent, and a tocitem appends a directory node and makes it the current parent. A stack saves
 * the enclosing parent on every tocitem start and restores it on every tocitem end, so nesting in
 * the document becomes nesting in the tree.
 */
package net.brirabex.swing.help;

import javax.swing.tree.DefaultMutableTreeNode;

import net.brirabex.util.stack.ObjectStack;
import net.brirabex.xml.simple.XMLAttributes;
import net.brirabex.xml.simple.sax.DefaultDocumentHandler;
import net.brirabex.xml.simple.sax.ParsingException;

/**
 * SimpleHelpHandler
 */
final class HelpHandler extends DefaultDocumentHandler{
	private static final String	TOC        = "toc";
	private static final String	TOCITEM    = "tocitem";
	private static final String	TOPIC      = "topic";
	private static final String	NAME       = "name";
	private static final String	TARGET     = "target";
	 
	/**
	 * Enclosing parents saved at each tocitem start, one entry per open tocitem.
	 */
	private final ObjectStack stack;
	/**
	 * Node that new topic and tocitem entries are added to; starts as the root passed in and moves
	 * down and up with tocitem nesting.
	 */
	private DefaultMutableTreeNode parent;
	/**
	 * Scratch copies of the last name and target read; only used inside startElement.
	 */
	private String key, value;

	/**
	 * @param parent root node that receives the parsed TOC entries
	 */
	public HelpHandler(DefaultMutableTreeNode parent)
	{
		super();
		this.parent = parent;
		stack = new ObjectStack();
	}

	/**
	 * @see net.brirabex.xml.simple.sax.DefaultDocumentHandler#startElement(java.lang.String, net.brirabex.xml.simple.XMLAttributes)
	 */
	@Override
	public void startElement( String elementName,
							  XMLAttributes attributes)
		throws ParsingException {
		DefaultMutableTreeNode node;

		if(TOC.equals(elementName)){
			if((attributes != null) && attributes.contains(NAME) && attributes.contains(TARGET)){
				parent.setUserObject(new HelpTreeNode(attributes.get(NAME), attributes.get(TARGET)));
			}
		}else if(TOPIC.equals(elementName)){
			if((attributes != null) && attributes.contains(NAME) && attributes.contains(TARGET)){
				key = attributes.get(NAME);
				value = attributes.get(TARGET);
				parent.add(new DefaultMutableTreeNode(new HelpTreeNode(key, value)));
			}
		}else if(TOCITEM.equals(elementName)){
			if((attributes != null) && attributes.contains(NAME) && attributes.contains(TARGET)){
				key = attributes.get(NAME);
				value = attributes.get(TARGET);
				HelpTreeNode t = new HelpTreeNode(key, value, true);
				node = new DefaultMutableTreeNode(t);

				// Saved before parent is replaced so that the matching endElement can restore it.
				stack.push(parent);

				parent.add(node);
				parent = node;
			}else{
				// Keep pushes and pops paired even when the tocitem adds no node.
				stack.push(parent);
			}
		}
	}
	/**
	 * @see net.brirabex.xml.simple.sax.DefaultDocumentHandler#endElement(java.lang.String)
	 */
	@Override
	public void endElement (String elementName)
		throws ParsingException {
		if(TOCITEM.equals(elementName)){
			// Restores the parent that was current before the matching tocitem start.
			parent = (DefaultMutableTreeNode)stack.pop();
		}
	}
}
