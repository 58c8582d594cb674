// Stand-in for the outside widget library's ImageViewer (symantec.itools, not served by any
// registry): written from its callers in this project, it loads the picture at a URL and draws it.
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

public class ImageViewer extends Canvas
{
	Image image;

	public void setURL(URL url)
	{
		image = getToolkit().getImage(url);
		repaint();
	}

	public void paint(Graphics g)
	{
		if (image != null)
			g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
	}
}
