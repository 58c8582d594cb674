import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

// This class establishes a connection to the AltiLink
// and is used for communication between the applet
// and the AltiLink.
class ALTILINK_CONNECTION
{
	InetAddress AltiLinkHost;                          // Holds the AltiLink's IP
	InputStream inn; OutputStream outt;                // Raw socket streams
	/**
	 * These stay null until connect succeeds, so available, receive and send need a prior connect.
	 */
	DataInputStream in; DataOutputStream out;         // Input and output for the connection
 // Constructor: sets AltiLinkHost.
	public ALTILINK_CONNECTION(String Host) throws UnknownHostException
	{
		// Resolves the host name here, so an unknown host fails in the constructor with
		// UnknownHostException before connect is ever called.
		AltiLinkHost = InetAddress.getByName(Host);
	}
 // Returns the number of bytes available
	public int available() throws IOException {return inn.available();}
 // Attempts to connect to the AltiLink
	public boolean connect(int Port) throws IOException
	{
		// A refused or unreachable connection surfaces to the caller as an IOException thrown
		// here.
		Socket AltiLinkPipe = new Socket(AltiLinkHost,Port); // Tries to connect to the altilink
		if ( AltiLinkPipe == null )
			return false;
  // Assigns pipes
		inn = AltiLinkPipe.getInputStream();   outt = AltiLinkPipe.getOutputStream();
		in = new DataInputStream(inn);         out = new DataOutputStream(outt); 
		if ( inn != null && outt != null ) return true;  // Success!
		else return false;
	}
 // Recives a string from the AltiLink
	public String receive() throws IOException {return in.readLine();}
 // Sends a string to the AltiLink
	public void send(String Command) {try {out.writeBytes(Command+"\r\n"); } catch (Exception E) {}; }
}
