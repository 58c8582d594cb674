// Stand-in for the web server's workgroup report, webview.exe, which the web server computes from
// the phone system and which can't be had here. It has no logic of its own: an HTTP server on
// loopback that prints each request's query and answers the webview.exe path with the content of a
// reply file, read again on each request so that a tester can change it between polls.
//   java -cp target/classes WebViewServer <reply file> [port, default 80]
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebViewServer
{
	public static void main(final String[] args) throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), args.length > 1 ? Integer.parseInt(args[1]) : 80), 0);
		server.createContext("/altireach/cgi-shl/altigen/webview.exe", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				System.out.println(exchange.getRequestURI().getRawQuery());
				byte[] reply = Files.readAllBytes(Paths.get(args[0]));
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		System.out.println("WebViewServer listening on port " + server.getAddress().getPort());
	}
}
