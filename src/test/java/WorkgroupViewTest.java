/*
 * Runs WorkgroupView against an HttpServer the test binds to localhost port 80. The server's
 * single handler records each request's raw query and answers with whatever reply holds at that
 * moment. Most tests call poll(), which stops the view's timer and invokes its handler directly,
 * so one reply is parsed on the test thread. The startup test instead waits for the timer's own
 * requests. Replies are line-based sections such as WRKGRP, MSG and ERROR, built from MEMBERS and
 * msg().
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.InetSocketAddress;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

// WorkgroupView as the example host starts it, with the test playing the web server on port 80.
public class WorkgroupViewTest
{
	/**
	 * Each MEMBER is followed by four lines that become the table's four columns, each QCID by one
	 * caller ID, and QUEUE by the callers in queue and then the abandoned calls.
	 */
	static final String MEMBERS = "WRKGRP\nMEMBER\n201 Alice\navailable\n12\n2:35\nMEMBER\n202 Bob\nbusy\n7\n4:10\n"
		+ "QCID\n5105551234\nQCID\n4155551234\nQUEUE\n2\n3\n";

	HttpServer server;
	/**
	 * Written by the test thread and read by the server's handler thread.
	 */
	volatile String reply = "";
	Vector<String> queries = new Vector<String>();
	WorkgroupView view;

	@Before
	public void serve() throws Exception
	{
		// Port 80 matches the document base below, whose URL names no port.
		server = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
		server.createContext("/altireach/cgi-shl/altigen/webview.exe", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				queries.add(exchange.getRequestURI().getRawQuery());
				byte[] body = reply.getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		// The extension and client ID reappear in each request's query.
		view = Host.start(new WorkgroupView(), "http://localhost/altireach/cgi-shl/altigen/", "ExtensionNumber=300", "ClientID=1");
	}

	@After
	public void stopServing()
	{
		view.destroy();
		server.stop(0);
	}

	// One poll, as a tick of the timer makes it, with the timer itself stopped.
	void poll(String text)
	{
		// Stopping first keeps a timer tick from polling while reply is being changed.
		view.stop();
		reply = text;
		view.timer1_ActionPerformed(null);
	}

	static String msg(String urgent, String fresh, String saved, String newMM, String savedMM)
	{
		// The counts sit at fixed lines. With msg("1", "2", "4", "3", "5") the new voice count is
		// urgent plus fresh, 1 + 2 = 3, archived voice is 4, new multimedia 3 and archived
		// multimedia 5.
		return "MSG\n0\n" + urgent + "\n" + fresh + "\n" + saved + "\n0\n0\n0\n0\n0\n0\n0\n" + newMM + "\n0\n" + savedMM + "\n0\n0\n0\n0\n";
	}

	String row(int row)
	{
		String text = view.multiListWrokgroupStatus.getCellText(row, 0);
		for (int col = 1; col < 4; col++)
			text += "|" + view.multiListWrokgroupStatus.getCellText(row, col);
		return text;
	}

	@Test
	public void startShowsThePanelAndPollsUntilStopped() throws Exception
	{
		assertEquals("0", view.label3DnewVMcnt.getText());
		assertEquals("0", view.label3DNumberOfCallsAbandoned.getText());
		assertEquals("Update Freq. 3 Sec.", view.label3D1.getText());
		assertEquals(WorkgroupView.workgroupViewBundle.getString("label3Dheader_text") + "300", view.label3Dheader.getText());
		assertEquals("No error.", view.label3DErrorInfo.getText());
		assertEquals(0, view.multiListWrokgroupStatus.getNumberOfRows());

		Host.await(() -> queries.size() > 0);
		assertEquals("extnum:300&wrkgrp:300&clientid:1&ipaddr:localhost&", queries.get(0));
		view.stop();
		int polls = queries.size();
		// 3.5 seconds outlasts the 3-second update period, so a running timer would have polled at
		// least once.
		Thread.sleep(3500);
		assertEquals(polls, queries.size());
		view.start();
		Host.await(() -> queries.size() > polls);
	}

	@Test
	public void wrkgrpFillsTheMembersAndTheQueue() throws Exception
	{
		poll(MEMBERS);
		assertEquals(2, view.multiListWrokgroupStatus.getNumberOfRows());
		assertEquals("201 Alice|available|12|2:35", row(0));
		assertEquals("202 Bob|busy|7|4:10", row(1));
		assertEquals(2, view.multiListQueueCID.getNumberOfRows());
		assertEquals("4155551234", view.multiListQueueCID.getCellText(1, 0));
		assertEquals("2", view.label3DNumOfCallersInQueue.getText());
		assertEquals("3", view.label3DNumberOfCallsAbandoned.getText());
		assertEquals("", view.label3DErrorInfo.getText());

		// A later reply with fewer rows drops the rest; a section ends at any other line.
		poll("WRKGRP\nMEMBER\n202 Bob\navailable\n8\n4:00\nQUEUE\n0\n3\n" + msg("0", "1", "0", "0", "0"));
		assertEquals(1, view.multiListWrokgroupStatus.getNumberOfRows());
		assertEquals("202 Bob|available|8|4:00", row(0));
		assertEquals(0, view.multiListQueueCID.getNumberOfRows());
		// The new voice count is 0 urgent plus 1 fresh.
		assertEquals("1", view.label3DnewVMcnt.getText());
	}

	@Test
	public void msgSetsTheCountsAndTheBanners() throws Exception
	{
		poll("UNKNOWN\n" + msg("1", "2", "4", "3", "5"));
		assertEquals("3", view.label3DnewVMcnt.getText());
		assertEquals("3", view.label3DnewMMcnt.getText());
		assertEquals("4", view.label3DarchivedVMcnt.getText());
		assertEquals("5", view.label3DarchivedMMcnt.getText());
		assertEquals(Color.red, view.label3Darchived.getBackground());
		// The New banner follows once the count is the one already shown.
		poll(msg("1", "2", "4", "3", "5"));
		assertEquals(Color.red, view.label3Dnew.getBackground());

		poll(msg("0", "0", "0", "0", "0"));
		assertEquals(new Color(171, 215, 235), view.label3Darchived.getBackground());
		poll(msg("0", "0", "0", "0", "0"));
		assertEquals(new Color(187, 225, 213), view.label3Dnew.getBackground());

		// A count that is not a number leaves the labels as they are.
		poll(msg("x", "2", "4", "3", "5"));
		assertEquals("0", view.label3DnewVMcnt.getText());
	}

	@Test
	public void errorResetsTheViewAndShowsTheMessage() throws Exception
	{
		poll(MEMBERS + msg("1", "2", "4", "3", "5"));
		// An ERROR section clears every count and both tables, even though member lines follow it
		// in the same reply.
		poll("ERROR\nExtension 300 is not a workgroup.\n" + MEMBERS);
		assertEquals("Extension 300 is not a workgroup.", view.label3DErrorInfo.getText());
		assertEquals("0", view.label3DnewVMcnt.getText());
		assertEquals("0", view.label3DarchivedMMcnt.getText());
		assertEquals("0", view.label3DNumOfCallersInQueue.getText());
		assertEquals(0, view.multiListWrokgroupStatus.getNumberOfRows());
		assertEquals(0, view.multiListQueueCID.getNumberOfRows());

		// With the server gone, the request fails and the network error is shown.
		server.stop(0);
		poll(MEMBERS);
		assertEquals("Error in network communication.", view.label3DErrorInfo.getText());
	}

	@Test
	public void theSliderSetsTheUpdateFrequency() throws Exception
	{
		// A press at x 150 moves the slider to about 30 seconds; the timer delay then follows the
		// slider value, 1000 ms per second.
		view.horizontalSliderupdatefreq.dispatchEvent(new MouseEvent(view.horizontalSliderupdatefreq, MouseEvent.MOUSE_PRESSED,
			0, 0, 150, 10, 1, false));
		int seconds = view.horizontalSliderupdatefreq.getValue();
		assertEquals(30, seconds, 1);
		assertEquals(1000 * seconds, view.timer1.getDelay());
		assertEquals("Update Freq. " + seconds + " Sec.", view.label3D1.getText());
	}
}
