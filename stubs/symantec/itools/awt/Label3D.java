// Stand-in for the outside widget library's Label3D (symantec.itools, not served by any registry):
// written from its callers in this project, it draws a text in a bevelled box.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

public class Label3D extends Canvas
{
	String text = "";
	int alignStyle = 1;		// 0: left, otherwise centred
	int bevelStyle = 1;		// 0: flat, otherwise lowered
	boolean raised = false;

	public void setText(String Text) throws PropertyVetoException
	{
		text = (Text == null) ? "" : Text;
		repaint();
	}

	public String getText()
	{
		return text;
	}

	public void setAlignStyle(int style)
	{
		alignStyle = style;
		repaint();
	}

	public void setBevelStyle(int style)
	{
		bevelStyle = style;
		repaint();
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (bevelStyle != 0)
		{
			g.setColor(Color.gray);
			g.draw3DRect(0, 0, d.width - 1, d.height - 1, raised);
			g.draw3DRect(1, 1, d.width - 3, d.height - 3, raised);
		}
		// A text wider than the box is drawn smaller, so that it stays readable.
		FontMetrics fm = g.getFontMetrics();
		while (fm.stringWidth(text) > d.width - 6 && fm.getFont().getSize() > 8)
			fm = g.getFontMetrics(fm.getFont().deriveFont(fm.getFont().getSize2D() - 1));
		g.setFont(fm.getFont());
		int x = (alignStyle == 0) ? 4 : (d.width - fm.stringWidth(text)) / 2;
		g.setColor(getForeground());
		g.drawString(text, x, (d.height + fm.getAscent() - fm.getDescent()) / 2);
	}
}
