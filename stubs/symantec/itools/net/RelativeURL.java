// Stand-in for the outside widget library's RelativeURL (symantec.itools, not served by any
// registry): written from its callers in this project, it resolves a relative path against the
// document base kept in Context.
package symantec.itools.net;

import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.lang.Context;

public class RelativeURL
{
	public static URL getURL(String path) throws MalformedURLException
	{
		return new URL(Context.getDocumentBase(), path);
	}
}
