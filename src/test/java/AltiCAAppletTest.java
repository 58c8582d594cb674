import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AltiCAAppletTest
{
	static final int[] Y = {1, 2, 4, 3, 2};	// yMaxValue 10: a value v is 30*v pixels above the base at 320

	static BufferedImage paint(String... parameters) throws Exception
	{
		AltiCAApplet chart = Host.start(new AltiCAApplet(), "file:/tmp/", parameters);
		BufferedImage image = new BufferedImage(600, 380, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 600, 380);
		g.setColor(Color.black);
		chart.paint(g);
		return image;
	}

	static BufferedImage chart(int type) throws Exception
	{
		return paint("nChartType=" + type, "xUnit=hour", "xValue=8,9,10,11,12", "yUnit=count", "yMaxValue=10", "yValue=1,2,4,3,2");
	}

	static void assertColor(BufferedImage image, Color color, int x, int y)
	{
		assertEquals("pixel " + x + "," + y, color.getRGB(), image.getRGB(x, y));
	}

	@Test
	public void eachChartTypeDrawsItsDataWhereTheParametersPutIt() throws Exception
	{
		BufferedImage curve = chart(0);		// points 125 pixels apart from x 50; the first and last lie on the border
		for (int i = 1; i < 4; i++)
			assertColor(curve, Color.blue, 50 + 125 * i, 320 - 30 * Y[i]);

		BufferedImage bar = chart(1);		// bars 40 wide centred 83 pixels apart from x 133
		for (int i = 0; i < 5; i++)
		{
			assertColor(bar, Color.blue, 133 + 83 * i, 321 - 30 * Y[i]);
			assertColor(bar, Color.white, 133 + 83 * i, 318 - 30 * Y[i]);
		}

		BufferedImage sideBySide = chart(2);	// one bar per interval, 125 wide, blue and red in turn
		for (int i = 0; i < 4; i++)
		{
			assertColor(sideBySide, i % 2 == 0 ? Color.blue : Color.red, 112 + 125 * i, 322 - 30 * Y[i]);
			assertColor(sideBySide, Color.white, 112 + 125 * i, 317 - 30 * Y[i]);
		}

		BufferedImage star = chart(3);		// a point on each hour's column, 20 pixels an hour
		for (int i = 0; i < 5; i++)
			assertColor(star, Color.blue, 50 + 20 * (8 + i), 320 - 30 * Y[i]);
	}

	@Test
	public void withoutDataItDrawsNoDataForDrawingAndNothingElse() throws Exception
	{
		BufferedImage expected = new BufferedImage(600, 380, BufferedImage.TYPE_INT_RGB);
		Graphics g = expected.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 600, 380);
		g.setColor(Color.black);
		g.drawString("No data for drawing", 50, 20);

		for (BufferedImage image : new BufferedImage[] {paint(), paint("nChartType=1", "xUnit=hour", "xValue=8", "yUnit=count", "yValue=1")})
			for (int x = 0; x < 600; x++)
				for (int y = 0; y < 380; y++)
					assertTrue("pixel " + x + "," + y, expected.getRGB(x, y) == image.getRGB(x, y));
	}
}
