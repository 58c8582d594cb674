// Stand-in for the outside widget library's TreeView (symantec.itools, not served by any
// registry): written from its callers in this project, a tree that paints its open nodes, each
// with its image before its text. A click selects a node, a double-click opens or closes a node
// that has children, the mouse wheel scrolls. Nodes may change from another thread while it paints.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Vector;

public class TreeView extends Canvas
{
	static final int ROW_HEIGHT = 18;
	static final int INDENT = 16;

	Vector<TreeNode> topNodes = new Vector<TreeNode>();
	TreeNode selectedNode;
	int topRow = 0;

	public TreeView()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
	}

	// A top node shows its children.
	public synchronized void append(TreeNode node)
	{
		node.expand();
		topNodes.addElement(node);
		repaint();
	}

	// The node becomes the last child of parent.
	public synchronized void insert(TreeNode node, TreeNode parent, int position)
	{
		parent.children.addElement(node);
		repaint();
	}

	public synchronized String getSelectedText()
	{
		return (selectedNode == null) ? "" : selectedNode.getText();
	}

	public void redraw()
	{
		repaint();
	}

	// The open nodes in display order, and their depths.
	synchronized void visibleNodes(Vector<TreeNode> nodes, Vector<TreeNode> list, Vector<Integer> depths, int depth)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			TreeNode node = nodes.elementAt(i);
			list.addElement(node);
			depths.addElement(depth);
			if (node.expanded)
				visibleNodes(node.children, list, depths, depth + 1);
		}
	}

	public synchronized void paint(Graphics g)
	{
		Dimension d = getSize();
		Vector<TreeNode> list = new Vector<TreeNode>();
		Vector<Integer> depths = new Vector<Integer>();
		visibleNodes(topNodes, list, depths, 0);
		for (int i = topRow; i < list.size(); i++)
		{
			TreeNode node = list.elementAt(i);
			int x = 4 + INDENT * depths.elementAt(i);
			int y = ROW_HEIGHT * (i - topRow);
			g.setColor(Color.black);
			if (node.children.size() > 0)
			{
				g.drawRect(x, y + 5, 8, 8);
				g.drawLine(x + 2, y + 9, x + 6, y + 9);
				if (!node.expanded)
					g.drawLine(x + 4, y + 7, x + 4, y + 11);
			}
			x += 12;
			Image image = (node.expanded && node.children.size() > 0) ? node.expandedImage : node.collapsedImage;
			if (image != null)
			{
				g.drawImage(image, x, y + 1, 16, 16, this);
				x += 20;
			}
			if (node == selectedNode)
			{
				g.fillRect(x - 2, y, g.getFontMetrics().stringWidth(node.getText()) + 4, ROW_HEIGHT);
				g.setColor(Color.white);
			}
			g.drawString(node.getText(), x, y + ROW_HEIGHT - 5);
		}
		g.setColor(Color.gray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			synchronized (this)
			{
				Vector<TreeNode> list = new Vector<TreeNode>();
				visibleNodes(topNodes, list, new Vector<Integer>(), 0);
				int row = topRow + e.getY() / ROW_HEIGHT;
				selectedNode = (row < list.size()) ? list.elementAt(row) : null;
				if (selectedNode != null && e.getClickCount() == 2 && selectedNode.children.size() > 0)
					selectedNode.expanded = !selectedNode.expanded;
			}
			repaint();
		}
		super.processMouseEvent(e);
	}

	protected void processMouseWheelEvent(MouseWheelEvent e)
	{
		synchronized (this)
		{
			topRow = Math.max(0, topRow + e.getWheelRotation());
		}
		repaint();
		super.processMouseWheelEvent(e);
	}
}
