/*
 * Runs a browser applet phone console for one extension. init lays out call-control buttons, hold
 * slots, a caller-ID log and an extension tree, then reads applet parameters and a resource
 * bundle. It then opens an AltiLink connection on a port and hands the widgets to a MONITOR thread
 * that runs alongside it. Button clicks reach SymAction, which routes each one to a handler that
 * checks MyExt.state and then either sends an "AT {pad} ..." command string over AltiLink or
 * writes a bundle message to label3DInfo. A second thread, started from init, polls the static
 * m_bNeedRedraw flag under m_NeedRedrawSync and redraws the tree and log when the flag is set.
 */
import java.applet.Applet;
import java.awt.Event;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import symantec.itools.awt.Label3D;
import symantec.itools.awt.LabelButton;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;
import symantec.itools.lang.Context;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public class BLF extends Applet implements Runnable
{
	/**
	 * Both bounds are 255 (0xff). They size treeNodeArray, so valid slot and per-slot indices run
	 * from 0 to 254.
	 */
	static final int MAX_EXT_PER_SLOT	= 0xff;
	static final int MAX_SLOT			= 0xff;
	
	/**
	 * The extension this console controls. Its state, Pad, hold arrays, ConnectedPad and CallerID
	 * are read or written by the call-control handlers below.
	 */
	EXTENSION MyExt;
	ALTILINK_CONNECTION AltiLink;
	/**
	 * Set from the resource bundle in init. Because it is static, every BLF instance in the same
	 * JVM sees the value loaded last.
	 */
	static boolean bReverseNameOrder = false;
	static boolean bReverseAMPM = false;

	/**
	 * getCurTimeStr picks revSdf, which puts the AM/PM marker first, when bReverseAMPM is set:
	 * "02:05:09 PM" versus "PM 02:05:09".
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat( "hh:mm:ss a");
	static SimpleDateFormat revSdf = new SimpleDateFormat( "a hh:mm:ss");
	Image image1, image2;
	
	MediaTracker tracker = new MediaTracker(this);
	URL urlDocBase;

	/**
	 * Lock and flag that drive the redraw loop in run. Writers set m_bNeedRedraw inside a
	 * synchronized block and run clears it after redrawing, so several requests within one 200 ms
	 * poll merge into a single redraw.
	 */
	static Object m_NeedRedrawSync = new Object();
	static boolean m_bNeedRedraw = false;

	TreeNode treeNodeRoot;
	TreeNode treeNodeTrunk;
	TreeNode treeNodeExtension;
	/**
	 * A 255 by 255 grid of tree nodes handed to MONITOR. BLF itself only allocates it.
	 */
	TreeNode[][] treeNodeArray = new TreeNode[MAX_SLOT][MAX_EXT_PER_SLOT];
	/**
	 * Home area code from the AreaCode parameter. While it is null, DialBack refuses every number,
	 * including extension-length ones.
	 */
	String AreaCode;
	/**
	 * Loaded when the class loads. Each getString with a key the bundle lacks throws
	 * MissingResourceException.
	 */
	static ResourceBundle bLFBundle = ResourceBundle.getBundle("BLFBundle");

	public void init()
	{
		super.init();

        System.out.println("Init!");		
		// The redraw thread starts before any widget is built. It touches the log and tree only
		// once m_bNeedRedraw is true, which init sets after the tree exists.
		Thread theTrd = new Thread(this);
		theTrd.start();
		
		try
		{
			// Only the exact value "on" switches to the fixed local file base. Any other value, or
			// no parameter, uses the page's document base.
			String strParam = getParameter("LocalDebug");
			if (strParam != null && strParam.equals("on"))
			{
				System.out.println("LocalDebug is on!");
				urlDocBase = new URL("file:/Altiserv/webmgmt/cgi-shl/altigen/");
			}
			else
			{
				urlDocBase = getDocumentBase();
			}
		}
		catch (Exception e) 
		{
			// Falls back to the document base. If that also throws, urlDocBase stays null.
			System.out.println("Some Exception when getParam");
			try
			{
				urlDocBase = 	getDocumentBase();
			}
			catch(Exception e1)
			{
			}
		}
		
		try
		{
			// Any value other than the exact string "False" turns the option on. If the first key
			// is missing, the exception skips the second lookup, so both flags keep their previous
			// values.
			if (bLFBundle.getString("ReverseNameOrder").equals("False"))
			{
				bReverseNameOrder = false;
			}
			else
				bReverseNameOrder = true;
			
			if (bLFBundle.getString("ReverseAMPM").equals("False"))
			{
				bReverseAMPM = false;
			}
			else
				bReverseAMPM = true;
			
		}
		catch (Exception e)
		{
			System.out.println("Exception When get ReverseNameOrder or ReverseAMPM");
		}

		System.out.println("zap");
		System.out.println(urlDocBase);
		// RelativeURL resolves the relative image paths below against this base, so the base must
		// be set before they are built.
		Context.setDocumentBase(urlDocBase);
		try
		{
			System.out.println(RelativeURL.getURL("../../images/green.jpg"));
			System.out.println("How");
			image1 = getToolkit().getImage(RelativeURL.getURL("../../images/green.jpg"));
			image2 = getToolkit().getImage(RelativeURL.getURL("../../images/red.jpg"));
		}
		catch(Exception e)
		{
		}
		try
		{
			// Both images share tracker ID 0, so waitForAll blocks init until both have finished
			// loading or failed.
			tracker.addImage(image1,0);
			tracker.addImage(image2,0);
			tracker.waitForAll();
		}
		catch(InterruptedException e)
		{
			showStatus(bLFBundle.getString("InterruptedException"));
		}
	    
		// A single try wraps the whole layout. An exception part way through silently skips every
		// widget step after it.
		try {
			setLayout(null);
			addNotify();
			resize(500,508);
			setBackground(java.awt.Color.white);
			setSize(497,490);
			try { buttonDialBack.setText(bLFBundle.getString("buttonDialBack_text")); } catch (PropertyVetoException e) {}
			try { buttonDialBack.setFrame(bLFBundle.getString("buttonDialBack_frame")); } catch (PropertyVetoException e) {}
			buttonDialBack	= new LabelButton();
			buttonDialBack.reshape(92,12,16,60);
			buttonDialBack.setBackground(java.awt.Color.white);
			add(buttonDialBack);
			// The dial-back button stays hidden, so dial-back is normally reached by
			// double-clicking a log row.
			buttonDialBack.setBounds(12,60,16,72);
			buttonDialBack.setVisible(false);
			buttonDialBack.setTextColor(java.awt.Color.darkGray);
			multiListCallLog	= new symantec.itools.awt.MultiList();
			multiListCallLog.reshape(108,12,280,60);
			multiListCallLog.setBounds(84,8,300,76);
			try { label3DCID.setText(bLFBundle.getString("label3DCID_text")); } catch (PropertyVetoException e) {}
			add(multiListCallLog);
			// The log has three columns whose headings and widths come from the bundle. DialBack
			// reads column 0 of the selected row as the number to call.
			multiListCallLog.setCellBg(new java.awt.Color(200, 237, 253));
			{
			String[] tempString = new String[1];
			tempString[0]=bLFBundle.getString("multiListCallLog_listItems0");
			multiListCallLog.setListItems(tempString);
			}
			try
			{
			String[] tempString1 = new String[3];
			tempString1[0]=bLFBundle.getString("multiListCallLog_headings0");
			tempString1[1]=bLFBundle.getString("multiListCallLog_headings1");
			tempString1[2]=bLFBundle.getString("multiListCallLog_headings2");
			multiListCallLog.setHeadings(tempString1);
			} catch (PropertyVetoException e) {}
			{
			String[] tempString1 = new String[3];
			tempString1[0]=bLFBundle.getString("multiListCallLog_columnSizes0");
			tempString1[1]=bLFBundle.getString("multiListCallLog_columnSizes1");
			tempString1[2]=bLFBundle.getString("multiListCallLog_columnSizes2");
			multiListCallLog.setColumnSizes(tempString1);
			}
			label3DCID	= new symantec.itools.awt.Label3D();
			label3DCID.reshape(308,80,184,26);
			label3DCID.setBackground(new java.awt.Color(200, 237, 253));
			label3DCID.setBounds(304,88,184,24);
			add(label3DCID);
			// The four hold buttons and their pink caller-ID labels form slots 0 to 3 of
			// MyExt.PadOnHold and MyExt.LocOnHold, as mapped in buttonToHold_Action.
			buttonHold1	= new symantec.itools.awt.LabelButton();
			buttonHold1.reshape(308,112,84,24);
			add(buttonHold1);
			buttonHold1.setBounds(304,120,88,24);
			buttonHold1.setText(bLFBundle.getString("buttonHold1_text"));
			try { buttonHold1.setFrame(bLFBundle.getString("buttonHold1_frame")); } catch (PropertyVetoException e) {}
			buttonHold2	= new symantec.itools.awt.LabelButton();
			buttonHold2.reshape(308,144,84,24);
			add(buttonHold2);
			buttonHold2.setBounds(304,152,88,24);
			buttonHold2.setText(bLFBundle.getString("buttonHold2_text"));
			try { buttonHold2.setFrame(bLFBundle.getString("buttonHold2_frame")); } catch (PropertyVetoException e) {}
			buttonHold3	= new symantec.itools.awt.LabelButton();
			buttonHold3.reshape(308,176,84,24);
			add(buttonHold3);
			buttonHold3.setBounds(304,184,88,24);
			buttonHold3.setText(bLFBundle.getString("buttonHold3_text"));
			try { buttonHold3.setFrame(bLFBundle.getString("buttonHold3_frame")); } catch (PropertyVetoException e) {}
			buttonHold4	= new symantec.itools.awt.LabelButton();
			buttonHold4.reshape(308,208,84,24);
			add(buttonHold4);
			buttonHold4.setBounds(304,216,88,24);
			try { label3DHold3CID.setText(bLFBundle.getString("label3DHold3CID_text")); } catch (PropertyVetoException e) {}
			buttonHold4.setText(bLFBundle.getString("buttonHold4_text"));
			try { buttonHold4.setFrame(bLFBundle.getString("buttonHold4_frame")); } catch (PropertyVetoException e) {}
			label3DHold3CID	= new symantec.itools.awt.Label3D();
			label3DHold3CID.reshape(400,176,92,24);
			label3DHold3CID.setBackground(java.awt.Color.pink);
			label3DHold3CID.setBounds(400,184,88,24);
			try { label3DHold4CID.setText(bLFBundle.getString("label3DHold4CID_text")); } catch (PropertyVetoException e) {}
			add(label3DHold3CID);
			label3DHold4CID	= new symantec.itools.awt.Label3D();
			label3DHold4CID.reshape(400,208,92,24);
			label3DHold4CID.setBackground(java.awt.Color.pink);
			label3DHold4CID.setBounds(400,216,88,24);
			try { label3DHold2CID.setText(bLFBundle.getString("label3DHold2CID_text")); } catch (PropertyVetoException e) {}
			add(label3DHold4CID);
			label3DHold2CID	= new symantec.itools.awt.Label3D();
			label3DHold2CID.reshape(400,144,92,24);
			label3DHold2CID.setBackground(java.awt.Color.pink);
			label3DHold2CID.setBounds(400,152,88,24);
			try { label3DHold1CID.setText(bLFBundle.getString("label3DHold1CID_text")); } catch (PropertyVetoException e) {}
			add(label3DHold2CID);
			label3DHold1CID	= new symantec.itools.awt.Label3D();
			label3DHold1CID.reshape(400,112,92,24);
			label3DHold1CID.setBackground(java.awt.Color.pink);
			label3DHold1CID.setBounds(400,120,88,24);
			add(label3DHold1CID);
			labelButtonRelease	= new symantec.itools.awt.LabelButton();
			labelButtonRelease.reshape(308,384,184,28);
			add(labelButtonRelease);
			labelButtonRelease.setBounds(304,392,184,28);
			labelButtonRelease.setText(bLFBundle.getString("labelButtonRelease_text"));
			try { labelButtonRelease.setFrame(bLFBundle.getString("labelButtonRelease_frame")); } catch (PropertyVetoException e) {}
			labelButtonRelease.setTextColor(java.awt.Color.red);
			treeView1	= new symantec.itools.awt.TreeView();
			treeView1.reshape(8,80,288,332);
			treeView1.setBackground(new java.awt.Color(252, 242, 214));
			treeView1.setBounds(8,88,288,332);
			add(treeView1);
			imageViewer1	= new symantec.itools.multimedia.ImageViewer();
			imageViewer1.reshape(8,12,80,58);
			add(imageViewer1);
			imageViewer1.setBounds(12,8,72,76);
			label3DMWI	= new symantec.itools.awt.Label3D();
			label3DMWI.reshape(400,48,92,24);
			label3DMWI.setBackground(java.awt.Color.lightGray);
			label3DMWI.setBounds(392,48,96,32);
			add(label3DMWI);
			label3DMWI.setText(bLFBundle.getString("label3DMWI_text"));
			label3DMyExtension	= new symantec.itools.awt.Label3D();
			label3DMyExtension.reshape(400,12,91,29);
			label3DMyExtension.setBackground(new java.awt.Color(200, 237, 253));
			label3DMyExtension.setBounds(392,8,96,32);
			add(label3DMyExtension);
			label3DMyExtension.setText(bLFBundle.getString("label3DMyExtension_text"));
			buttonFlash	= new symantec.itools.awt.LabelButton();
			buttonFlash.reshape(400,352,92,24);
			buttonFlash.setBackground(java.awt.Color.white);
			add(buttonFlash);
			buttonFlash.setBounds(400,360,88,24);
			buttonFlash.setText(bLFBundle.getString("buttonFlash_text"));
			try { buttonFlash.setFrame(bLFBundle.getString("buttonFlash_frame")); } catch (PropertyVetoException e) {}
			buttonFlash.setTextColor(java.awt.Color.darkGray);
			buttonPickup	= new symantec.itools.awt.LabelButton();
			buttonPickup.reshape(308,352,84,24);
			buttonPickup.setBackground(java.awt.Color.white);
			add(buttonPickup);
			buttonPickup.setBounds(304,360,88,24);
			buttonPickup.setText(bLFBundle.getString("buttonPickup_text"));
			try { buttonPickup.setFrame(bLFBundle.getString("buttonPickup_frame")); } catch (PropertyVetoException e) {}
			buttonPickup.setTextColor(java.awt.Color.darkGray);
			imageButtonBlindXfer	= new symantec.itools.awt.LabelButton();
			imageButtonBlindXfer.reshape(308,240,84,48);
			imageButtonBlindXfer.setBackground(java.awt.Color.white);
			add(imageButtonBlindXfer);
			imageButtonBlindXfer.setBounds(304,248,88,48);
			imageButtonBlindXfer.setText(bLFBundle.getString("imageButtonBlindXfer_text"));
			try { imageButtonBlindXfer.setFrame(bLFBundle.getString("imageButtonBlindXfer_frame")); }  catch (PropertyVetoException e) {}
			imageButtonXfer	= new symantec.itools.awt.LabelButton();
			imageButtonXfer.reshape(400,240,92,48);
			imageButtonXfer.setBackground(java.awt.Color.white);
			add(imageButtonXfer);
			imageButtonXfer.setBounds(400,248,88,48);
			imageButtonXfer.setText(bLFBundle.getString("imageButtonXfer_text"));
			try { imageButtonXfer.setFrame(bLFBundle.getString("imageButtonXfer_frame")); } catch (PropertyVetoException e) {}
			imageButtonVM	= new symantec.itools.awt.LabelButton();
			imageButtonVM.reshape(308,296,84,48);
			imageButtonVM.setBackground(java.awt.Color.white);
			add(imageButtonVM);
			imageButtonVM.setBounds(304,304,88,48);
			imageButtonVM.setText(bLFBundle.getString("imageButtonVM_text"));
			try { imageButtonVM.setFrame(bLFBundle.getString("imageButtonVM_frame")); } catch (PropertyVetoException e) {}
			imageButtonDial	= new symantec.itools.awt.LabelButton();
			imageButtonDial.reshape(400,296,92,48);
			imageButtonDial.setBackground(java.awt.Color.white);
			add(imageButtonDial);
			imageButtonDial.setBounds(400,304,88,48);
			try { label3DInfo.setText(bLFBundle.getString("label3DInfo_text")); } catch (PropertyVetoException e) {}
			imageButtonDial.setText(bLFBundle.getString("imageButtonDial_text"));
			try { imageButtonDial.setFrame(bLFBundle.getString("imageButtonDial_frame")); } catch (PropertyVetoException e) {}
			label3DInfo	= new symantec.itools.awt.Label3D();
			label3DInfo.reshape(8,420,484,26);
			add(label3DInfo);
			label3DInfo.setBounds(8,424,480,24);
			label3DInfo.setAlignStyle(0);
			// Hidden list passed to MONITOR. Nothing in this class shows it.
			list1	= new java.awt.List(0, false);
			list1.hide();
			add(list1);
			list1.setBounds(8,452,480,32);
			list1.setVisible(false);
			list1.reshape(8,452,480,32);
			list1.setBackground(new java.awt.Color(181, 208, 213));
	     } catch (Exception e) {}
	     try {
 		// Set outside the layout try, so a failure here cannot stop widget setup.
 		imageViewer1.setURL(RelativeURL.getURL("../../images/PhonePC.gif"));
	    } catch (Exception e) {}

		// Without parameters the console acts for extension 201 with pad 0507. Pad is the value
		// placed in braces in every command this class sends.
		String ExtNum = getParameter("ExtensionNumber");
		if(ExtNum != null)
			MyExt			= new EXTENSION(ExtNum);
		else
			MyExt			= new EXTENSION("201");

		String Pad = getParameter("Pad");
		if(Pad != null)
			MyExt.Pad		= Pad;
		else
			MyExt.Pad		= "0507";	
	    try {
			label3DMyExtension.setText(MyExt.ExtensionNumber);
		} catch (Exception e) {}

		treeNodeRoot			= new TreeNode(bLFBundle.getString("Root"));
		treeNodeExtension		= new TreeNode(bLFBundle.getString("Extensions"));
		treeNodeTrunk			= new TreeNode(bLFBundle.getString("Trunks"));
		treeView1.append(treeNodeRoot);
		treeView1.insert(treeNodeExtension, treeNodeRoot, 0);
		treeNodeExtension.expand();
		treeView1.insert(treeNodeTrunk, treeNodeRoot, 0);

		// Requests a first redraw of the freshly built tree. The thread started at the top of init
		// picks it up within about 200 ms.
		synchronized(m_NeedRedrawSync)
		{	// tell the timer to redraw as soon as possible
			m_bNeedRedraw = true;
		}
		try
		{
			// Connects back to the host that served the applet code. Port defaults to 10015. A
			// non-numeric Port raises NumberFormatException, which shows the same message as
			// network failures.
			String IPAddress = getCodeBase().getHost();
			String Port = getParameter("Port");
			AreaCode = getParameter("AreaCode");
			if(Port == null)
				Port = "10015";

			// The fixed host is used only when the code base reports no host.
			if(IPAddress !=null)
				AltiLink			= new ALTILINK_CONNECTION(IPAddress);
			else
				AltiLink			= new ALTILINK_CONNECTION("pbx.example");

			// If connect returns false, no MONITOR starts and no message is shown. The buttons
			// still get their listeners below.
			if (AltiLink.connect(Integer.parseInt(Port)))
			{
				// MONITOR receives MyExt and the shared widgets, so it and the handlers here can
				// both touch MyExt and the hold labels from different threads.
				MONITOR  monitor = new MONITOR(AltiLink,
							MyExt,
							label3DCID, label3DMWI, multiListCallLog, list1,
							treeView1, treeNodeArray, treeNodeExtension, treeNodeTrunk,
							image1, image2,
							buttonHold1, buttonHold2, buttonHold3, buttonHold4,
							label3DHold1CID, label3DHold2CID, label3DHold3CID, label3DHold4CID,
							label3DInfo
							);

				Thread thread = new Thread(monitor);
				thread.start();
     
		     	// These three commands go out after the MONITOR thread has been started.
		     	AltiLink.send("at {ffff} vi p1=9");
		     	AltiLink.send("at {ffff} qs");
		     	AltiLink.send("at {ffff} qf p1=A");
			}
			   
		} 
		catch(UnknownHostException e) 
		{ try { label3DInfo.setText(bLFBundle.getString("MsgPleaseMakeSureExtAppLnkOptIsOn"));  } catch (Exception e1) {} 
		} 
		catch (IOException e) 
		{ try { label3DInfo.setText(bLFBundle.getString("MsgPleaseMakeSureExtAppLnkOptIsOn")); } catch (Exception e2) {} 
		}
		catch (NumberFormatException e) 
		{ try { label3DInfo.setText(bLFBundle.getString("MsgPleaseMakeSureExtAppLnkOptIsOn")); } catch (Exception e3) {} 
		}

		// Here we go, done with initialization, now turn on
		// all the event listeners 
		SymAction lSymAction = new SymAction();
		// One SymAction instance serves every button and tells them apart by event source.
		imageButtonDial.addActionListener(lSymAction);
		buttonFlash.addActionListener(lSymAction);
		imageButtonXfer.addActionListener(lSymAction);
		imageButtonBlindXfer.addActionListener(lSymAction);
		imageButtonVM.addActionListener(lSymAction);
		buttonPickup.addActionListener(lSymAction);
		labelButtonRelease.addActionListener(lSymAction);
		buttonHold4.addActionListener(lSymAction);
		buttonHold3.addActionListener(lSymAction);
		buttonHold2.addActionListener(lSymAction);
		buttonHold1.addActionListener(lSymAction);
		buttonDialBack.addActionListener(lSymAction);

		SymMouse aSymMouse = new SymMouse(this);
		// Only the call log gets a mouse listener. A double click there runs DialBack.
		multiListCallLog.addMouseListener(aSymMouse);
	}

	/**
	 * Static and shared by all callers. It sets the default zone on each call, so the time follows
	 * the JVM's current default, giving for example "09:15:30 AM", or "AM 09:15:30" when
	 * bReverseAMPM is set.
	 */
	static String getCurTimeStr()
	{
		if (bReverseAMPM)
		{
			revSdf.setTimeZone(TimeZone.getDefault());
			return revSdf.format(new Date());
		}
		else
		{
			sdf.setTimeZone(TimeZone.getDefault());
			return sdf.format(new Date());
		}
	}

	/**
	 * These initializers run before init. Inside its layout block, init replaces each one with a
	 * fresh instance before adding it to the applet.
	 */
	LabelButton buttonDialBack = new symantec.itools.awt.LabelButton();
	MultiList multiListCallLog = new symantec.itools.awt.MultiList();
	Label3D label3DCID = new symantec.itools.awt.Label3D();
	LabelButton buttonHold1 = new symantec.itools.awt.LabelButton();
	LabelButton buttonHold2 = new symantec.itools.awt.LabelButton();
	LabelButton buttonHold3 = new symantec.itools.awt.LabelButton();
	LabelButton buttonHold4 = new symantec.itools.awt.LabelButton();
	Label3D label3DHold3CID = new symantec.itools.awt.Label3D();
	Label3D label3DHold4CID = new symantec.itools.awt.Label3D();
	Label3D label3DHold2CID = new symantec.itools.awt.Label3D();
	Label3D label3DHold1CID = new symantec.itools.awt.Label3D();
	LabelButton labelButtonRelease = new symantec.itools.awt.LabelButton();
	TreeView treeView1 = new symantec.itools.awt.TreeView();
	ImageViewer imageViewer1 = new symantec.itools.multimedia.ImageViewer();
	Label3D label3DMWI = new symantec.itools.awt.Label3D();
	Label3D label3DMyExtension = new symantec.itools.awt.Label3D();
	LabelButton buttonFlash = new symantec.itools.awt.LabelButton();
	LabelButton buttonPickup = new symantec.itools.awt.LabelButton();
	LabelButton imageButtonBlindXfer = new symantec.itools.awt.LabelButton();
	LabelButton imageButtonXfer = new symantec.itools.awt.LabelButton();
	LabelButton imageButtonVM = new symantec.itools.awt.LabelButton();
	LabelButton imageButtonDial = new symantec.itools.awt.LabelButton();
	Label3D label3DInfo = new symantec.itools.awt.Label3D();
	java.awt.List list1 = new java.awt.List(4);
	

	/**
	 * Compares the event source by identity against the button fields and ignores a source that
	 * matches none. Listeners are added after init reassigns the fields, so the comparison sees
	 * the instances actually on screen.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == imageButtonDial)
				imageButtonDial_actionPerformed(event);
			else if (object == buttonFlash)
				buttonFlash_actionPerformed(event);
			else if (object == imageButtonXfer)
				imageButtonXfer_actionPerformed(event);
			else if (object == imageButtonBlindXfer)
				imageButtonBlindXfer_actionPerformed(event);
			else if (object == imageButtonVM)
				imageButtonVM_actionPerformed(event);
			else if (object == buttonPickup)
				buttonPickup_actionPerformed(event);
			else if (object == labelButtonRelease)
				labelButtonRelease_actionPerformed(event);
			else if (object == buttonHold4)
				buttonHold4_actionPerformed(event);
			else if (object == buttonHold3)
				buttonHold3_actionPerformed(event);
			else if (object == buttonHold2)
				buttonHold2_actionPerformed(event);
			else if (object == buttonHold1)
				buttonHold1_actionPerformed(event);
			else if (object == buttonDialBack)
				buttonDialBack_actionPerformed(event);
		}
	}

	// some parsing helper here
	public static String HexToDec(String Extension)
	{
		// Null or shorter than four characters yields "0000", and characters after the fourth are
		// ignored. Each half is lowercased and normalized: "1f03" gives "31" + "03" = "3103", and
		// a half such as "9f" gives three digits, "159".
		if(Extension == null)
			return "0000";
		else if (Extension.length() < 4)
			return "0000";
		
		String szSlot = null;
		String szChannel = null;

		szSlot = Extension.substring(0,2);
		szChannel = Extension.substring(2,4);
		
		// format to valid range
		szSlot = Normalize(szSlot.toLowerCase());
		szChannel = Normalize(szChannel.toLowerCase());
		
		return ( szSlot + szChannel );
	}
	/**
	 * Turns one or two lowercase hex characters into decimal text, reading only the first two.
	 * Null or empty input gives "00", and a bad character gives "00" or "FF" depending on the
	 * branch.
	 */
	public static String Normalize(String szData)
	{
		int iData = 0;

		if (szData == null)
			return "00";
		else if (szData.length() == 0)
			return "00";
		else if (szData.length() == 1)
		{	// one char only
			char ch = szData.charAt(0);
			if (Character.isDigit(ch))
			{	// this is number, add a 0 in the beginning
				// A single digit is zero-padded, so "7" becomes "07".
				szData = "0" + szData;
				return szData;
			}
			else if (ch >= 'a' && ch <= 'f')
			{
				// getNumericValue gives 10 for 'a', so 'c' yields 12 - 10 + 10 = 12, returned as
				// "12".
				szData = String.valueOf((Character.getNumericValue(ch)-Character.getNumericValue('a')+10));
				return szData;
			}
			else
			{	// internal error, return a default
				return "00";
			}
		} 
		else
		{
			szData = szData.substring(0,2);
			char ch1 = szData.charAt(0);
			char ch2 = szData.charAt(1);
			
			// Uppercase hex letters fail both tests, which is why HexToDec lowercases first. "a5"
			// returns "FF" because the first character must be a digit.
			if (!Character.isDigit(ch1)) 
			{	// bad char, just return a default
				return "FF";
			}
			else if (Character.isDigit(ch2)|| ( ch2 >= 'a' && ch2 <= 'f' ))
			{	// good, pass through
				// With a leading zero, digit pairs pass through unchanged ("05" stays "05"), while
				// "0b" becomes "11".
				if (ch1 == '0')
				{
					if (Character.isDigit(ch2))
							return szData;
					else
					{
						szData = String.valueOf((Character.getNumericValue(ch2)-Character.getNumericValue('a')+10));
						return szData;
					}
				}
				else
				{
					// Otherwise the pair is read in base 16 with no padding: "1a" gives 16*1 + 10
					// = 26 and "25" gives 37.
					if (Character.isDigit(ch2))
						szData = String.valueOf(16*(Character.getNumericValue(ch1)-Character.getNumericValue('0'))+
												 Character.getNumericValue(ch2)-Character.getNumericValue('0'));
					else
						szData = String.valueOf(16*(Character.getNumericValue(ch1)-Character.getNumericValue('0'))+
												 Character.getNumericValue(ch2)-Character.getNumericValue('a')+10);
					return szData;
				}
			}
			else
			{	// bad char, just return a default
				return "FF";
			}
		}
	}
	void buttonDialBack_Action(Event event) throws Exception
	{
	}
	void buttonDialBack_actionPerformed(ActionEvent event)
	{
		DialBack();
	}
	/**
	 * Dials the number in column 0 of the selected log row from MyExt.Pad, but only when
	 * MyExt.state is 4. Any exception ends it silently.
	 */
	void DialBack()
	{
		try 
		{
			int i;
			i = multiListCallLog.getSelectedRow();
	
			String selectedCID, Command;
			int CIDlength = 0;
			int AreaCodeLength = 0;
			Command = "";
			selectedCID = multiListCallLog.getCellText(i, 0);
			CIDlength = selectedCID.length();
			
			
			// The area-code test runs before the length tests, so a null AreaCode blocks even
			// extension-length numbers.
			if (AreaCode == null)
			{
				label3DInfo.setText(bLFBundle.getString("MsgHmAaCodeNotDef"));
				return;
			}
			else if (CIDlength == 0)
			{
				label3DInfo.setText(bLFBundle.getString("MsgNothing2Dial"));
				return;
			}
			else if (CIDlength == MyExt.ExtensionNumber.length()) // Calling an extension
			{
			}
			else if (CIDlength == 10) // Calling a 10 digits number
			{
				// Ten-digit IDs get an outside-line prefix. With AreaCode "408", "4085551234"
				// becomes "95551234", while "4155551234" becomes "914155551234". An ID the length
				// of the extension is dialed unchanged.
				AreaCodeLength = AreaCode.length();
				if (AreaCodeLength < 2)
				{
					// An area code shorter than two characters is refused.
					label3DInfo.setText(bLFBundle.getString("MsgHmAaCode2Short"));
					return;
				}
				else if (selectedCID.substring(0,AreaCodeLength).equals(AreaCode))
					selectedCID = "9" + selectedCID.substring(AreaCodeLength, CIDlength);
				else
					selectedCID = "91" + selectedCID;
			}
			else
			{
				label3DInfo.setText(bLFBundle.getString("MsgInvalidCallerID"));
				return;
			}
	
			// Only state 4 dials. Any other state shows the off-hook prompt.
			switch(MyExt.state)
			{
			case 4: //FreeQE-ST:
				Command		= "AT {" + MyExt.Pad + "} SD P1=" + selectedCID;
				AltiLink.send(Command);
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgIsYourPhoneOffhk"));
				break;
			}
		}
		catch (Exception e)
		{	// threading exception or robust error handling will fall here
		}
	}
	void buttonFlash_actionPerformed(ActionEvent event)
	{
		
		// Sends a flash regardless of MyExt.state.
		AltiLink.send("AT {" + MyExt.Pad + "} SD P1=F");
	}

	/**
	 * The four hold handlers differ only in the button and slot index, 0 to 3, that they pass.
	 * Exceptions from buttonToHold_Action are dropped.
	 */
	void buttonHold1_actionPerformed(ActionEvent event)
	{
		try { 
			buttonToHold_Action(event, buttonHold1, 0);
		} catch (Exception e) {}
	}

	void buttonHold2_actionPerformed(ActionEvent event)
	{
		try { 
			buttonToHold_Action(event, buttonHold2, 1);
		} catch (Exception e) {}
	}

	void buttonHold3_actionPerformed(ActionEvent event)
	{
		try { 
			buttonToHold_Action(event, buttonHold3, 2);
		} catch (Exception e) {}
	}

	void buttonHold4_actionPerformed(ActionEvent event)
	{
		try { 
			buttonToHold_Action(event, buttonHold4, 3);
		} catch (Exception e) {}
	}

	void buttonPickup_actionPerformed(ActionEvent event)
	{
		try
		{
			// The extension is the selected tree text up to its first space, so "205 Sales" gives
			// "205". Text with no space, or with a space first, is used whole.
			String selectedNode		= treeView1.getSelectedText();
			String Extension		= "";
			int i = 0;
			String Command		= "";

			switch(MyExt.state)
			{
			case 4: //FreeQE-ST:
				i = selectedNode.indexOf(' ');
				if(i>0)
				{
					Extension = selectedNode.substring(0, i);
				}
				else
					Extension = selectedNode;

				if (Extension.length() == 0)
				{
					label3DInfo.setText(bLFBundle.getString("MsgPleaseSelExt2Dial"));
					break;
				}
				// In state 4 the extension follows "#29". In state 15 the button sends SO, the
				// same command the release button sends.
				Command		= "AT {" + MyExt.Pad + "} SD P1=#29" + Extension;
				AltiLink.send(Command);
				break;
			case 15:
				Command		= "AT {" + MyExt.Pad + "} SO";
				AltiLink.send(Command);
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgIsYourPhoneOffhk"));
				break;
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Toggles one hold slot. A slot whose PadOnHold entry equals the bundle's "invalid" text is
	 * free, and pressing it holds the current call; otherwise pressing it retrieves the parked
	 * call. ButtonNum also indexes the hold arrays directly, so only 0 to 3 are usable.
	 */
	void buttonToHold_Action(ActionEvent event, LabelButton whichButton, int ButtonNum) throws Exception
	{
		Label3D whichLabel;

		switch(ButtonNum)
		{
			case 0:
				whichLabel = label3DHold1CID;
				break;
			case 1: 
				whichLabel = label3DHold2CID;
				break;
			case 2: 
				whichLabel = label3DHold3CID;
				break;
			default:
				whichLabel = label3DHold4CID;
				break;
		}
		String invalidStr = bLFBundle.getString("invalid");
		// The free-slot marker is the localized "invalid" string, so PadOnHold and LocOnHold must
		// be reset with that same bundle value.
		if( ! MyExt.PadOnHold[ButtonNum].equals(invalidStr))
		{
			switch(MyExt.state)
			{
			case 4: //FreeQE-ST:
				// Retrieval appends the slot's LocOnHold location after "#41". It then moves the
				// held caller ID back to label3DCID and frees the slot by resetting both arrays to
				// the marker.
				if( ! MyExt.LocOnHold[ButtonNum].equals(invalidStr))
				{
					//Retrieve Parked: AT {607} SD P1=#41109<CR> 
					AltiLink.send("AT {" + MyExt.Pad + "} SD P1=#41" + MyExt.LocOnHold[ButtonNum] + "\r");
					whichButton.setText(bLFBundle.getString("Hold"));
					whichButton.setTextColor(java.awt.Color.black);
					label3DCID.setText(whichLabel.getText());
					whichLabel.setText("");
					
					MyExt.PadOnHold[ButtonNum] = invalidStr;
					MyExt.LocOnHold[ButtonNum] = invalidStr;
				}
				else
					label3DInfo.setText(bLFBundle.getString("MsgErrDoNotKnowWhereCalPark"));
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgInvlidStForCalRetri"));
				break;
			}
		}
		else
		{
			switch(MyExt.state)
			{
			case 2: //FreeQE-Active:
				// Holding needs a connected pad, which is recorded in the slot so the slot reads
				// as occupied afterwards.
				if(MyExt.ConnectedPad != null)
				{
					//Hold a Call: AT {607} SD P1=F#41<CR> 
					AltiLink.send("AT {" + MyExt.Pad + "} SD P1=F#41");
					whichButton.setText(bLFBundle.getString("Retrieve"));
					whichButton.setTextColor(java.awt.Color.red);
					whichLabel.setText(MyExt.CallerID);
	
					MyExt.PadOnHold[ButtonNum] = MyExt.ConnectedPad;
					// State 255 matches no case in any handler here, so each handler that switches
					// on state shows its default message until the state changes.
					MyExt.state = 255; // Orphan the call
				}
				else
					label3DInfo.setText(bLFBundle.getString("MsgIsAltiLinkEnabledInSysConf"));
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgNoCal2Hold"));
				break;
			}
		}
	}
	
	void labelButtonRelease_actionPerformed(ActionEvent event)
	{
		try
		{
			// Sends SO without checking state, then clears the info line.
			AltiLink.send("AT {" + MyExt.Pad + "} SO");
		    label3DInfo.setText("");
		} 
		catch (Exception e) 
		{
		}
	}
	

	/**
	 * Blind transfer sends flash, "A" and the extension, then SO straight away so this phone drops
	 * off. Only state 2 allows it.
	 */
	void imageButtonBlindXfer_actionPerformed(ActionEvent event)
	{
		try
		{
			String selectedNode 	= treeView1.getSelectedText();
			String Extension 		= "";
			int i = 0;
			String Command 		= "";
	
			switch(MyExt.state)
			{
			case 2: //FreeQE-Active:
				i = selectedNode.indexOf(' ');
				if(i>0)
					Extension = selectedNode.substring(0, i);
				else
					Extension = selectedNode;
	
				if (Extension.length() == 0)
				{
					label3DInfo.setText(bLFBundle.getString("MsgPleaseSelExt2Xfer2"));
					break;
				}
	
				Command		= "AT {" + MyExt.Pad + "} SD P1=FA" + Extension;
				AltiLink.send(Command);
	
				//Go on Hook
				Command		= "AT {" + MyExt.Pad + "} SO";
				AltiLink.send(Command);
				
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgNoCal2Xfer"));
				break;
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Dial accepts state 4 or 21 and sends the extension as plain digits.
	 */
	void imageButtonDial_actionPerformed(ActionEvent event)
	{
		String selectedNode 	= treeView1.getSelectedText();
		String Extension 		= "";
		int i = 0;
		String Command 		= "";

		try
		{
			switch(MyExt.state)
			{
			case 4:
			case 21:
				i = selectedNode.indexOf(' ');
				if(i>0)
					Extension = selectedNode.substring(0, i);
				else
					Extension = selectedNode;
	
				if (Extension.length() == 0)
				{
					label3DInfo.setText(bLFBundle.getString("MsgPleaseSelExt2Dial"));
					break;
				}

				Command		= "AT {" + MyExt.Pad + "} SD P1=" + Extension;
				AltiLink.send(Command);
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgIsYourPhoneOffhk"));
				break;
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Voice-mail transfer sends flash, "##" and the extension, only while in state 2.
	 */
	void imageButtonVM_actionPerformed(ActionEvent event)
	{
		try
		{
			String selectedNode		= treeView1.getSelectedText();
			String Extension		= "";
			int i = 0;
			String Command		= "";

			switch(MyExt.state)
			{
			case 2: //FreeQE-Active:
				i = selectedNode.indexOf(' ');
				if(i>0)
					Extension = selectedNode.substring(0, i);
				else
					Extension = selectedNode;

				if (Extension.length() == 0)
				{
					label3DInfo.setText(bLFBundle.getString("MsgSelExt"));
					break;
				}
				Command		= "AT {" + MyExt.Pad + "} SD P1=F##" + Extension;
				AltiLink.send(Command);
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgNoCal2Xfer"));
				break;
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Sends flash and the extension but no SO, so this phone stays on the call, unlike the blind
	 * transfer.
	 */
	void imageButtonXfer_actionPerformed(ActionEvent event)
	{
		try
		{
			String selectedNode		= treeView1.getSelectedText();
			String Extension		= "";
			int i = 0;
			String Command		= "";

			switch(MyExt.state)
			{
			case 2: //FreeQE-Active:
				i = selectedNode.indexOf(' ');
				if(i>0)
					Extension = selectedNode.substring(0, i);
				else
					Extension = selectedNode;

				if (Extension.length() == 0)
				{
					label3DInfo.setText(bLFBundle.getString("MsgPleaseSelExt2Consult"));
					break;
				}
				Command		= "AT {" + MyExt.Pad + "} SD P1=F" + Extension;
				AltiLink.send(Command);
				break;
			default:
				label3DInfo.setText(bLFBundle.getString("MsgNoCal2Xfer"));
				break;
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Returning true for the dial-back target keeps that old-model event from reaching the
	 * superclass. Every other event goes to super.handleEvent.
	 */
	public boolean handleEvent(Event event) {
		try {
			// The old AWT event model's handler is empty, so dial-back actually runs through the
			// ActionListener.
			if (event.target == buttonDialBack && event.id == Event.ACTION_EVENT) 
				{ buttonDialBack_Action(event);	return true; }
		} catch (Exception e) {}
		return super.handleEvent(event);
	}

	/**
	 * Only a double click dials. The number comes from the log's selected row, not from the click
	 * position.
	 */
	void multiListCallLog_mouseClicked(MouseEvent event)
	{
		if(event.getClickCount() == 2)
			DialBack();
	}
	/**
	 * Loops forever on the thread started in init, checking the flag every 200 ms. Redraws run
	 * while holding m_NeedRedrawSync, so a writer setting the flag waits for the current redraw to
	 * finish. Exceptions, including an interrupt during sleep, are printed and the loop carries
	 * on.
	 */
	public void run()
	{
		// this is to redraw the Tree and CallLog
		while (true)
		{
			try
			{
				synchronized(m_NeedRedrawSync)
				{
					if (m_bNeedRedraw)
					{
						multiListCallLog.redraw();
						treeView1.redraw();
						m_bNeedRedraw = false;
					}
				}
				
				Thread.sleep(200);
			}
			catch (Exception e)
			{	
				System.out.println("Exception in Redraw!");
			}
		}
	}

	/**
	 * Static, so it holds its BLF explicitly. It forwards a click only when the source is that
	 * BLF's call log.
	 */
	static class SymMouse extends MouseAdapter {
		private BLF blf;
		SymMouse(BLF blf) { this.blf = blf;	}
		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == blf.multiListCallLog)
				blf.multiListCallLog_mouseClicked(event);
		}
	}
}
