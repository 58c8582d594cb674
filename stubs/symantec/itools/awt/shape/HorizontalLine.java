// Stand-in for the outside widget library's HorizontalLine (symantec.itools, not served by any
// registry): written from its callers in this project, an etched horizontal line.
package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

public class HorizontalLine extends Canvas
{
	public void paint(Graphics g)
	{
		int width = getSize().width;
		g.setColor(Color.gray);
		g.drawLine(0, 0, width - 1, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, width - 1, 1);
	}
}
