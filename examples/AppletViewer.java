// Example host: it does the part of a browser's applet host that the applets need, since no applet
// viewer runs here. Usage:
//   java -cp target/classes AppletViewer <AppletClass> <document base: folder or URL> [name=value ...]
// The document base is also the code base; the name=value pairs are the applet's parameters.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer implements AppletStub, AppletContext
{
	URL base;
	HashMap<String, String> parameters = new HashMap<String, String>();

	public static void main(String[] args) throws Exception
	{
		URL base = args[1].contains(":") ? new URL(args[1]) : new URL("file:" + new File(args[1]).getAbsolutePath() + (args[1].endsWith("/") ? "/" : ""));
		final Applet applet = start((Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance(), base, args, 2);
		Frame frame = (Frame) applet.getParent();
		AppletViewer viewer = (AppletViewer) applet.getAppletContext();
		// The width and height parameters, as an applet tag's, take the place of the size that
		// the applet gives itself.
		frame.setSize(frame.getInsets().left + frame.getInsets().right + Integer.parseInt(viewer.parameters.getOrDefault("width", "" + applet.getWidth())),
			frame.getInsets().top + frame.getInsets().bottom + Integer.parseInt(viewer.parameters.getOrDefault("height", "" + applet.getHeight())));
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.start();
	}

	// Starts an applet with a viewer as its stub, in a displayable frame; parameters[first] on are
	// its name=value parameters.
	static <T extends Applet> T start(T applet, URL base, String[] parameters, int first)
	{
		AppletViewer viewer = new AppletViewer();
		viewer.base = base;
		for (int i = first; i < parameters.length; i++)
			viewer.parameters.put(parameters[i].substring(0, parameters[i].indexOf('=')), parameters[i].substring(parameters[i].indexOf('=') + 1));
		applet.setStub(viewer);
		Frame frame = new Frame(applet.getClass().getName());
		frame.add(applet);
		frame.addNotify();
		applet.init();
		return applet;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return parameters.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) { System.out.println(status); }
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return new Vector<String>().iterator(); }
}
