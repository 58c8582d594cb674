// Stand-in for the phone system's link service, which commands real phones and can't be had here.
// It has no call logic of its own: it listens on loopback, prints each command line that it
// receives, answers "at {ffff} qs" with every line of a port table file and "at {PPPP} qs" with the
// table's lines for pad PPPP, and sends each line typed on its standard input to the connected
// client, so that a tester plays the phone system's events.
//   java -cp target/classes LinkServer <port table file> [port, default 10015]
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class LinkServer
{
	static OutputStream client;

	public static void main(String[] args) throws Exception
	{
		List<String> table = Files.readAllLines(Paths.get(args[0]));
		ServerSocket server = new ServerSocket(args.length > 1 ? Integer.parseInt(args[1]) : 10015, 1, InetAddress.getLoopbackAddress());
		new Thread()
		{
			public void run()
			{
				try
				{
					BufferedReader typed = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = typed.readLine()) != null; )
						send(line);
				}
				catch (Exception e) {}
			}
		}.start();
		System.out.println("LinkServer listening on port " + server.getLocalPort());
		while (true)
		{
			Socket socket = server.accept();
			client = socket.getOutputStream();
			System.out.println("client connected");
			BufferedReader commands = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			try
			{
				for (String line; (line = commands.readLine()) != null; )
				{
					if (line.length() == 0)
						continue;
					System.out.println("> " + line);
					String[] words = line.trim().toLowerCase().split(" +");
					if (words.length == 3 && words[0].equals("at") && words[2].equals("qs"))
						for (String port : table)
							if (words[1].equals("{ffff}") || port.toLowerCase().startsWith("%" + words[1]))
								send(port);
				}
			}
			catch (Exception e) {}
			System.out.println("client gone");
		}
	}

	static synchronized void send(String line)
	{
		try
		{
			client.write((line + "\r\n").getBytes());
			client.flush();
		}
		catch (Exception e)
		{
			System.out.println("no client connected");
		}
	}
}
