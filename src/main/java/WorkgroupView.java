/*
 * Polls a CGI program on the host the applet was loaded from, on a timer, and shows the reply as
 * workgroup member status, queued caller IDs, queue counters and new and archived message counts.
 * init lays out the widgets at fixed pixel positions, using texts from WorkgroupViewBundle. It
 * then starts timer1 and registers one SymAction listener for both the timer and the
 * update-frequency slider. Each tick runs timer1_ActionPerformed, which opens the URL, reads the
 * reply line by line and updates the widgets; the slider handler only changes the timer delay. The
 * reply streams and m_bEnterTimer are the state carried between ticks and into destroy.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import symantec.itools.awt.HorizontalSlider;
import symantec.itools.awt.Label3D;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.shape.HorizontalLine;
import symantec.itools.lang.Context;
import symantec.itools.util.Timer;

public class WorkgroupView extends Applet {
    protected boolean m_bEnterTimer = false;    // Set while a timer event is being handled, so that
                                                // further timer events are skipped until it is done.

    InputStream PageIn;
    /**
     * The reply streams stay open after a timer event and are closed at the start of the next one,
     * or at destroy.
     */
    DataInputStream DataIn;
    /**
     * Built anew on each tick and set back to null once the reply has been read or the request has
     * failed.
     */
    URL inURL;

    /**
     * Each label is created here and created again in init; only the instances made in init are
     * added to the applet.
     */
    Label3D label3DarchivedMM = new Label3D();
    Label3D label3DarchivedMMcnt = new Label3D();
    Label3D label3DarchivedVMcnt = new Label3D();
    Label3D label3DnewMMcnt = new Label3D();
    Label3D label3DnewVMcnt = new Label3D();
    Label3D label3DnewMM = new Label3D();
    Label3D label3DarchivedVM = new Label3D();
    Label3D label3DnewVM = new Label3D();
    Label3D label3Dnew = new Label3D();
    Label3D label3Darchived = new Label3D();
    Label3D label3DCallsAbandoned = new Label3D();
    Label3D label3DNumberOfCallsAbandoned = new Label3D();
    MultiList multiListQueueCID = new MultiList();
    MultiList multiListWrokgroupStatus = new MultiList();
    HorizontalLine horizontalLine2 = new HorizontalLine();
    HorizontalLine horizontalLine1 = new HorizontalLine();
    Label3D label3DNumOfCallersInQueue = new Label3D();
    Label3D label3DQueueStatus = new Label3D();
    HorizontalSlider horizontalSliderupdatefreq = new HorizontalSlider();
    Label3D label3D1 = new Label3D();
    Label3D label3DFrame = new Label3D();
    Label3D label3DErrorInfo = new Label3D();
    Label3D label3Dheader = new Label3D();
    /**
     * The timer repeats every 3000 ms until the slider is first moved; from then on the delay is
     * the slider value in whole seconds.
     */
    Timer timer1 = new Timer(3000,true);


    /**
     * Loaded once, when the class is loaded. A getString key that is absent from
     * WorkgroupViewBundle throws MissingResourceException, which init's catch swallows, leaving
     * the layout half built.
     */
    static ResourceBundle workgroupViewBundle = ResourceBundle.getBundle("WorkgroupViewBundle");    	

    /**
    * Invoked when this applet is closed by the browser, and after <code>stop</code>.
    * Called only once.
    */
    public void destroy() {
        System.out.println("Applet Destroy!");
        // The timer is stopped first so that no new tick reopens streams while they are being
        // closed.
        timer1.stop();
        // The reply streams of the last timer event are closed here, as no later event closes them.
        try { if( PageIn != null) PageIn.close(); } catch( IOException e) {}
    }

    void horizontalSliderupdatefreq_actionPerformed(ActionEvent event)
    {
        horizontalSliderupdatefreq.repaint(); 
                 
        try
        { 
            // Slider values are seconds: a value of 5 gives a delay of 5000 ms, and the label then
            // reads the bundle text plus " 5 Sec.". Any exception is ignored, so whatever was
            // already set before the failure stays.
            timer1.setDelay(1000*horizontalSliderupdatefreq.getValue());

            label3D1.setText(workgroupViewBundle.getString("label3D1_text") + " " + Integer.toString(timer1.getDelay()/1000) + " Sec.");
            // restart makes the new delay count from now rather than from the last tick.
            timer1.restart();	 
        }	
        catch(Exception e)
        {
        } 
    
    }
    /**
     * With setLayout(null), the coordinates given to reshape and setBounds are the final
     * positions. Any exception in the block is swallowed and the widgets after it are not created,
     * but the listeners below are still registered.
     */
    public void init() {
        super.init();

        try {
            Context.setDocumentBase(getDocumentBase());
            setLayout(null);
           addNotify();
            resize(479,468);
            setFont(new Font("Dialog", Font.BOLD, 12));
            setSize(479,468);
            setForeground(Color.black);
            // The message panel is a grid of 108-pixel cells at x = 24, 132, 240 and 348. Row y=72
            // holds the New and Archived titles, each two cells wide. Row y=108 holds the voice
            // and mixed-media names, and row y=144 holds the counts that each MSG reply rewrites.
            label3DarchivedMM = new Label3D();
            label3DarchivedMM.reshape(348,108,108,24);
            add(label3DarchivedMM);
            label3DarchivedMM.setBounds(348,108,108,24);
            label3DarchivedMM.setText(workgroupViewBundle.getString("label3DarchivedMM_text"));
            label3DarchivedMMcnt = new Label3D();
            label3DarchivedMMcnt.reshape(348,144,108,24);
            label3DarchivedMMcnt.setBackground(Color.lightGray);
            label3DarchivedMMcnt.setBounds(348,144,108,24);
            add(label3DarchivedMMcnt);
            label3DarchivedMMcnt.setText(workgroupViewBundle.getString("label3DarchivedMMcnt_text"));
            label3DarchivedVMcnt = new Label3D();
            label3DarchivedVMcnt.reshape(240,144,108,24);
            label3DarchivedVMcnt.setBackground(Color.pink);
            label3DarchivedVMcnt.setBounds(240,144,108,24);
            add(label3DarchivedVMcnt);
            label3DarchivedVMcnt.setText(workgroupViewBundle.getString("label3DarchivedVMcnt_text"));
            label3DnewMMcnt = new Label3D();
            label3DnewMMcnt.reshape(132,144,108,24);
            label3DnewMMcnt.setBackground(Color.lightGray);
            label3DnewMMcnt.setBounds(132,144,108,24);
            add(label3DnewMMcnt);
            label3DnewMMcnt.setText(workgroupViewBundle.getString("label3DnewMMcnt_text"));
            label3DnewVMcnt = new Label3D();
            label3DnewVMcnt.reshape(24,144,108,24);
            label3DnewVMcnt.setBackground(Color.pink);
            label3DnewVMcnt.setBounds(24,144,108,24);
            add(label3DnewVMcnt);
            label3DnewVMcnt.setText(workgroupViewBundle.getString("label3DnewVMcnt_text"));
            label3DnewMM = new Label3D();
            label3DnewMM.reshape(132,108,108,24);
            add(label3DnewMM);
            label3DnewMM.setBounds(132,108,108,24);
            label3DnewMM.setText(workgroupViewBundle.getString("label3DnewMM_text"));
            label3DarchivedVM = new Label3D();
            label3DarchivedVM.reshape(240,108,108,24);
            add(label3DarchivedVM);
            label3DarchivedVM.setBounds(240,108,108,24);
            label3DarchivedVM.setText(workgroupViewBundle.getString("label3DarchivedVM_text"));
            label3DnewVM = new Label3D();
            label3DnewVM.reshape(24,108,108,24);
            add(label3DnewVM);
            label3DnewVM.setBounds(24,108,108,24);
            label3DnewVM.setText(workgroupViewBundle.getString("label3DnewVM_text"));
            label3Dnew = new Label3D();
            label3Dnew.reshape(24,72,216,25);
            label3Dnew.setBackground(new Color(187, 225, 213));
            label3Dnew.setBounds(24,72,216,25);
            add(label3Dnew);
            label3Dnew.setText(workgroupViewBundle.getString("label3Dnew_text"));
            label3Darchived = new Label3D();
            label3Darchived.reshape(240,72,216,25);
            // The Archived title is set back to this same RGB value whenever both archived counts
            // read "0", and again on an ERROR reply.
            label3Darchived.setBackground(new Color(171, 215, 235));
            label3Darchived.setBounds(240,72,216,25);
            add(label3Darchived);
            label3Darchived.setText(workgroupViewBundle.getString("label3Darchived_text"));
            label3DCallsAbandoned = new Label3D();
            label3DCallsAbandoned.reshape(348,180,108,24);
            label3DCallsAbandoned.setBackground(Color.lightGray);
            label3DCallsAbandoned.setBounds(348,180,108,24);
            add(label3DCallsAbandoned);
            label3DCallsAbandoned.setText(workgroupViewBundle.getString("label3DCallsAbandoned_text"));
            label3DNumberOfCallsAbandoned = new Label3D();
            // This cell is twice the height of the heading above it. The QUEUE entry of a WRKGRP
            // section writes the abandoned-call count here.
            label3DNumberOfCallsAbandoned.reshape(348,204,108,48);
            label3DNumberOfCallsAbandoned.setBackground(new Color(255, 225, 187));
            label3DNumberOfCallsAbandoned.setBounds(348,204,108,48);
            add(label3DNumberOfCallsAbandoned);
            label3DNumberOfCallsAbandoned.setText(workgroupViewBundle.getString("label3DNumberOfCallsAbandoned_text"));
            // A single-column list with one caller ID per row, filled from the QCID entries of the
            // reply.
            multiListQueueCID.reshape(132,180,216,72);
            add(multiListQueueCID);
            multiListQueueCID.setBackground(Color.white);
            multiListQueueCID.setBounds(132,180,216,72);
            String[] tempString = new String[1];
            tempString[0] = workgroupViewBundle.getString("multiListQueueCID_headings0");
            multiListQueueCID.setHeadings(tempString);
            // Four columns, filled by each MEMBER entry of the reply: four lines taken in the same
            // order as these headings.
            multiListWrokgroupStatus.reshape(24,264,432,144);
            add(multiListWrokgroupStatus);
            multiListWrokgroupStatus.setBackground(Color.white);
            multiListWrokgroupStatus.setBounds(24,264,432,144);
            String[] tempString1 = new String[4];
            tempString1[0] = workgroupViewBundle.getString("multiListWrokgroupStatus_headings0");
            tempString1[1] = workgroupViewBundle.getString("multiListWrokgroupStatus_headings1");
            tempString1[2] = workgroupViewBundle.getString("multiListWrokgroupStatus_headings2");
            tempString1[3] = workgroupViewBundle.getString("multiListWrokgroupStatus_headings3");
            multiListWrokgroupStatus.setHeadings(tempString1);
            horizontalLine2 = new HorizontalLine();
            horizontalLine2.reshape(24,408,432,2);
            add(horizontalLine2);
            horizontalLine2.setBounds(24,408,432,2);
            horizontalLine1 = new HorizontalLine();
            horizontalLine1.reshape(24,252,432,2);
            add(horizontalLine1);
            horizontalLine1.setBounds(24,252,432,2);
            label3DNumOfCallersInQueue = new Label3D();
            // The QUEUE entry writes its first line, the number of callers waiting, into this
            // cell.
            label3DNumOfCallersInQueue.reshape(24,204,108,48);
            label3DNumOfCallersInQueue.setBackground(new Color(255, 225, 187));
            label3DNumOfCallersInQueue.setBounds(24,204,108,48);
            add(label3DNumOfCallersInQueue);
            label3DNumOfCallersInQueue.setText(workgroupViewBundle.getString("label3DNumOfCallersInQueue_text"));
            label3DQueueStatus = new Label3D();
            label3DQueueStatus.reshape(24,180,108,24);
            label3DQueueStatus.setBackground(Color.lightGray);
            label3DQueueStatus.setBounds(24,180,108,24);
            add(label3DQueueStatus);
            label3DQueueStatus.setText(workgroupViewBundle.getString("label3DQueueStatus_text"));
            horizontalSliderupdatefreq = new HorizontalSlider();
            horizontalSliderupdatefreq.reshape(156,420,300,24);
            add(horizontalSliderupdatefreq);
            horizontalSliderupdatefreq.setBounds(156,420,300,24);
            // The slider starts at 3 to match the 3000 ms initial delay; the label beside it is
            // computed from the timer as 3000 / 1000 = 3.
            horizontalSliderupdatefreq.setValue(3);
            label3D1 = new Label3D();
            label3D1.reshape(24,420,132,24);
            add(label3D1);
            label3D1.setBounds(24,420,132,24);
            label3D1.setText(workgroupViewBundle.getString("label3D1_text") + " " + Integer.toString(timer1.getDelay()/1000) + " Sec.");
            // Error information window
            label3DErrorInfo = new Label3D();
            // This label is inset 4 pixels inside label3DFrame (28 = 24 + 4, 424 = 432 - 8). It is
            // added before the frame, so AWT stacks it above the frame.
            label3DErrorInfo.reshape(28,454,424,24);
            label3DErrorInfo.setBevelStyle(0);
            add(label3DErrorInfo);
            label3DErrorInfo.setBounds(28,454,424,24);
            // Later ticks clear this text after a successful connect and set it after a network
            // failure or from an ERROR reply.
            label3DErrorInfo.setText("No error.");
            
            label3DFrame = new Label3D();
            label3DFrame.reshape(24,450,432,32);
            add(label3DFrame);
            label3DFrame.setBounds(24,450,432,32);
            
            
            // header
            label3Dheader = new Label3D();
            label3Dheader.reshape(24,24,432,38);
            label3Dheader.setFont(new Font("Dialog", Font.BOLD, 12));
            label3Dheader.setBounds(24,24,432,38);
            label3Dheader.setBackground(Color.orange);
            add(label3Dheader);
            label3Dheader.setText(workgroupViewBundle.getString("label3Dheader_text"));
            getParameter("MachineName");
            
            // The header ends with the ExtensionNumber parameter, the same value each request
            // sends as both extnum and wrkgrp; if the parameter is absent, the text "null" is
            // appended.
            label3Dheader.setText(workgroupViewBundle.getString("label3Dheader_text") + getParameter("ExtensionNumber"));
            
            // The delay is changed in the slider event, not inside the timer.
            timer1.start();
        } catch (Exception e) {}

        // The listeners are registered outside the try, so timer and slider events are handled
        // even if part of the layout failed.
        SymAction lSymAction = new SymAction();
        timer1.addActionListener(lSymAction);
        horizontalSliderupdatefreq.addActionListener(lSymAction);
    }

    /**
    * Invoked when this applet becomes active.  Called just before the applet
    * is about to start running.
    */
    public void start() {
        System.out.println("Applet Start!");

        // timer1 was already started in init; this call starts it again when the applet becomes
        // active after a stop.
        timer1.start();
    }

    /**
    * Invoked when this applet becomes inactive.  Called just after the applet
    * has run, and when the applet becomes inactive.
    */
    public void stop() {
        System.out.println("Applet Stop!");

        timer1.stop();
    }

    /**
     * Runs one poll: it closes the previous reply streams, requests a new reply and walks its
     * sections, updating the widgets in place. m_bEnterTimer stays true for the whole poll; every
     * return inside the synchronized block, and its normal end, resets it to false.
     */
    void timer1_ActionPerformed(ActionEvent event)
    {
        String strBuf;
        String Category = "";
        String CallerId = "";           
        String UrgentVMMsgCount, NewVMMsgCount, SavedVMMsgCount;
        String NewMMMsgCount, SavedMMMsgCount;
        int iNewMsg = 0;
        int iUrgentMsg = 0;
        int iRemoveNumber;
        
                             
        // The flag is read before the lock is taken, so a tick that arrives during a poll is
        // dropped rather than queued behind it.
        if( m_bEnterTimer)
        {
            System.out.println("Enter Timer Already! Discard this timer Event!");
            return;     // If we have already enter timer event, just discard this event.
        }
        
        synchronized( this)
        {
            // Close the streams left over from the previous event.
            try
            {
                if( PageIn != null)
                    PageIn.close();
                if( DataIn != null)
                    DataIn.close();
            }
            catch( IOException e)   // Catch any network exception
            {
                // If the close fails, this tick is abandoned: the references are dropped, the
                // error is shown, and the next tick starts again from null streams.
                inURL = null;
                PageIn = null;
                DataIn = null;
                try
                {
                    label3DErrorInfo.setText("Error in network communication.");
                } catch( Exception xe)
                {
                }               
                m_bEnterTimer = false;
                System.out.println("m_bEnterTimer set to false!");
                return;
            }

            // Lose the reference to force gc
            inURL = null;
            PageIn = null;
            DataIn = null;
            System.gc();
            
            try
            {
                m_bEnterTimer = true;           // m_bEnterTimer need to be protected by synchronized block.
                System.out.println("Enter Timer Set to True!");
                System.out.println( "Time Hit!");

                // The request goes to a fixed CGI path on the code-base host. The query joins
                // name:value pairs with '&' and ends with a trailing '&', and ExtensionNumber
                // fills both extnum and wrkgrp.
                String httpAddr = "http://" + getCodeBase().getHost() + "/altireach/cgi-shl/altigen/webview.exe";
                
                httpAddr += "?extnum:" + getParameter("ExtensionNumber");
                httpAddr += "&wrkgrp:" + getParameter("ExtensionNumber");
                httpAddr += "&clientid:" + getParameter("ClientID");
                httpAddr += "&ipaddr:" + getCodeBase().getHost() + "&";

                System.out.println("HttpAddr="+httpAddr);
                inURL = new URL(httpAddr);
                System.out.println("inURL.openStream1");
                try
                {
                    // If opening fails, the tick ends here with the error shown, and the next tick
                    // retries with a fresh URL.
                    PageIn = inURL.openStream();
                }
                catch( Exception e)
                {
                    System.out.println( "Open URL Fail!");
                    
                    inURL = null;
                    PageIn = null;
                    DataIn = null;
                    try
                    {
                        label3DErrorInfo.setText("Error in network communication.");
                    } catch( Exception xe)
                    {
                    }               
                    m_bEnterTimer = false;
                    System.out.println("m_bEnterTimer set to false!");
                    System.gc();

                    return;
                }
                System.out.println("inURL.openStream2");
                
                try
                {
                    // A successful connect clears any earlier error text.
                    label3DErrorInfo.setText("");
                } catch( Exception e)
                {
                }
                DataIn = new DataInputStream(PageIn);
    
                // These are the row counts before this update. Rows are written again from index
                // 0, and any surplus left from the previous update is removed after the WRKGRP
                // section.
                int iSaveWrkGrpLstPos = multiListWrokgroupStatus.getNumberOfRows();
                int iSaveQCIDLstPos = multiListQueueCID.getNumberOfRows();
                
                // The reply is a sequence of sections, each opened by a category line: WRKGRP, MSG
                // or ERROR. A line of any other category is skipped, one line at a time, and the
                // loop ends when readLine returns null at the end of the stream.
                for( Category = DataIn.readLine(); Category != null; )
                {
                    if( Category.equals("WRKGRP"))
                    {
                        label3DErrorInfo.setText("");
                        // WRKGRP is followed by tagged entries: MEMBER plus four lines, QCID plus
                        // one line, or QUEUE plus two lines. RowNum and RowNum1 stay one past the
                        // number of QCID and MEMBER rows written, so each new row goes at index
                        // counter - 1.
                        String SubCategory = DataIn.readLine();
                        int RowNum = 1;
                        int RowNum1 = 1;
                        while( SubCategory != null)
                        {
                            if( SubCategory.equals("MEMBER"))
                            {
                                strBuf = DataIn.readLine();
                                System.out.print(strBuf + ":");
                                multiListWrokgroupStatus.addTextCell(RowNum1 - 1, 0, strBuf);

                                strBuf = DataIn.readLine();
                                System.out.println(strBuf);
                                multiListWrokgroupStatus.addTextCell(RowNum1 - 1, 1, strBuf);
                                multiListWrokgroupStatus.addTextCell(RowNum1 - 1, 2, DataIn.readLine());
                                multiListWrokgroupStatus.addTextCell(RowNum1 - 1, 3, DataIn.readLine());
                                RowNum1++;
                            }
                            else if( SubCategory.equals("QCID"))
                            {
                                multiListQueueCID.addTextCell(RowNum-1, 0, DataIn.readLine());
                                RowNum++;
                            }
                            else if( SubCategory.equals("QUEUE"))
                            {
                                label3DNumOfCallersInQueue.setText(DataIn.readLine());
                                label3DNumberOfCallsAbandoned.setText(DataIn.readLine());
                            }
                            else
                            {
                                // The unrecognized line is the header of the next section. The
                                // continue below skips the readLine at the loop end, so this
                                // header is not lost.
                                Category = SubCategory;
                                break;
                            }
                            
                            SubCategory = DataIn.readLine();
                        }
                        // Drop the rows left over from the previous update.
                        for( iRemoveNumber = 0; iRemoveNumber < iSaveWrkGrpLstPos + 1 - RowNum1; iRemoveNumber++)
                             multiListWrokgroupStatus.removeRow(RowNum1 - 1);
                        // As in the loop above, surplus rows are removed one at a time at the
                        // first unused index. With 5 rows saved and 3 written (counter ends at 4),
                        // 5 + 1 - 4 = 2 removals at index 3 leave 3 rows; a count of zero or less
                        // removes nothing.
                        for( iRemoveNumber = 0; iRemoveNumber < iSaveQCIDLstPos + 1 - RowNum; iRemoveNumber++)
                            multiListQueueCID.removeRow(RowNum - 1);
                            
                        // If the section ended at the end of the stream, control falls to the
                        // readLine at the loop end, which returns null again and ends the loop.
                        if( SubCategory != null)
                            continue;
                    }
                    else if( Category.equals("MSG"))
                    {
                        // MSG is a fixed block of 18 lines (positions 0-17). Only positions 1
                        // (urgent voice), 2 (new voice), 3 (saved voice), 11 (new mixed-media) and
                        // 13 (saved mixed-media) are used; the other lines are read only to stay
                        // in step with the reply.
                        iNewMsg = 0;
                        iUrgentMsg = 0;
                        label3DErrorInfo.setText("");
                        strBuf = DataIn.readLine();         // Location 0
                        UrgentVMMsgCount = DataIn.readLine();          
                        NewVMMsgCount = DataIn.readLine();
                        SavedVMMsgCount = DataIn.readLine();
                        strBuf = DataIn.readLine();         // Location 4
                        strBuf = DataIn.readLine();
                        strBuf = DataIn.readLine();
                        strBuf = DataIn.readLine();         // Location 7
                        strBuf = DataIn.readLine();
                        strBuf = DataIn.readLine();
                        strBuf = DataIn.readLine();
                        NewMMMsgCount = DataIn.readLine();
                        strBuf = DataIn.readLine();
                        SavedMMMsgCount = DataIn.readLine();
                        strBuf = DataIn.readLine();         // Location 14
                        strBuf = DataIn.readLine();
                        strBuf = DataIn.readLine();
                        strBuf = DataIn.readLine();         // Location 17     
                        // Urgent messages are counted as new, so urgent "2" and new "3" show as 5.
                        // A non-numeric or missing count throws NumberFormatException, which the
                        // generic catch swallows, leaving the count labels unchanged.
                        iNewMsg = Integer.parseInt(NewVMMsgCount);
                        iUrgentMsg = Integer.parseInt(UrgentVMMsgCount);
                        iNewMsg += iUrgentMsg;
                        NewVMMsgCount = String.valueOf(iNewMsg);
                        if(NewVMMsgCount.equals(label3DnewVMcnt.getText()))
                        {
                            if(NewVMMsgCount.equals("0") && NewMMMsgCount.equals("0"))
                                label3Dnew.setBackground(new Color( 12313045));
                            else
                                label3Dnew.setBackground(Color.red);        
                            label3Dnew.repaint();
                        }
                        
                        // Archived turns red when either saved count is not "0". The test compares
                        // the raw text, so "00" or " 0" counts as nonzero.
                        if(SavedVMMsgCount.equals("0") && SavedMMMsgCount.equals("0"))
                            label3Darchived.setBackground(new Color( 171, 215, 235));  
                        else
                            label3Darchived.setBackground(Color.red);
                        label3Darchived.repaint();
                        
                        label3DnewVMcnt.setText(NewVMMsgCount);
                        label3DnewMMcnt.setText(NewMMMsgCount);
                        label3DarchivedVMcnt.setText(SavedVMMsgCount);
                        label3DarchivedMMcnt.setText(SavedMMMsgCount);
                    }     
                    else if( Category.equals("ERROR"))
                    {
                        // Just clear screen
                        label3Dnew.setBackground(new Color( 12313045));
                        label3Dnew.repaint();
                        label3Darchived.setBackground(new Color( 171, 215, 235));
                        label3Darchived.repaint();
                        label3DnewVMcnt.setText("0");
                        label3DnewMMcnt.setText("0");
                        label3DarchivedVMcnt.setText("0");
                        label3DarchivedMMcnt.setText("0");
                        multiListQueueCID.clear();
                        multiListWrokgroupStatus.clear();
                        label3DNumOfCallersInQueue.setText("0");
                        label3DNumberOfCallsAbandoned.setText("0");
                        // The line after ERROR is shown as the error text, and break ends the
                        // reading of this reply, so any lines after it are ignored.
                        label3DErrorInfo.setText(DataIn.readLine());
                        
                        break;
                    }
                    Category = DataIn.readLine();
                }
                
                inURL = null;
                
                System.out.println("Exit Timmer!");
                
            }
            catch (MalformedURLException e){
                // A malformed URL is reported in the browser status line. This branch then falls
                // through to the flag reset below, unlike the IOException branch, which returns on
                // its own.
                showStatus("MalformedURLException");
            }
            catch( IOException e) // Catch any network exception
            {
                try
                {
                    label3DErrorInfo.setText("Error in network communication.");
                    // The streams are closed here, as the next event no longer sees them.
                    PageIn.close();
                } catch( Exception xe)
                {
                }               

                // A read failure partway through a reply leaves the widgets partly updated by this
                // tick until a later tick rewrites them.
                inURL = null;
                PageIn = null;
                DataIn = null;
                System.gc();
                m_bEnterTimer = false;
                System.out.println("m_bEnterTimer set to false!");
                return;
            }
            catch( Exception e)
            {
            }

            // This is reached after a normal pass, a MalformedURLException, or any other swallowed
            // exception, such as a bad count in a MSG section.
            m_bEnterTimer = false;
            System.out.println("m_bEnterTimer set to false!");
        }
    }

    /**
     * One listener serves both sources and dispatches by the identity of the event source; events
     * from any other source are ignored.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == timer1)
                timer1_ActionPerformed(event);
            else if (object == horizontalSliderupdatefreq)
                horizontalSliderupdatefreq_actionPerformed(event);
        }
    }
}
