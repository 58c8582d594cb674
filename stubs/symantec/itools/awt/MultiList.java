// Stand-in for the outside widget library's MultiList (symantec.itools, not served by any
// registry): written from its callers in this project, a table with headings that paints itself,
// so that mouse listeners added to it get the clicks. A click selects the row under it; the mouse
// wheel scrolls the rows.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

public class MultiList extends Canvas
{
	static final int ROW_HEIGHT = 16;

	String[] headings = new String[0];
	int[] columnSizes = new int[0];
	Vector<String[]> rows = new Vector<String[]>();
	Color cellBg = Color.white;
	int selectedRow = -1;
	int topRow = 0;

	public MultiList()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
	}

	public synchronized void setHeadings(String[] Headings) throws PropertyVetoException
	{
		headings = Headings;
		repaint();
	}

	// The widths are pixels given as text, one per column.
	public synchronized void setColumnSizes(String[] sizes)
	{
		columnSizes = new int[sizes.length];
		for (int i = 0; i < sizes.length; i++)
			columnSizes[i] = Integer.parseInt(sizes[i].trim());
		repaint();
	}

	// Each non-null item becomes a row, its cells split at ';'.
	public synchronized void setListItems(String[] items)
	{
		rows.removeAllElements();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				rows.addElement(items[i].split(";", -1));
		selectedRow = -1;
		repaint();
	}

	public synchronized void addTextCell(int row, int col, String text)
	{
		while (rows.size() <= row)
			rows.addElement(new String[0]);
		String[] cells = rows.elementAt(row);
		if (cells.length <= col)
		{
			String[] grown = new String[col + 1];
			System.arraycopy(cells, 0, grown, 0, cells.length);
			rows.setElementAt(cells = grown, row);
		}
		cells[col] = text;
		repaint();
	}

	public synchronized void removeRow(int row)
	{
		rows.removeElementAt(row);
		if (selectedRow >= rows.size())
			selectedRow = -1;
		repaint();
	}

	public synchronized void clear()
	{
		rows.removeAllElements();
		selectedRow = -1;
		repaint();
	}

	public synchronized int getNumberOfRows()
	{
		return rows.size();
	}

	public synchronized String getCellText(int row, int col)
	{
		String[] cells = rows.elementAt(row);
		return (col < cells.length && cells[col] != null) ? cells[col] : "";
	}

	public synchronized int getSelectedRow()
	{
		return selectedRow;
	}

	public void setCellBg(Color color)
	{
		cellBg = color;
		repaint();
	}

	public void redraw()
	{
		repaint();
	}

	synchronized int columnX(int col)
	{
		int x = 0;
		for (int i = 0; i < col; i++)
			x += (i < columnSizes.length) ? columnSizes[i] : getSize().width / Math.max(1, headings.length);
		return x;
	}

	public synchronized void paint(Graphics g)
	{
		Dimension d = getSize();
		int columns = headings.length;
		for (int i = 0; i < rows.size(); i++)
			columns = Math.max(columns, rows.elementAt(i).length);
		g.setColor(cellBg);
		g.fillRect(0, ROW_HEIGHT, d.width, d.height - ROW_HEIGHT);
		for (int r = topRow; r < rows.size(); r++)
		{
			int y = ROW_HEIGHT * (r - topRow + 1);
			if (r == selectedRow)
			{
				g.setColor(Color.darkGray);
				g.fillRect(0, y, d.width, ROW_HEIGHT);
			}
			g.setColor(r == selectedRow ? Color.white : Color.black);
			for (int c = 0; c < columns; c++)
				g.drawString(getCellText(r, c), columnX(c) + 3, y + ROW_HEIGHT - 4);
		}
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, d.width, ROW_HEIGHT);
		for (int c = 0; c < columns; c++)
		{
			g.setColor(Color.gray);
			g.drawRect(columnX(c), 0, columnX(c + 1) - columnX(c) - 1, ROW_HEIGHT - 1);
			g.setColor(Color.black);
			if (c < headings.length)
				g.drawString(headings[c], columnX(c) + 3, ROW_HEIGHT - 4);
		}
		g.setColor(Color.gray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() >= ROW_HEIGHT)
		{
			synchronized (this)
			{
				int row = topRow + e.getY() / ROW_HEIGHT - 1;
				selectedRow = (row < rows.size()) ? row : -1;
			}
			repaint();
		}
		super.processMouseEvent(e);
	}

	protected void processMouseWheelEvent(MouseWheelEvent e)
	{
		synchronized (this)
		{
			topRow = Math.max(0, Math.min(rows.size() - 1, topRow + e.getWheelRotation()));
		}
		repaint();
		super.processMouseWheelEvent(e);
	}
}
