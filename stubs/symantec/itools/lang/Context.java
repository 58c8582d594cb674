// Stand-in for the outside widget library's Context (symantec.itools, not served by any
// registry): written from its callers in this project, it keeps the applet's document base.
package symantec.itools.lang;

import java.net.URL;

public class Context
{
	static URL documentBase;

	public static void setDocumentBase(URL url)
	{
		documentBase = url;
	}

	public static URL getDocumentBase()
	{
		return documentBase;
	}
}
