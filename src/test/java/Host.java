import java.applet.Applet;
import java.net.URL;

// Starts an applet through the example host, AppletViewer.
class Host
{
	static <T extends Applet> T start(T applet, String base, String... parameters) throws Exception
	{
		return AppletViewer.start(applet, new URL(base), parameters, 0);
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
