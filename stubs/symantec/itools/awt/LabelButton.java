// Stand-in for the outside widget library's LabelButton (symantec.itools, not served by any
// registry): written from its callers in this project, a button drawn as a raised label whose
// click fires an ActionEvent with the button as its source.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

public class LabelButton extends Label3D
{
	ActionListener actionListener;

	public LabelButton()
	{
		raised = true;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	// The callers only give the blank frame: the button keeps its plain bevel.
	public void setFrame(String frame) throws PropertyVetoException
	{
	}

	public void setTextColor(Color color)
	{
		setForeground(color);
		repaint();
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED)
		{
			raised = e.getID() == MouseEvent.MOUSE_RELEASED;
			repaint();
		}
		if (e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled() && actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
		super.processMouseEvent(e);
	}
}
