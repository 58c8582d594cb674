import java.applet.Applet;
import java.awt.Frame;
import java.net.URL;

// Starts an applet as the example host does: AppletViewer as its stub, in a displayable frame.
class Host
{
	static <T extends Applet> T start(T applet, String base, String... parameters) throws Exception
	{
		AppletViewer viewer = new AppletViewer();
		viewer.base = new URL(base);
		for (String parameter : parameters)
			viewer.parameters.put(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
		applet.setStub(viewer);
		Frame frame = new Frame();
		frame.add(applet);
		frame.addNotify();
		applet.init();
		return applet;
	}

	// Waits up to five seconds for a condition that another thread brings about.
	interface Condition { boolean holds() throws Exception; }
	static void await(Condition condition) throws Exception
	{
		for (int i = 0; i < 100 && !condition.holds(); i++)
			Thread.sleep(50);
		if (!condition.holds())
			throw new AssertionError("condition not met in time");
	}
}
