// Stand-in for the outside widget library's HorizontalSlider (symantec.itools, not served by any
// registry): written from its callers in this project, a slider over the values 1 to 60 that is
// moved by clicking or dragging; each change fires an ActionEvent with the slider as its source.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class HorizontalSlider extends Canvas
{
	static final int MIN = 1;
	static final int MAX = 60;
	static final int THUMB = 10;

	int value = MIN;
	ActionListener actionListener;

	public HorizontalSlider()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public void setValue(int Value)
	{
		value = Math.max(MIN, Math.min(MAX, Value));
		repaint();
	}

	public int getValue()
	{
		return value;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	int thumbX()
	{
		return (getSize().width - THUMB) * (value - MIN) / (MAX - MIN);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(Color.gray);
		g.draw3DRect(THUMB / 2, d.height / 2 - 2, d.width - THUMB, 4, false);
		g.setColor(Color.lightGray);
		g.fill3DRect(thumbX(), 2, THUMB, d.height - 4, true);
	}

	void moveTo(int x)
	{
		int old = value;
		setValue(MIN + Math.round((float) (x - THUMB / 2) * (MAX - MIN) / (getSize().width - THUMB)));
		if (value != old && actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(value)));
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			moveTo(e.getX());
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_DRAGGED)
			moveTo(e.getX());
		super.processMouseMotionEvent(e);
	}
}
