// Stand-in for the outside widget library's Timer (symantec.itools, not served by any registry):
// written from its callers in this project, it hands on to javax.swing.Timer and fires
// ActionEvents whose source is this Timer, on the AWT event thread.
package symantec.itools.util;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Timer
{
	javax.swing.Timer timer;
	ActionListener actionListener;

	public Timer(int delay, boolean repeat)
	{
		timer = new javax.swing.Timer(delay, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (actionListener != null)
					actionListener.actionPerformed(new ActionEvent(Timer.this, ActionEvent.ACTION_PERFORMED, "timer"));
			}
		});
		timer.setRepeats(repeat);
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void start()
	{
		timer.start();
	}

	public void stop()
	{
		timer.stop();
	}

	public void restart()
	{
		timer.restart();
	}

	public void setDelay(int delay)
	{
		timer.setInitialDelay(delay);
		timer.setDelay(delay);
	}

	public int getDelay()
	{
		return timer.getDelay();
	}
}
