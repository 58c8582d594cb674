/*
 * Drives BLF through the example host against a loopback ServerSocket that the test itself plays
 * as the link service. start() accepts the applet's connection, checks its three startup queries
 * and answers them with QS replies for four pads. Tests then write event lines to the socket and
 * read command lines back, and event() blocks until MONITOR has handled the lines. The GUI is
 * driven by dispatching synthetic mouse events at row-based coordinates and by painting the tree
 * into an image to read a lamp's colour. The static helpers HexToDec, Normalize, getParam and
 * Name2FstAndLastName are checked directly, without a connection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Test;

import symantec.itools.awt.Label3D;
import symantec.itools.awt.LabelButton;

// BLF as the example host starts it, with the test playing the link service on a local port.
public class BLFTest
{
	/**
	 * The trailing slash makes the folder the base that relative resources resolve against; the
	 * host uses it as both document base and code base.
	 */
	static final String BASE = "file:" + new File("web/cgi-shl/altigen").getAbsolutePath() + "/";
	/**
	 * A 12-hour clock with seconds followed by the AM/PM marker, as the call log shows it under
	 * the default bundle.
	 */
	static final String TIME = "\\d\\d:\\d\\d:\\d\\d (AM|PM)";
	// Rows of the tree: Root, Extensions, 201, 202, Trunks.
	static final int ROW_201 = 2, ROW_202 = 3, ROW_TRUNKS = 4;

	/**
	 * Set by start() and closed by stop(); the test reads BLF's commands from the accepted link
	 * and writes events into it.
	 */
	ServerSocket service;
	Socket link;
	BufferedReader commands;
	OutputStream events;
	BLF blf;
	/**
	 * Each event() call takes the next value, so its sync pad (1e00, 1e01, ...) is one BLF has not
	 * seen before within the test.
	 */
	int syncPad = 0;

	/**
	 * The three fixed parameters go first, then any extra ones the test passes. Port 0 lets the
	 * system pick a free port, which BLF is told to connect to. accept() returns once BLF connects
	 * during init(), and the five-second timeout makes command() throw instead of hanging when BLF
	 * sends nothing.
	 */
	BLF start(String... parameters) throws Exception
	{
		service = new ServerSocket(0);
		String[] all = new String[parameters.length + 3];
		System.arraycopy(parameters, 0, all, 3, parameters.length);
		all[0] = "ExtensionNumber=201";
		all[1] = "Pad=0507";
		all[2] = "Port=" + service.getLocalPort();
		blf = Host.start(new BLF(), BASE, all);
		link = service.accept();
		link.setSoTimeout(5000);
		commands = new BufferedReader(new InputStreamReader(link.getInputStream()));
		events = link.getOutputStream();
		// BLF sends exactly these three queries, in this order, before any event.
		assertEquals("at {ffff} vi p1=9", command());
		assertEquals("at {ffff} qs", command());
		assertEquals("at {ffff} qf p1=A", command());
		// Two extensions, a trunk and workgroup 300; later tests rely on these names, e.g.
		// DNIS=300 showing "300:  Sales".
		event("%{0507} QS RC=100 RD=EXT201 Alice Smith", "%{0508} QS RC=100 RD=EXT202 Bob Jones",
			"%{0101} QS RC=100 RD=TRK", "%{0900} QS RC=100 RD=WKG300 Sales");
		return blf;
	}

	/**
	 * Both fields are null-checked because some tests never call start(); the mid-test call in the
	 * dial-back test closes the first session before a second start().
	 */
	@After
	public void stop() throws Exception
	{
		if (link != null)
			link.close();
		if (service != null)
			service.close();
	}

	/**
	 * Blank lines between commands are skipped; null means BLF closed the link.
	 */
	String command() throws Exception
	{
		String line;
		while ((line = commands.readLine()) != null && line.length() == 0)
			;
		return line;
	}

	// Sends event lines, then waits until MONITOR has handled them: an event from an unseen pad
	// comes after them, and MONITOR's query for that pad shows that all before it are done.
	void event(String... lines) throws Exception
	{
		// Writes the lines, then a STCHG from the fresh pad. MONITOR queries that pad only after
		// reaching its event, so reading the query proves every earlier line was processed.
		String pad = String.format("1e%02x", syncPad++);
		for (String line : lines)
			events.write((line + "\r\n").getBytes());
		events.write(("%{" + pad + "} STCHG ED=000 \r\n").getBytes());
		assertEquals("at {" + pad + "} qs", command());
	}

	/**
	 * The x coordinate is fixed at 20 and only y selects what is hit; the event carries no
	 * modifiers and is no popup trigger.
	 */
	void click(Component component, int id, int y, int clicks)
	{
		component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, 20, y, clicks, false));
	}

	void press(LabelButton button)
	{
		click(button, MouseEvent.MOUSE_CLICKED, 5, 1);
	}

	void select(int row)
	{
		// Tree rows are 18 pixels high and the click hits a row's middle: row 2 gives y 45.
		click(blf.treeView1, MouseEvent.MOUSE_PRESSED, 18 * row + 9, 1);
	}

	void dialBack(int row)
	{
		// A press then a click, both with a count of 2, so the list reacts as to a double click;
		// row 0 is hit at y 24, row 1 at y 40.
		click(blf.multiListCallLog, MouseEvent.MOUSE_PRESSED, 16 * row + 24, 2);
		click(blf.multiListCallLog, MouseEvent.MOUSE_CLICKED, 16 * row + 24, 2);
	}

	String selected(int row)
	{
		select(row);
		return blf.treeView1.getSelectedText();
	}

	// The lamp drawn before an extension's text in the tree.
	String lamp(int row)
	{
		// The lamp is sampled at x 56 in the middle of the row; a colour neither clearly red nor
		// clearly green is returned as text so a failed assertion shows it.
		BufferedImage image = new BufferedImage(288, 332, BufferedImage.TYPE_INT_RGB);
		blf.treeView1.paint(image.getGraphics());
		Color color = new Color(image.getRGB(56, 18 * row + 9));
		return color.getRed() > 200 && color.getGreen() < 80 ? "red" : color.getGreen() > 200 && color.getRed() < 80 ? "green" : color.toString();
	}

	String info()
	{
		return blf.label3DInfo.getText();
	}

	@Test
	public void startSendsTheThreeQueriesOrAsksForTheLinkOption() throws Exception
	{
		start();
		assertEquals("", info());

		// Opening and closing a socket yields a port nobody listens on, so BLF's connection is
		// refused and it shows the link option message.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		BLF unlinked = Host.start(new BLF(), BASE, "ExtensionNumber=201", "Pad=0507", "Port=" + closed.getLocalPort());
		assertEquals("Please make sure the External Application Link option is enabled.", unlinked.label3DInfo.getText());
	}

	@Test
	public void qsRepliesBuildThePortTreeAndAnUnseenPadIsQueried() throws Exception
	{
		start();
		assertEquals("201 Alice Smith  (idle)", selected(ROW_201));
		assertEquals("202 Bob Jones  (idle)", selected(ROW_202));
		assertEquals("green", lamp(ROW_201));
		assertEquals("Trunks", selected(ROW_TRUNKS));
		// A double click on Trunks expands it, which makes its trunk the next row.
		click(blf.treeView1, MouseEvent.MOUSE_PRESSED, 18 * ROW_TRUNKS + 9, 2);
		assertEquals("0101  (idle)", selected(ROW_TRUNKS + 1));

		// An event from the unseen pad 0509 is answered by a query for it; event() then sends the
		// reply.
		events.write("%{0509} STCHG ED=004 \r\n".getBytes());
		assertEquals("at {0509} qs", command());
		// A QS reply without a name does not take the name of the line before it.
		event("%{0509} QS RC=106 RD=EXT203", "%{0509} STCHG ED=004 ");
		// Nodes are indexed by the pad's two halves in decimal: pad 0509 is [5][9], 050b is
		// [5][11].
		assertEquals("203      (offhook)", blf.treeNodeArray[5][9].getText());
		// Row 4 is now 203, which sorts between 202 and Trunks.
		assertEquals("red", lamp(4));
		// A name with the letters EP in it is no EP event.
		event("%{050b} QS RC=100 RD=EXT205 RECEPTION");
		assertEquals("205 RECEPTION    (idle)", blf.treeNodeArray[5][11].getText());

		// Another channel of a wireless slot is queried on its first event, then registers.
		event("%{0601} QS RC=100 RD=WRL301 Pat");
		events.write("%{0602} RING OD=0101 ED=5105550000 \r\n".getBytes());
		assertEquals("at {0602} qs", command());
		event("%{0602} QS RC=100 RD=WRL302 Quinn", "%{0602} STCHG ED=004 ");
		assertEquals("302 Quinn    (offhook)", blf.treeNodeArray[6][2].getText());
		// An unseen pad in OD= is queried as well, even when the event comes from a known pad.
		events.write("%{0507} NEWCALL OD=0603 ED=303 \r\n".getBytes());
		assertEquals("at {0603} qs", command());
	}

	@Test
	public void stchgRelabelsThePortAndFollowsMyExtension() throws Exception
	{
		start();
		// Each non-idle code relabels 202 and turns its lamp red; code 002 with OD= shows the
		// other party instead of a state.
		String[][] states = {{"004", "  (offhook)"}, {"006", "  (ring back)"}, {"007", "  (conference)"}, {"008", "  (in AA)"},
			{"009", "  (in VM)"}, {"010", "  (hold)"}, {"011", "  (hold pending)"}, {"012", "  (proceeding)"},
			{"013", "  (disconnected)"}, {"014", "  (error)"}, {"015", "  (ring)"}, {"002 OD=0507", " (201)"}};
		for (String[] state : states)
		{
			event("%{0508} STCHG ED=" + state[0] + " ");
			assertEquals("202 Bob Jones" + state[1], blf.treeNodeArray[5][8].getText());
			assertEquals("red", lamp(ROW_202));
		}
		event("%{0508} STCHG ED=005 WG=Sales");
		assertTrue(blf.treeNodeArray[5][8].getText().matches("202 Bob Jones \\(queued for Sales at " + TIME + "\\)"));
		event("%{0508} STCHG ED=000 ");
		assertEquals("202 Bob Jones  (idle)", blf.treeNodeArray[5][8].getText());
		assertEquals("green", lamp(ROW_202));

		// On my own pad, the caller ID label shows the other party: an extension's number, TRK and
		// the pad for a trunk without caller ID, or the digits after a parenthesised place.
		event("%{0507} STCHG ED=002 OD=0508 ");
		assertEquals(2, blf.MyExt.state);
		assertEquals("202", blf.label3DCID.getText());
		event("%{0507} STCHG ED=002 OD=0101 ");
		assertEquals("TRK0101", blf.label3DCID.getText());
		event("%{0507} STCHG ED=002 OD=0101 (Oakland)5105551234");
		assertEquals("5105551234", blf.label3DCID.getText());
		event("%{0507} STCHG ED=000 ");
		assertEquals("", blf.label3DCID.getText());

		// Code 014 on my own pad makes BLF send SO by itself, without any button.
		events.write("%{0507} STCHG ED=014 \r\n".getBytes());
		assertEquals("AT {0507} SO", command());
	}

	@Test
	public void ringAndNewcallShowTheCallerAndFillTheCallLog() throws Exception
	{
		start();
		event("%{0507} RING OD=0101 ED=5105551234 DNIS=300 NAME=Carol");
		assertEquals("5105551234", blf.label3DCID.getText());
		// DNIS=300 is looked up among the workgroups of start()'s QS replies.
		assertEquals("300:  Sales", info());
		assertEquals("5105551234", blf.multiListCallLog.getCellText(0, 0));
		assertEquals("Carol", blf.multiListCallLog.getCellText(0, 1));
		assertTrue(blf.multiListCallLog.getCellText(0, 2).matches(TIME));
		assertEquals("0101 (ringing 201)", blf.treeNodeArray[1][1].getText());

		event("%{0507} NEWCALL OD=0508 ED=202 NAME=Bob", "%{0507} NEWCALL OD=0101 ED=4155550000 NAME=Dave");
		// The log is newest first: row 0 is the last NEWCALL.
		assertEquals(3, blf.multiListCallLog.getNumberOfRows());
		assertEquals("4155550000;Dave", blf.multiListCallLog.getCellText(0, 0) + ";" + blf.multiListCallLog.getCellText(0, 1));
		// An extension caller's name comes from its tree entry, not from NAME=.
		assertEquals("202;Bob Jones", blf.multiListCallLog.getCellText(1, 0) + ";" + blf.multiListCallLog.getCellText(1, 1));
		assertEquals("202 Bob Jones (ringing 201)", blf.treeNodeArray[5][8].getText());

		// A trunk ringing another extension without a caller ID gives its own.
		event("%{0508} RING OD=0101 ED= ");
		assertEquals("0101 (ringing 202)", blf.treeNodeArray[1][1].getText());
		assertEquals("300:  Sales", info());

		// ED= may be the last field of the line.
		event("%{0507} RING OD=0101 ED=4155550000");
		assertEquals("4155550000", blf.label3DCID.getText());
		event("%{0507} RING OD=0101 ED=(Oakland)4155550001");
		assertEquals("4155550001", blf.label3DCID.getText());
		event("%{0507} NEWCALL OD=0508 ED=203", "%{0507} NEWCALL OD=0101 ED=(Oakland)4155550002");
		// The log keeps the parenthesised place that the caller ID label drops.
		assertEquals("(Oakland)4155550002", blf.multiListCallLog.getCellText(0, 0));
		assertEquals("203", blf.multiListCallLog.getCellText(1, 0));
	}

	@Test
	public void mwiAndQfLightTheMessageLabel() throws Exception
	{
		start();
		event("%{0507} MWI ED=ON ");
		assertEquals(Color.red, blf.label3DMWI.getBackground());
		event("%{0507} MWI ED=OFF ");
		assertEquals(Color.lightGray, blf.label3DMWI.getBackground());
		event("%{0507} QF RC=000 RD=00000005");
		assertEquals(Color.red, blf.label3DMWI.getBackground());
		event("%{0507} QF RC=000 RD=00000001");
		assertEquals(Color.lightGray, blf.label3DMWI.getBackground());
		// MWI from another extension's pad leaves my lamp as it is.
		event("%{0508} MWI ED=ON ");
		assertEquals(Color.lightGray, blf.label3DMWI.getBackground());
		// The all-ones pad broadcasts the lamp of the extension that EXTNO= names.
		event("%{ffff} MWI EXTNO=201 ED=ON", "%{ffff} MWI EXTNO=202 ED=OFF");
		assertEquals(Color.red, blf.label3DMWI.getBackground());
	}

	@Test
	public void dialExtDialsTheSelectedExtensionWhileOffhook() throws Exception
	{
		start();
		event("%{0507} STCHG ED=004 ");
		press(blf.imageButtonDial);
		assertEquals("Please select an extension to dial!", info());
		select(ROW_202);
		press(blf.imageButtonDial);
		assertEquals("AT {0507} SD P1=202", command());
		event("%{0507} STCHG ED=000 ");
		press(blf.imageButtonDial);
		assertEquals("Is your phone offhook?", info());
	}

	@Test
	public void callButtonsSendTheirCommands() throws Exception
	{
		start();
		select(ROW_202);
		press(blf.buttonFlash);
		assertEquals("AT {0507} SD P1=F", command());
		// Blind transfer is refused while my extension has no call.
		press(blf.imageButtonBlindXfer);
		assertEquals("No call to transfer!", info());

		event("%{0507} STCHG ED=002 OD=0101 ");
		press(blf.imageButtonXfer);
		assertEquals("AT {0507} SD P1=F202", command());
		press(blf.imageButtonVM);
		assertEquals("AT {0507} SD P1=F##202", command());
		press(blf.imageButtonBlindXfer);
		assertEquals("AT {0507} SD P1=FA202", command());
		assertEquals("AT {0507} SO", command());

		event("%{0507} STCHG ED=004 ");
		press(blf.buttonPickup);
		assertEquals("AT {0507} SD P1=#29202", command());
		// While ringing, the pickup button sends SO instead of dialling the pickup code.
		event("%{0507} STCHG ED=015 ");
		press(blf.buttonPickup);
		assertEquals("AT {0507} SO", command());
		press(blf.labelButtonRelease);
		assertEquals("AT {0507} SO", command());
	}

	@Test
	public void eachHoldButtonHoldsAndRetrievesAParkedCall() throws Exception
	{
		start();
		LabelButton[] buttons = {blf.buttonHold1, blf.buttonHold2, blf.buttonHold3, blf.buttonHold4};
		Label3D[] labels = {blf.label3DHold1CID, blf.label3DHold2CID, blf.label3DHold3CID, blf.label3DHold4CID};
		// Each button in turn goes through hold, park and retrieve.
		for (int i = 0; i < 4; i++)
		{
			event("%{0507} STCHG ED=002 OD=0508 ");
			press(buttons[i]);
			assertEquals("AT {0507} SD P1=F#41", command());
			assertEquals("Retrieve", buttons[i].getText());
			assertEquals(Color.red, buttons[i].getForeground());
			assertEquals("202", labels[i].getText());

			// The PARK event gives the slot, 109, that the retrieve command later dials.
			event("%{0507} PARK OD=0508 ED=109 ", "%{0507} STCHG ED=000 ");
			assertEquals("202 Bob Jones(parked at 109 by 201)", blf.treeNodeArray[5][8].getText());
			event("%{0507} STCHG ED=004 ");
			press(buttons[i]);
			assertEquals("AT {0507} SD P1=#41109", command());
			assertEquals("Hold", buttons[i].getText());
			assertEquals("", labels[i].getText());
			// Retrieving restores the held party as the current caller ID.
			assertEquals("202", blf.label3DCID.getText());
		}

		// ED= may be the last field of the line.
		event("%{0507} PARK OD=0508 ED=110");
		assertEquals("202 Bob Jones(parked at 110 by 201)", blf.treeNodeArray[5][8].getText());

		event("%{0507} STCHG ED=002 OD=0508 ");
		press(blf.buttonHold2);
		assertEquals("AT {0507} SD P1=F#41", command());
		// The held party going idle clears the hold button, so a second press finds nothing to
		// hold.
		event("%{0508} STCHG ED=000 ");
		assertEquals("Hold", blf.buttonHold2.getText());
		assertEquals("", blf.label3DHold2CID.getText());
		press(blf.buttonHold2);
		assertEquals("No call to hold!", info());
	}

	@Test
	public void doubleClickOnTheCallLogDialsTheCallerBack() throws Exception
	{
		// AreaCode=510 makes 510 numbers local in the dial-back rules traced below.
		start("AreaCode=510");
		event("%{0507} STCHG ED=004 ");
		dialBack(0);
		assertEquals("Nothing to dial!", info());

		event("%{0507} NEWCALL OD=0101 ED=12345 NAME=X", "%{0507} NEWCALL OD=0101 ED=4155551234 NAME=Y",
			"%{0507} NEWCALL OD=0101 ED=5105551234 NAME=Z", "%{0507} NEWCALL OD=0508 ED=202 NAME=Bob");
		dialBack(0);
		assertEquals("AT {0507} SD P1=202", command());
		dialBack(1);
		// Row 1 is the local 5105551234: 9 and its last seven digits.
		assertEquals("AT {0507} SD P1=95551234", command());
		dialBack(2);
		// Row 2 is the distant 4155551234: 91 and all ten digits; row 3, 12345, is rejected.
		assertEquals("AT {0507} SD P1=914155551234", command());
		dialBack(3);
		assertEquals("This does not look like a vaild Caller ID!", info());
		event("%{0507} STCHG ED=000 ");
		dialBack(0);
		assertEquals("Is your phone offhook?", info());

		// A second session without AreaCode refuses even an extension's dial-back.
		stop();
		start();
		event("%{0507} NEWCALL OD=0508 ED=202 NAME=Bob");
		dialBack(0);
		assertEquals("Home Area Code not defined: Please contact your system administrator.", info());
	}

	@Test
	public void japaneseResourcesPutTheLastNameAndTheAmPmMarkerFirst() throws Exception
	{
		// The bundle is static, so it is restored in finally to keep later tests in English.
		ResourceBundle english = BLF.bLFBundle;
		BLF.bLFBundle = ResourceBundle.getBundle("BLFBundle", Locale.JAPAN);
		try
		{
			start();
			assertEquals("201 Smith Alice  (idle)", blf.treeNodeArray[5][7].getText());
			event("%{0507} RING OD=0508 ED=202 ");
			assertTrue(blf.multiListCallLog.getCellText(0, 2).matches("(AM|PM) \\d\\d:\\d\\d:\\d\\d"));
			assertEquals("Jones Bob", blf.multiListCallLog.getCellText(0, 1));
		}
		finally
		{
			BLF.bLFBundle = english;
		}
	}

	@Test
	public void hexPadsNormalizeToDecimal()
	{
		// Each two-character half of a four-character pad is converted: 0A is 10 and 1B is 27,
		// giving 1027. Other lengths and null give 0000.
		assertEquals("1027", BLF.HexToDec("0A1B"));
		assertEquals("0507", BLF.HexToDec("0507"));
		assertEquals("0000", BLF.HexToDec("050"));
		assertEquals("0000", BLF.HexToDec(null));
		// One or two hex digits become decimal with at least two digits; null, empty or a bad
		// single character give 00, while ff or a bad pair give FF.
		String[][] cases = {{null, "00"}, {"", "00"}, {"7", "07"}, {"c", "12"}, {"x", "00"}, {"07", "07"},
			{"0b", "11"}, {"10", "16"}, {"9f", "159"}, {"ff", "FF"}, {"1z", "FF"}};
		for (String[] c : cases)
			assertEquals(c[0], c[1], BLF.Normalize(c[0]));
	}

	@Test
	public void getParamReadsTheValueUpToTheNextSpace()
	{
		assertEquals("ON", MONITOR.getParam("%{0507} MWI EXTNO=201 ED=ON", "ED="));
		assertEquals("201", MONITOR.getParam("%{0507} MWI EXTNO=201 ED=ON", "EXTNO="));
		// The key must start a field: RED=1 is skipped, and a missing key gives null.
		assertEquals("1", MONITOR.getParam("X RED=1 ED=2", "ED="));
		assertNull(MONITOR.getParam("%{0507} MWI", "ED="));
	}

	@Test
	public void portsSplitNamesAndGiveTrunkCallerIds()
	{
		StringBuffer first = new StringBuffer(), last = new StringBuffer();
		// Leading spaces are skipped: the first word is the first name and the rest the last name;
		// an empty part becomes one space.
		PORT.Name2FstAndLastName("  Mary  Ann Lee", first, last);
		assertEquals("Mary|Ann Lee", first + "|" + last);
		first.setLength(0); last.setLength(0);
		PORT.Name2FstAndLastName(" Alice", first, last);
		assertEquals("Alice| ", first + "|" + last);
		first.setLength(0); last.setLength(0);
		PORT.Name2FstAndLastName("   ", first, last);
		assertEquals(" | ", first + "|" + last);

		PORT trunk = new PORT(PORT.TRK, "0a01", null, "", 0);
		// getCID converts a trunk's pad with HexToDec (0a01 to 1001); getTrueCID keeps the raw pad
		// until a caller ID is set.
		assertEquals("TRK1001", trunk.getCID());
		assertEquals("TRK0a01", trunk.getTrueCID());
		trunk.CID = "5105551234";
		assertEquals("5105551234", trunk.getTrueCID());
		assertEquals("202", new PORT(PORT.EXT, "0508", "202", " Bob Jones", 0).getTrueCID());
	}

	@Test
	public void eventsWaitUntilBothPadsAnswerQs() throws Exception
	{
		start();
		// Two events from 0509 give a single query for it, followed by the query for the pad named
		// in OD=.
		events.write("%{0509} STCHG ED=004 \r\n%{0509} STCHG ED=004 \r\n%{0507} STCHG ED=002 OD=050a \r\n".getBytes());
		assertEquals("at {0509} qs", command());
		assertEquals("at {050a} qs", command());
		event("%{050a} QS RC=100 RD=EXT204 Dan", "%{0507} STCHG ED=002 OD=050a ");
		assertEquals("204", blf.label3DCID.getText());
		// Pads past FE are not ports: their events are dropped without a query.
		event("%{ff01} STCHG ED=004 ", "%{0507} STCHG ED=004 OD=01ff ");
		assertEquals(2, blf.MyExt.state);
	}
}
