// Stand-in for the outside widget library's TreeNode (symantec.itools, not served by any
// registry): written from its callers in this project, a node of a TreeView with a text, an image
// for its closed and one for its open state, and its children.
package symantec.itools.awt;

import java.awt.Image;
import java.util.Vector;

public class TreeNode
{
	String text;
	Image collapsedImage;
	Image expandedImage;
	boolean expanded = false;
	Vector<TreeNode> children = new Vector<TreeNode>();

	public TreeNode(String Text)
	{
		text = Text;
	}

	public TreeNode(String Text, Image collapsed, Image expanded)
	{
		text = Text;
		collapsedImage = collapsed;
		expandedImage = expanded;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String Text)
	{
		text = Text;
	}

	public void setCollapsedImage(Image image)
	{
		collapsedImage = image;
	}

	public void expand()
	{
		expanded = true;
	}
}
