/*
 * Mirrors telephone port activity, read as text lines from an ALTILINK_CONNECTION, into a tree of
 * extension and trunk nodes and into the widgets for the user's own phone: caller ID, info line,
 * four hold slots, message lamp and call log. The constructor only stores references, and run then
 * reads lines until receive returns null or anything throws. Each accepted line has a
 * four-hex-digit pad in "%{...}", a keyword, and perhaps an OD= pad naming a second party. The
 * first event from an unknown pad only sends an "at {pad} qs" query. The QS reply creates the PORT
 * entry and tree node that the other keyword handlers later update.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.List;

import symantec.itools.awt.Label3D;
import symantec.itools.awt.LabelButton;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;

/**
 * Keeps no port bookkeeping in fields. The PORT table, query flags, workgroup list and call log
 * are locals of run, built empty each time run starts. MyExt and the widgets are references passed
 * in by the caller, and run reads and writes them in place.
 */
class MONITOR implements Runnable
{
    /**
     * Source of events, one line per receive call with null meaning the end of the stream. Also
     * the sink for the "at {pad} qs" port queries and the "SO" command sent when the user's own
     * phone reports an error.
     */
    ALTILINK_CONNECTION     AltiLink;
    /**
     * Caller ID for the user's own phone. RING and STCHG connected fill it, STCHG idle clears it,
     * and when a held call goes into voice mail it takes over that hold slot's text.
     */
    Label3D                 label3DCID;
    /**
     * Message-waiting lamp, driven only by its background colour: red for on, Color.lightGray for
     * off. Both the QF and MWI handlers set it and then repaint it.
     */
    Label3D                 label3DMWI;
    /**
     * Receives the whole 30-element call-log array, nulls included, each time RING or NEWCALL adds
     * an entry for the user's phone.
     */
    MultiList               multiListCallLog;
    List                    list1;
    TreeView                treeview;
    /**
     * Indexed [slot][chan] like portArray. An entry stays null until a QS reply registers an
     * extension or trunk there, and a non-null entry is what stops later QS replies from
     * registering that port again.
     */
    TreeNode                treeNodeArray[][];
    /**
     * Parent node for extension entries, expanded after each insert. treeNodeTrunk below is the
     * parent for trunk entries.
     */
    TreeNode                treeNodeExtension;
    TreeNode                treeNodeTrunk;
    /**
     * image1 marks an idle port, and image2 marks a port in any other state, both when a node is
     * created and when STCHG updates it.
     */
    Image                   image1;
    Image                   image2;
    /**
     * Scratch value chosen per QS reply, either image1 or image2, then used as both images of the
     * new node.
     */
    Image                   initialImage;

    /**
     * Hold slot n (1 to 4) pairs buttonHoldn with label3DHoldnCID and with index n-1 of
     * MyExt.PadOnHold and MyExt.LocOnHold. The STCHG handlers pick the pair by that index.
     */
    LabelButton             buttonHold1;
    LabelButton             buttonHold2;
    LabelButton             buttonHold3;
    LabelButton             buttonHold4;
    Label3D                 label3DHold3CID;
    Label3D                 label3DHold4CID;
    Label3D                 label3DHold2CID;
    Label3D                 label3DHold1CID;

    /**
     * Shows the DNIS and workgroup name of the user's ringing call. STCHG idle and error on the
     * user's pad clear it, and the catch in run writes the broken-link message into it.
     */
    Label3D                 label3DInfo;
    /**
     * The user's own phone. run matches its Pad against each line's pad, learns Pad from QS
     * replies, and keeps its state, CallerID, ConnectedPad and hold-slot arrays current.
     */
    EXTENSION               MyExt;
    int                     SLOT_UNKNOWN_TYPE;
    final int               SLOT_WIRELESS = 1;
    /**
     * One entry per slot. It holds SLOT_WIRELESS once the first wireless QS reply for that slot
     * arrives, and the value 0 written by initSlotTypeTlb until then.
     */
    int[]                   slotType      = new int[BLF.MAX_SLOT];

    /**
     * Copies its arguments into fields and does nothing else, so nothing is read or sent until run
     * is called. tNodeArray is indexed [slot][chan] with slot below BLF.MAX_SLOT and chan below
     * BLF.MAX_EXT_PER_SLOT for every non-QS event that reaches the handlers.
     */
    MONITOR(
        ALTILINK_CONNECTION Connection,
        EXTENSION           Ext,
        Label3D             LabelCID,
        Label3D             LabelMWI,
        MultiList           CallLog,
        List                Tlist1,
        TreeView            tview,
        TreeNode            tNodeArray[][],
        TreeNode            tNodeExtension,
        TreeNode            tNodeTrunk,
        Image               Timage1,
        Image               Timage2,
        LabelButton         TbuttonHold1,
        LabelButton         TbuttonHold2,
        LabelButton         TbuttonHold3,
        LabelButton         TbuttonHold4,
        Label3D             Tlabel3DHold1CID,
        Label3D             Tlabel3DHold2CID,
        Label3D             Tlabel3DHold3CID,
        Label3D             Tlabel3DHold4CID,
        Label3D             Tlabel3DInfo )
    {
        AltiLink            = Connection;
        MyExt               = Ext;
        label3DCID          = LabelCID;
        label3DMWI          = LabelMWI;
        multiListCallLog    = CallLog;
        list1               = Tlist1;
        treeview            = tview;
        treeNodeArray       = tNodeArray;
        treeNodeExtension   = tNodeExtension;
        treeNodeTrunk       = tNodeTrunk;
        image1              = Timage1;
        image2              = Timage2;

        buttonHold1         = TbuttonHold1;
        buttonHold2         = TbuttonHold2;
        buttonHold3         = TbuttonHold3;
        buttonHold4         = TbuttonHold4;
        label3DHold1CID     = Tlabel3DHold1CID;
        label3DHold2CID     = Tlabel3DHold2CID;
        label3DHold3CID     = Tlabel3DHold3CID;
        label3DHold4CID     = Tlabel3DHold4CID;

        label3DInfo         = Tlabel3DInfo;
    }

    /**
     * Returns the text after the first occurrence of paramStr, up to the next space or the end of
     * inStr, or null when paramStr does not occur. For example, getParam("X EXTNO=201 ED=ON",
     * "ED=") gives "ON". A space right after paramStr gives "". A null inStr throws
     * NullPointerException.
     */
    static String getParam(
        String inStr,
        String paramStr
                          )
    {
        int pos;
        // indexOf also matches paramStr inside a longer token. Searching "ED=" in "SPEED=5 ED=ON"
        // finds the first match and returns "5".
        if ( ( pos = inStr.indexOf( paramStr ) ) >= 0 )
        {
            int firstSpacePos;
            String tempStr = inStr.substring(pos + paramStr.length());
            // With no space after the value, the value runs to the end of the string.
            if ( ( firstSpacePos = tempStr.indexOf(" ") ) < 0 )
                return ( tempStr );
            String outStr = tempStr.substring(0, firstSpacePos);
            return ( outStr );
        }
        return ( null );
    }
                            
    /**
     * Writes 0 into every slot entry, so no slot counts as wireless until a wireless QS reply
     * marks it. run calls this once before reading any line.
     */
    void initSlotTypeTlb()
    {
        for ( int i = 0; i < slotType.length; i++ ) slotType[i] = 0;
    }
    
    /**
     * Reads and handles event lines until the connection returns null, then returns. Any exception
     * inside the loop ends it instead, through the catch at the bottom. Each line goes through
     * pad, keyword and port-registration gates before the handler for its keyword runs. The
     * handlers share the locals declared here across lines.
     */
    public void run()
    {
        // ExtNum, szStatus and iCurrentStatus live outside the loop and are not reset per line. A
        // QS line without a matching RC= code therefore reuses whatever the previous line left in
        // them. Each QS line starts with an empty name.
        String line = null, name = null, ExtNum = null, thisPad = null;
        // Reset to "" for every line. It stays "" on a line without OD=, and the STCHG connected
        // case copies that value into MyExt.ConnectedPad.
        String otherPad = "";
        String parkLocation = "";

        int pos, lPos, slot, chan, idx;
        // slotOther and chanOther are not reset per line. On a line without OD=, any handler that
        // indexes portArray[slotOther][chanOther] uses the party from the last line that had one,
        // or slot 0 channel 0 before any.
        int slotOther = 0, chanOther = 0;
        int mPos, i;

        // Call log, newest first. itemLog counts the entries carried over on the next insert and
        // never exceeds 29, so the array holds at most 30 entries.
        String [] CallLogString = new String[30];
        String keyword = null;
        int itemLog = 0;
        boolean isDedicatedExt, isWirExt;
        // Number of filled entries in workgroupArray. The DNIS lookup in RING scans only up to it.
        int iWorkgroup = 0;

        // Per-port query state: 0 means never seen, 2 means an "at {pad} qs" query was sent and no
        // reply has registered the port yet, and 1 means the port is registered. Only QS replies
        // for extensions and trunks move a port to 1.
        int [][] portInit = new int[BLF.MAX_SLOT][BLF.MAX_EXT_PER_SLOT];  // detect port heared before

        // Status text and number picked from the RC= code of a QS reply. The text is appended to
        // the new node's label and the number is stored in the PORT.
        String szStatus = null;
        int iCurrentStatus = -1;

        // event handler variables
            // STCHG
        String invalidStr = "invalid";
            // STCHG (picked up in voice mail)
        int     iButtonNumber = -1;
        // Declared outside the loop but assigned inside the voice-mail case before each use.
        Label3D     whichLabel = null;
        LabelButton CheckoutButton = null;
        
        // One PORT per registered extension or trunk, indexed [slot][chan] from the hex pad.
        // Entries are only ever set, never cleared, while run lives.
        PORT [][] portArray;
        // Workgroups from QS replies, in arrival order. Holds at most 255, and a repeated reply
        // adds another entry.
        WKG [] workgroupArray;
        

        // One try covers setup and the whole loop, so a single exception on any line ends
        // monitoring.
        try {
            portArray = new PORT[BLF.MAX_SLOT][BLF.MAX_EXT_PER_SLOT];
            workgroupArray = new WKG[255];
            initSlotTypeTlb();

            // Java already zero-fills new int arrays, so this loop sets the same "never seen"
            // state a second time.
            for ( i = 0; i < BLF.MAX_SLOT; i++ )
                for ( int j = 0; j < BLF.MAX_EXT_PER_SLOT; j++ )
                    portInit[i][j] = 0;
        
             // receive blocks or returns per line, and null ends the loop and run normally.
             while ( ( line = AltiLink.receive() ) != null )
             {
                line.toUpperCase();


                // Any line containing SYSPK or SYSUPK anywhere, or with the keyword EP, is dropped
                // before its pad or keyword is parsed.
                if ( (line.indexOf("SYSPK") != -1) || (line.indexOf("SYSUPK") != -1) || (line.indexOf("} EP ") != -1) )
                        continue;

                // Accepts only a pad of exactly four characters. In "%{0A1F} QS", "%{" is at 0 and
                // the first '}' is at 6, so the line passes. "%{0A1F2}" gives 7 and is dropped, as
                // is a line whose first '}' comes before "%{".
                if (((idx = line.indexOf('}')) - (pos = line.indexOf("%{"))) != 6) continue;

                otherPad = "";
                parkLocation = "";

                // The keyword is the word between the first and second spaces. For "%{0A1F} QS
                // RC=100", lPos is 7, mPos is 10 and the keyword is "QS".
                lPos = line.indexOf(' ');
		mPos = line.indexOf(' ', lPos + 1);
                
                // Drops a line whose keyword is the last word (no second space, so mPos is -1) or
                // is longer than seven characters. For example, "%{0A1F} RING" with nothing after
                // RING is dropped. This path redraws and raises the flag itself because continue
                // skips the same steps at the end of the loop.
                if (( mPos <= lPos ) || ((mPos - lPos) > 8)) {
                    treeview.redraw();
                    // The flag is written only while holding BLF.m_NeedRedrawSync, so any reader
                    // that locks the same object sees the update.
                    synchronized ( BLF.m_NeedRedrawSync )
                    {
                        BLF.m_bNeedRedraw = true;
                    }
                    continue;
                }



		keyword=line.substring(lPos+1, mPos);

                // Slot is the first two hex digits of the pad and chan the next two. For example,
                // "0A1F" gives slot 10 and chan 31. The largest value, "FF", gives 255, which the
                // check below rejects for every keyword except QS and MWI, which the all-ones pad
                // broadcasts.
                thisPad = line.substring(pos+2, idx);
                char ch = line.charAt(pos+3);
                // Character.digit gives -1 for a non-hex character, so a malformed pad can produce
                // a negative slot or channel. The array access in the next checks then throws, and
                // the catch ends run.
                slot = Character.digit(ch, 16);
                ch = line.charAt(pos+2);
                slot += Character.digit(ch, 16) * 16;
                ch = line.charAt(pos+5);
                chan = Character.digit(ch, 16);
                ch = line.charAt(pos+4);
                chan += Character.digit(ch, 16) * 16;
                
                // Out-of-range pads are dropped here except for QS and MWI. The next two gates
                // test the range themselves, so an out-of-range MWI such as the broadcast pad
                // reaches its handler without touching the port tables.
                if (((slot >= BLF.MAX_SLOT) || (chan >= BLF.MAX_EXT_PER_SLOT)) && (!keyword.equals("QS")) && (!keyword.equals("MWI"))) {
                    continue;
                }
                // While a query for this port is outstanding, every non-QS event for it is dropped
                // until a QS reply sets the state to 1.
                if ((slot < BLF.MAX_SLOT) && (chan < BLF.MAX_EXT_PER_SLOT) && (portInit[slot][chan] == 2) && (!keyword.equals("QS"))) {
                    continue;
                }
                // This is the first event from an unseen port, or from a channel of a wireless slot
                // that has no port entry yet. It asks for the port's state with "at {pad} qs",
                // marks the port 2 and drops this event. QS lines skip these gates, which is how
                // the reply gets through.
                if ((slot < BLF.MAX_SLOT) && (chan < BLF.MAX_EXT_PER_SLOT) && ((portInit[slot][chan] == 0) || (portArray[slot][chan] == null)) && (!keyword.equals("QS"))) {
                    AltiLink.send("at {" + thisPad + "} qs");
                    portInit[slot][chan] = 2;
                    continue;
                }

                // By this point, every line except QS (and MWI with an out-of-range pad) has slot
                // and chan in range, a portInit value of 1 and a non-null portArray entry. The
                // handlers below index portArray[slot][chan] without further checks. Requiring a
                // position above 0 also ignores "OD=" at the very start of the line.
                if ( ( lPos = line.indexOf("OD=") ) > 0 )
                {
                    if (keyword.equals("SYSUPK"))
                    {
                        continue;
                    }
    
                    if (keyword.equals("SYSPK"))
                    {
                        otherPad = line.substring(lPos + 6, lPos + 8) + line.substring(lPos + 9, lPos + 11);
                        ch = otherPad.charAt(1);
                        slotOther = Character.digit(ch, 16);
                        ch = otherPad.charAt(0);
                        slotOther += Character.digit(ch, 16) * 16;
                        ch = otherPad.charAt(3);
                        chanOther = Character.digit(ch, 16);
                        ch = otherPad.charAt(2);
                        chanOther += Character.digit(ch, 16) * 16;
                    }
                    else
                    {
                        // The four characters after "OD=" form the other party's pad. For
                        // "OD=0A1F", otherPad is "0A1F", slotOther is 10 and chanOther is 31.
                        otherPad = line.substring(lPos + 3, lPos + 7);
                        ch = line.charAt(lPos + 4);
                        slotOther = Character.digit(ch, 16);
                        ch = line.charAt(lPos + 3);
                        slotOther += Character.digit(ch, 16) * 16;
                        ch = line.charAt(lPos + 6);
                        chanOther = Character.digit(ch, 16);
                        ch = line.charAt(lPos + 5);
                        chanOther += Character.digit(ch, 16) * 16;
                    }
                    
                    // An out-of-range other party drops the whole line, QS replies included, since
                    // this test has no QS exemption.
                    if ((slotOther >= BLF.MAX_SLOT) || (chanOther >= BLF.MAX_EXT_PER_SLOT)) {
                        continue;
                    }
                    if ((portInit[slotOther][chanOther] == 2) && (!keyword.equals("QS"))) {
                        continue;
                    }
                    // Same registration gate as for this line's own pad. The query goes to the
                    // other party's pad, and the event is dropped so the tables never refer to an
                    // unregistered party.
                    if (((portInit[slotOther][chanOther] == 0) || (portArray[slotOther][chanOther] == null)) && (!keyword.equals("QS"))) {
                        AltiLink.send("at {" + otherPad + "} qs");
                        portInit[slotOther][chanOther] = 2;
                        continue;
                    }

                }

                // port state change (QS)
                if (keyword.equals("QS"))
                {
                    name = "";
                   // Detect extension ports
                    isDedicatedExt   = false;
                    isWirExt = false;

                    // RD=EXT is tested first, so a line carrying both prefixes counts as a
                    // dedicated extension. idx keeps the position of "RD=" for the split below.
                    if ( ( idx = line.indexOf("RD=EXT") ) >= 0 )
                    {
                        isDedicatedExt   = true;
                    } else if ( ( idx = line.indexOf("RD=WRL") ) >= 0 )
                    {
                        isWirExt = true;
                    }

                    if (isDedicatedExt || isWirExt)
                    {
                        // Splits the text after the six-character prefix at the next space. In
                        // "RD=EXT201 SALES", ExtNum is "201" and name is " SALES" with its leading
                        // space, and name runs to the end of the line, so any fields after it
                        // become part of the name. With no later space, ExtNum is the rest of the
                        // line. With a space right after the prefix, ExtNum is the rest of the
                        // line starting at that space.
                        int idx1 = line.indexOf(" ",idx);
                        if (( idx1 - idx ) > 6 )
                        {
                            name = line.substring(idx1);
                            ExtNum = line.substring(idx + 6, idx1);
                        } else {
                            ExtNum= line.substring( idx + 6);
                        }

                        // Only the first registering reply builds a port. A later QS reply for a
                        // port that already has a node changes neither its status, its name nor
                        // its PORT.
                        if ( treeNodeArray[slot][chan] == null )
                        {
                            if ( line.indexOf("RC=100") >= 0 ) initialImage = image1;
                            else initialImage = image2;

                            // RC=100 maps to 0, RC=101 to RC=103 keep their own numbers, and
                            // RC=104 to RC=118 map to 2 to 16. These are the same numbers the
                            // STCHG switch below uses for connected, offhook, ring and the others.
                            if ( line.indexOf("RC=100") >= 0 )
                            {   szStatus = "  (idle)";
                                iCurrentStatus = 0; }
                            else if ( line.indexOf("RC=101") >= 0 )
                            {   szStatus = "  (busy)";
                                iCurrentStatus = 101; }
                            else if ( line.indexOf("RC=102") >= 0 )
                            {   szStatus = "  (logoff)";
                                iCurrentStatus = 102; }
                            else if ( line.indexOf("RC=103") >= 0 )
                            {   szStatus = "  (ring no answer)";
                                iCurrentStatus = 103; }
                            else if ( line.indexOf("RC=104") >= 0 )
                            {   szStatus = "  (connected)";
                                iCurrentStatus = 2; /* connected */ }
                            else if ( line.indexOf("RC=105") >= 0 )
                            {   szStatus = "  (in use)";
                                iCurrentStatus = 3; /* inUse */ }
                            else if ( line.indexOf("RC=106") >= 0 )
                            {   szStatus = "  (offhook)";
                                iCurrentStatus = 4; /* offHook */ }
                            else if ( line.indexOf("RC=107") >= 0 )
                            {   szStatus = "  (call pending)";
                                iCurrentStatus = 5; /* call pending */ }
                            else if ( line.indexOf("RC=108") >= 0 )
                            {   szStatus = "  (ring back)";
                                iCurrentStatus = 6; /* ringback */ }
                            else if ( line.indexOf("RC=109") >= 0 )
                            {   szStatus = "  (conference)";
                                iCurrentStatus = 7; /* conference */ }
                            else if ( line.indexOf("RC=110") >= 0 )
                            {   szStatus = "  (in AA)";
                                iCurrentStatus = 8; /* inAutoAttendant */ }
                            else if ( line.indexOf("RC=111") >= 0 )
                            {   szStatus = "  (in VM)";
                                iCurrentStatus = 9; /* inVoiceMail */ }
                            else if ( line.indexOf("RC=112") >= 0 )
                            {   szStatus = "  (hold)";
                                iCurrentStatus = 10; /* hold */ }
                            else if ( line.indexOf("RC=113") >= 0 )
                            {   szStatus = "  (hold pending)";
                                iCurrentStatus = 11; /* holdPending */ }
                            else if ( line.indexOf("RC=114") >= 0 )
                            {   szStatus = "  (proceeding)";
                                iCurrentStatus = 12; /* proceeding */ }
                            else if ( line.indexOf("RC=115") >= 0 )
                            {   szStatus = "  (disconnected)";
                                iCurrentStatus = 13; /* disconnected */ }
                            else if ( line.indexOf("RC=116") >= 0 )
                            {   szStatus = "  (error)";
                                iCurrentStatus = 14; /* error */ }
                            else if ( line.indexOf("RC=117") >= 0 )
                            {   szStatus = "  (ring)";
                                iCurrentStatus = 15; /* ring */ }
                            else if ( line.indexOf("RC=118") >= 0 )
                            {   szStatus = "  (park)";
                                iCurrentStatus = 16; /* park */ }

                            // MyExt.Pad is only assigned further down, so on the reply that first
                            // teaches the user's pad this test fails and MyExt.state stays
                            // unchanged.
                            if ( thisPad.equals(MyExt.Pad) )
                            {
                                MyExt.state = iCurrentStatus;
                            }

                            // Every later "PortType != PORT.TRK" test means "is an extension".
                            PORT tempPort = new PORT(PORT.EXT, thisPad, ExtNum, name,iCurrentStatus);
                            portArray[slot][chan] = tempPort;

                            // A dedicated extension marks only its own channel registered.
                            if ( isDedicatedExt )
                            {
                                portInit[slot][chan] = 1;
                            }
                            else if ( isWirExt )
                            {
                                // The first wireless port seen on a slot marks all 255 channels of
                                // that slot as registered. A channel there without a port entry is
                                // still queried by the gate, and its QS reply registers it here.
                                portInit[slot][chan] = 1;
                                if ( slotType[slot] != SLOT_WIRELESS )
                                {
                                    slotType[slot] = SLOT_WIRELESS;
                                    for (int portIdx = 0; portIdx < BLF.MAX_EXT_PER_SLOT; portIdx++)
                                    {
                                        portInit[slot][portIdx] = 1;
                                    }
                                }
                            }

                            // insert current state
                            treeNodeArray[slot][chan] = new TreeNode(ExtNum + " " + tempPort.getName() + szStatus, initialImage, initialImage);
                            treeview.insert(treeNodeArray[slot][chan],treeNodeExtension, 0);

                            // Expanded on every insert so new extensions are visible at once.
                            treeNodeExtension.expand();

                            // save my information in case we need it later
                            if (MyExt.ExtensionNumber.equals(ExtNum)) {
                                MyExt.Pad = thisPad;
                            }
                        }
                    }

                    // Detect which port is trunk
                    if ( ( ( idx = line.indexOf("RD=TRK") ) >= 0 ) ||
                         ( ( idx = line.indexOf("RD=DID") ) >= 0 ) )
                    {
                        // A trunk has no extension number, so the four pad characters stand in for
                        // it and are turned into the label by BLF.HexToDec.
                        ExtNum = line.substring(pos+2, pos + 6);
                        
                        if ( treeNodeArray[slot][chan] == null )
                        {
                            if ( line.indexOf("RC=100") >= 0 )
                                initialImage = image1;
                            else
                                initialImage = image2;

                            // The same RC= table as for extensions, except that RC=101 reads "not
                            // ready" instead of "busy".
                            if ( line.indexOf("RC=100") >= 0 )
                            {   szStatus = "  (idle)";
                                iCurrentStatus = 0; }
                            else if ( line.indexOf("RC=101") >= 0 )
                            {   szStatus = "  (not ready)";
                                iCurrentStatus = 101; }
                            else if ( line.indexOf("RC=102") >= 0 )
                            {   szStatus = "  (logoff)";
                                iCurrentStatus = 102; }
                            else if ( line.indexOf("RC=103") >= 0 )
                            {   szStatus = "  (ring no answer)";
                                iCurrentStatus = 103; }
                            else if ( line.indexOf("RC=104") >= 0 )
                            {   szStatus = "  (connected)";
                                iCurrentStatus = 2; /* connected */ }
                            else if ( line.indexOf("RC=105") >= 0 )
                            {   szStatus = "  (in use)";
                                iCurrentStatus = 3; /* inUse */ }
                            else if ( line.indexOf("RC=106") >= 0 )
                            {   szStatus = "  (offhook)";
                                iCurrentStatus = 4; /* offHook */ }
                            else if ( line.indexOf("RC=107") >= 0 )
                            {   szStatus = "  (call pending)";
                                iCurrentStatus = 5; /* call pending */ }
                            else if ( line.indexOf("RC=108") >= 0 )
                            {   szStatus = "  (ring back)";
                                iCurrentStatus = 6; /* ringback */ }
                            else if ( line.indexOf("RC=109") >= 0 )
                            {   szStatus = "  (conference)";
                                iCurrentStatus = 7; /* conference */ }
                            else if ( line.indexOf("RC=110") >= 0 )
                            {   szStatus = "  (in AA)";
                                iCurrentStatus = 8; /* inAutoAttendant */ }
                            else if ( line.indexOf("RC=111") >= 0 )
                            {   szStatus = "  (in VM)";
                                iCurrentStatus = 9; /* inVoiceMail */ }
                            else if ( line.indexOf("RC=112") >= 0 )
                            {   szStatus = "  (hold)";
                                iCurrentStatus = 10; /* hold */ }
                            else if ( line.indexOf("RC=113") >= 0 )
                            {   szStatus = "  (hold pending)";
                                iCurrentStatus = 11; /* holdPending */ }
                            else if ( line.indexOf("RC=114") >= 0 )
                            {   szStatus = "  (proceeding)";
                                iCurrentStatus = 12; /* proceeding */ }
                            else if ( line.indexOf("RC=115") >= 0 )
                            {   szStatus = "  (disconnected)";
                                iCurrentStatus = 13; /* disconnected */ }
                            else if ( line.indexOf("RC=116") >= 0 )
                            {   szStatus = "  (error)";
                                iCurrentStatus = 14; /* error */ }
                            else if ( line.indexOf("RC=117") >= 0 )
                            {   szStatus = "  (ring)";
                                iCurrentStatus = 15; /* ring */ }
                            else if ( line.indexOf("RC=118") >= 0 )
                            {   szStatus = "  (park)";
                                iCurrentStatus = 16; /* park */ }
                        
                            ExtNum = BLF.HexToDec(ExtNum); 

                            // insert current state
                            treeNodeArray[slot][chan] = new TreeNode(ExtNum + szStatus, initialImage, initialImage);
                            treeview.insert(treeNodeArray[slot][chan],treeNodeTrunk, 0);

                            // save my information in case we need it later
                            portArray[slot][chan] = new PORT(PORT.TRK, thisPad, null, name,iCurrentStatus);
                            // A trunk PORT stores a null ExtNum and never touches MyExt. The
                            // STCHG, RING, NEWCALL and PARK labels build a trunk's text from its
                            // pad instead.
                            portInit[slot][chan] = 1;
                        }
                    }

                    // Detect wkg
                    if ( ( idx = line.indexOf("RD=WKG") ) >= 0 )
                    {
                        // Same split rule as for extensions: the workgroup number goes to ExtNum
                        // and the rest of the line from the next space goes to name.
                        int idx1 = line.indexOf(" ",idx);
                        if (( idx1 - idx ) > 6 )
                        {
                            name = line.substring(idx1);
                            ExtNum = line.substring(idx + 6, idx1);
                        } else {
                            ExtNum = line.substring(idx + 6);
                        }
                        
                        // Entries past 255 are silently ignored. A workgroup reply leaves portInit
                        // for its pad unchanged.
                        if ( iWorkgroup < 255 ) {
                            workgroupArray[iWorkgroup++] = new WKG (ExtNum, name);
                        }
                    }
                }

                // feature invoke notification (QF)
                else if (keyword.equals("QF"))
                {
                    // Feature notifications are only handled for the user's own phone, and only
                    // when the line also holds RC=000. idx then ends at the first "RD=".
                    if (thisPad.equals(MyExt.Pad))
                    {
                        if ( ( (idx = line.indexOf("RC=000")) >= 0 )
                          && ( (idx = line.indexOf("RD=")) >= 0 ) )
                        {
                            // The feature code is the two decimal digits 9 and 10 characters
                            // after "RD=". Character.digit gives -1 for a non-digit, which falls
                            // to the grey branch.
                            ch = line.charAt(idx + 10);
                            // For example, the digits '1' then '3' give 13 and light the lamp,
                            // while '0' then '9' give 9 and turn it grey.
                            int MWIFeature = Character.digit(ch, 10);
                            ch = line.charAt(idx + 9);
                            MWIFeature += Character.digit(ch, 10) * 10;

                            // Light grey is the lamp-off colour here and in the MWI branch.
                            if      ((MWIFeature >= 4) && (MWIFeature < 8))
                                label3DMWI.setBackground(Color.red);
                            else if ((MWIFeature >= 12) && (MWIFeature < 15))
                                label3DMWI.setBackground(Color.red);
                            else
                                label3DMWI.setBackground(Color.lightGray);

                            label3DMWI.repaint();
                        }
                    }
                }

                // port state change (STCHG)
                else if (keyword.equals("STCHG"))
                {
                    // The state is the two decimal digits at the fifth and sixth characters after
                    // the start of "ED=", with the character right after "=" skipped. '0' then '9'
                    // give 9 (voice mail). A non-digit adds -1 or -10 and lands in a default
                    // branch.
                    if ( (idx = line.indexOf("ED=")) >= 0 )
                    {
                        ch = line.charAt(idx + 5);
                        int curState = Character.digit(ch, 10);
                        ch = line.charAt(idx + 4);
                        curState += Character.digit(ch, 10) * 10;
                        
                        // my own extension changed state
                        if ( thisPad.equals(MyExt.Pad) )
                        {
                            // Recorded before the switch, so MyExt.state follows every state code,
                            // including the ones the switch ignores.
                            MyExt.state = curState;

                            switch ( curState ) {

                            case 0: // idle
                                // Idle clears the user's caller ID and DNIS text.
                                MyExt.setIdle();
                                label3DCID.setText("");
                                label3DInfo.setText("");
                                break;
                            
                            case 2: // connected
                                // Takes the other party from this line's OD= field. On a line
                                // without OD=, ConnectedPad becomes "" while the caller ID comes
                                // from the last party seen.
                                MyExt.ConnectedPad = otherPad;
                                MyExt.CallerID = portArray[slotOther][chanOther].getTrueCID();
                                // When the other party's CID contains "TRK", text from this line
                                // replaces it.
                                if ( MyExt.CallerID.indexOf("TRK") >= 0 )
                                {
                                    int iRD = line.indexOf("OD=");
                                    // if RD string has additional info for CID
                                    if ( line.length() - 8 > iRD )
                                    {
                                        // Skips "OD=", the four pad characters and one more
                                        // character. In "OD=0A1F 5551234", iRD+8 points at '5'
                                        // and, with no parentheses later, CallerID becomes
                                        // "5551234". The test before this requires at least one
                                        // character at that position. With a parenthesised part,
                                        // the text after ')' is used, or the text from iRD when
                                        // ')' ends the line.
                                        iRD += 8;
                                        int iLocNameBegin = line.indexOf('(', iRD);
                                        int iLocNameEnd = line.indexOf(')', iRD);
                                        if ( !(   ( iLocNameBegin < 0 )
                                               || ( iLocNameEnd < 0 )
                                               || ( iLocNameEnd <= iLocNameBegin ) ) )
                                        {
                                            if ( line.length() > iLocNameEnd + 1 )
                                                MyExt.CallerID = line.substring(iLocNameEnd+1);
                                            else
                                                MyExt.CallerID = line.substring(iRD);
                                        }
                                        else
                                            MyExt.CallerID = line.substring(iRD);
                                    }
                                }
                                label3DCID.setText( MyExt.CallerID );
                                break;

                            default: // Do nothing
                                break;
                            }
                        }
                        else {
                            //
                            // detect whether current hold
                            //
                            switch ( curState )
                            {
                            case 0: // idle
                            case 2: // connected
                                // if anybody on hold
                                for ( int iButton = 0; iButton < 4; iButton++ )
                                {
                                    // Only the first hold slot holding this pad is released. Its
                                    // label and button are reset, the button is enabled, and both
                                    // arrays are marked with the bundle's "invalid" text.
                                    if ( thisPad.equals( MyExt.PadOnHold[iButton] ) )
                                    {
                                        Label3D iLabel;
                                        LabelButton whichButton;
                                    
                                        switch ( iButton )
                                        {
                                        case 0:
                                            iLabel = label3DHold1CID;
                                            whichButton = buttonHold1;
                                            break;

                                        case 1:
                                            iLabel = label3DHold2CID;
                                            whichButton = buttonHold2;
                                            break;

                                        case 2:
                                            iLabel = label3DHold3CID;
                                            whichButton = buttonHold3;
                                            break;

                                        default:
                                            iLabel = label3DHold4CID;
                                            whichButton = buttonHold4;
                                            break;

                                        }
                                    
                                        iLabel.setText( "" );
                                        whichButton.setTextColor( Color.black );
                                        whichButton.setText(BLF.bLFBundle.getString("Hold"));
                                        whichButton.enable();
                                        MyExt.PadOnHold[iButton] = BLF.bLFBundle.getString("invalid");
                                        MyExt.LocOnHold[iButton] = BLF.bLFBundle.getString("invalid");
                                        break;
                                    }
                                }
                            
                            default:
                                break;
                            }

                        }
                        // Only ports that already have a node are relabelled. States without a
                        // case, such as 3 (in use), 16 (park), 101 to 103 or a negative value,
                        // only switch the image to image2 and keep the old text.
                        if ( treeNodeArray[slot][chan] != null )
                        {
                            switch ( curState )
                            {
                            case 0 : // idle
                                // Idle is the only state that puts image1 back.
                                treeNodeArray[slot][chan].setCollapsedImage(image1);
                                // Extensions (PORT.EXT) are labelled with their number and name.
                                // Trunks (PORT.TRK) are labelled with their pad passed through
                                // BLF.HexToDec. Every case below repeats this rule before adding
                                // its state suffix.
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (idle)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 1: // EAP
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (EAP)";
                                treeNodeArray[slot][chan].setText(line);
                                break;

                            // The connected label shows the other party's caller ID: getTrueCID
                            // for an extension and getCID for a trunk. Only this case and the
                            // queued case skip a null name.
                            case 2 : // connected
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                {
                                    line = portArray[slot][chan].ExtNum;
                                    if ( portArray[slot][chan].getName() != null )
                                        line = line + " " + portArray[slot][chan].getName();
                                    line = line + " (" + portArray[slotOther][chanOther].getTrueCID() + ")";
                                }
                                else
                                {
                                    line = BLF.HexToDec(portArray[slot][chan].Pad) + " (" + portArray[slotOther][chanOther].getCID() + ")";
                                }
                                treeNodeArray[slot][chan].setText(line);
                                break;

                            case 4 : // offhook
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (offhook)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 5 : // call pending (queued for a workgroup)
                                // The workgroup is everything after "WG=" to the end of the line,
                                // and the label also stamps the time from BLF.getCurTimeStr.
                                String WorkgroupQueue="";
                                if ( ( idx = line.indexOf("WG=") ) >= 0 )
                                    WorkgroupQueue= line.substring( idx + 3);
                           
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                {
                                    line = portArray[slot][chan].ExtNum;
                                    if ( portArray[slot][chan].getName() != null )
                                       line = line + " " + portArray[slot][chan].getName();
                                    line = line + " (queued for " + WorkgroupQueue + " at " + BLF.getCurTimeStr() + ")";
                                }
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad) + " (queued for " + WorkgroupQueue + " at " + BLF.getCurTimeStr() + ")";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 6 : // ringback
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (ring back)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 7 : // conference
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (conference)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 8 : // in auto attendent
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (in AA)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 9 : // in voice mail
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (in VM)";
                                treeNodeArray[slot][chan].setText(line);
                                //
                                // detect whether current hold
                                //
                                if ( thisPad.equals(MyExt.Pad) )
                                    break;
                        
                                // if anybody is this state
                                for ( iButtonNumber = 0;
                                iButtonNumber < 4;
                                iButtonNumber++ )
                                {
                                    if (   (     MyExt.PadOnHold[iButtonNumber].equals( thisPad ) )
                                        && !(MyExt.LocOnHold[iButtonNumber].equals( invalidStr ) ) )
                                        break;
                                }
                                // No qualifying slot (the loop ran to 4) means nothing was held
                                // here, so the case ends.
                                if ( iButtonNumber == 4 ) break;

                                // get button and label
                                switch ( iButtonNumber )
                                {
                                case 0:
                                    whichLabel    = label3DHold1CID;
                                    CheckoutButton = buttonHold1;
                                    break;
                            
                                case 1:
                                    whichLabel    = label3DHold2CID;
                                    CheckoutButton = buttonHold2;
                                    break;
                            
                                case 2:
                                    whichLabel    = label3DHold3CID;
                                    CheckoutButton = buttonHold3;
                                    break;
                            
                                default:
                                    whichLabel    = label3DHold4CID;
                                    CheckoutButton = buttonHold4;
                                    break;
                            
                                }
                        
                                // telephone got picked up on VM
                                CheckoutButton.setText( "Hold" );
                                CheckoutButton.setTextColor( Color.black );
                                label3DCID.setText( whichLabel.getText() );
                                whichLabel.setText( "" );
                                MyExt.PadOnHold[iButtonNumber] = invalidStr;
                                MyExt.LocOnHold[iButtonNumber] = invalidStr;
                                break;
                            
                            case 10 : // hold
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (hold)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 11 : // hold pending
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (hold pending)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 12 : // proceeding
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (proceeding)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 13 : // disconnected
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (disconnected)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            case 14 : // error
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (error)";
                                treeNodeArray[slot][chan].setText(line);
                                // if I've got an error
                                if ( thisPad.equals(MyExt.Pad) )
                                {
                                    AltiLink.send("AT {" + MyExt.Pad + "} SO");
                                    label3DInfo.setText("");
                                }

                                break;
                            
                            case 15 : // ring
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                if ( portArray[slot][chan].PortType != PORT.TRK )
                                    line = portArray[slot][chan].ExtNum + " " + portArray[slot][chan].getName();
                                else
                                    line = BLF.HexToDec(portArray[slot][chan].Pad);
                        
                                line = line + "  (ring)";
                                treeNodeArray[slot][chan].setText(line);
                                break;
                            
                            // Every state without a case only switches to image2.
                            default : // default
                                treeNodeArray[slot][chan].setCollapsedImage(image2);
                                break;
                                            
                            }
                        }
                    }
                    
                }
                // someone is ringing somebody else!
                else if ( (keyword.equals("RING")) &&
                     (portArray[slot][chan].PortType != PORT.TRK ) )
                {
                    // RING is handled only when the ringing port is an extension. The caller ID
                    // stays "" when the line has no "ED=", and the caller's node is still
                    // relabelled below.
                    String callerID = new String();

                    if ( ( idx = line.indexOf("ED=") ) >= 0 )
                    {
                        pos = line.indexOf(" ",idx);
                        if ( pos < 0 ) pos = line.length();
                        // When a space or the end of the line directly follows "ED=", the caller
                        // ID comes from the other party's PORT instead of from the line.
                        if ( (idx + 3) == pos )
                        {
                            callerID = portArray[slotOther][chanOther].getCID();
                        }
                        else
                        {
                            // Parentheses are searched anywhere after "ED=". With "ED=(A)B C", the
                            // text between ')' and the next space gives "B". With "ED=(A) C",
                            // nothing follows ')', so the whole "(A)" is used. Without a matching
                            // pair, the ED= value up to the next space is used.
                            int iLocNameBegin = line.indexOf('(', idx);
                            int iLocNameEnd = line.indexOf(')', idx);
                            if ( !(   ( iLocNameBegin < 0 )
                                   || ( iLocNameEnd < 0 )
                                   || ( iLocNameEnd <= iLocNameBegin ) ) ) {
                                pos = line.indexOf(" ",iLocNameEnd);
                                if ( pos < 0 ) pos = line.length();
                                if ( pos > iLocNameEnd + 1 )
                                    callerID = line.substring(iLocNameEnd+1,pos);
                                else
                                    callerID = line.substring(idx+3,pos);
                            }
                            else {
                                callerID = line.substring(idx+3,pos);
                            }
                        }

                        // if this is me, display caller ID on appearance
                        if ( thisPad.equals( MyExt.Pad ) )
                        {
                            // An extension caller's name comes from its PORT, and a trunk caller's
                            // name is everything after "NAME=" to the end of the line.
                            String callerName = "";
                            if ( portArray[slotOther][chanOther].PortType != PORT.TRK )
                                callerName = portArray[slotOther][chanOther].getName();
                            else
                            {
                                if ( (idx=line.indexOf("NAME=")) >= 0 )
                                    callerName = line.substring(idx+5);
                            }

                            label3DCID.setText( callerID );
                            
                            String DNIS = new String();
                            // The DNIS value runs to the next space, or to the end of the line
                            // when there is none.
                            if ( (idx=line.indexOf("DNIS=")) >= 0 ) {
                                pos = line.indexOf(" ", idx);

                                if (pos <= 0)
                                    DNIS = line.substring(idx+5);
                                else
                                    DNIS = line.substring(idx+5, pos);
                                
                            }

                            // add to the calling list
                            String wkgName = "";
                            // Only a DNIS of two or more characters is looked up, and the first
                            // workgroup with an equal number wins. Without a match, the info line
                            // shows "DNIS: " with an empty name.
                            if ( DNIS.length() > 1 ) {
                                for (idx = 0; idx < iWorkgroup; idx++) {
                                    if ( DNIS.equals(workgroupArray[idx].ExtNum) ) {
                                        wkgName = workgroupArray[idx].Name;
                                        break;
                                    }
                                }
                            }
                            label3DInfo.setText( DNIS + ": " + wkgName );

                            // Builds a new array with the new entry at 0 and copies the first
                            // itemLog old entries one place down. With itemLog at 29, old entries
                            // 0 to 28 move to 1 to 29 and the oldest is dropped. The entry format
                            // is "callerID;name;time".
                            String [] tempString = new String[30];
                            tempString[0] = callerID + ";" + callerName + ";" + BLF.getCurTimeStr();
                            for ( i = 0; i < itemLog; i++ )
                                tempString[i+1] = new String(CallLogString[i]);
                            if (itemLog < 29) itemLog++;
                            CallLogString = tempString;
                            multiListCallLog.setListItems(tempString);
                        }

                        // Add to incoming call
                        if ( treeNodeArray[slot][chan] != null )
                        {
                            line = treeNodeArray[slot][chan].getText();
                            // Stores the caller ID on the ringing port's PORT.CID. It is replaced
                            // by the next RING for that port.
                            portArray[slot][chan].CID = callerID;
                        }
                    }

                    // Relabels the caller's node to show whom it is ringing, using this port's
                    // extension number. A trunk caller also gets the caller ID stored in its CID.
                    if ( portArray[slotOther][chanOther].PortType != PORT.TRK )
                    {
                        line = portArray[slotOther][chanOther].ExtNum + " " + portArray[slotOther][chanOther].getName();
                        line = line + " (" + BLF.bLFBundle.getString("ringing") + portArray[slot][chan].ExtNum + ")";
                    }
                    else
                    {
                        line = BLF.HexToDec(portArray[slotOther][chanOther].Pad);

                        line = line + " (" + BLF.bLFBundle.getString("ringing") + portArray[slot][chan].ExtNum + ")";
                        portArray[slotOther][chanOther].CID = callerID;
                    }
                    treeNodeArray[slotOther][chanOther].setText(line);
                }
                // A new call has come in, display ringing in call log
                else if ( keyword.equals("NEWCALL") &&
                          thisPad.equals( MyExt.Pad ) )
                {
                    // NEWCALL is handled only for the user's own pad. It adds a call-log entry
                    // when "ED=" is present and always relabels the other party as ringing.
                    String callerID = new String();

                    if ( ( idx = line.indexOf("ED=") ) >= 0 )
                    {
                        // Unlike RING, the ID here keeps the parenthesised part. "ED=(A)B C" gives
                        // "(A)B", and "ED=123 X" gives "123".
                        int iLocNameBegin = line.indexOf('(', idx);
                        int iLocNameEnd = line.indexOf(')', idx);
                        if ( !(   ( iLocNameBegin < 0 )
                               || ( iLocNameEnd < 0 )
                               || ( iLocNameEnd <= iLocNameBegin ) ) ) {
                            pos = line.indexOf(" ",iLocNameEnd);
                            if ( pos < 0 ) pos = line.length();
                            callerID = line.substring(idx+3,pos);
                        }
                        else {
                            pos = line.indexOf(" ",idx);
                            if ( pos < 0 ) pos = line.length();
                            callerID = line.substring(idx+3,pos);
                        }
                        
                        String callerName = "";
                        // Only a PORT.EXT caller takes its name from the PORT. Otherwise the
                        // name is everything after "NAME=" to the end of the line.
                        if ( portArray[slotOther][chanOther].PortType == PORT.EXT )
                        {
                            callerName = portArray[slotOther][chanOther].getName();
                        }
                        else
                        {
                            if ( (idx=line.indexOf("NAME=")) >= 0 )
                                callerName = line.substring(idx+5);
                        }

                         // Same newest-first shift as in RING, sharing CallLogString and itemLog,
                         // so both handlers feed one list capped at 30 entries.
                         String [] tempString = new String[30];
                         tempString[0] = callerID + ";" + callerName + ";" + BLF.getCurTimeStr();
                         for ( i = 0; i < itemLog; i++ )
                             tempString[i+1] = new String(CallLogString[i]);
                         if (itemLog < 29) itemLog++;
                         CallLogString = tempString;
                         multiListCallLog.setListItems(tempString);
                    }

                    // Runs even without "ED=", in which case a trunk caller's CID is set to "".
                    if ( portArray[slotOther][chanOther].PortType != PORT.TRK )
                    {
                        line = portArray[slotOther][chanOther].ExtNum + " " + portArray[slotOther][chanOther].getName();
                        line = line + " (" + BLF.bLFBundle.getString("ringing") + portArray[slot][chan].ExtNum + ")";
                    }
                    else
                    {
                        line = BLF.HexToDec(portArray[slotOther][chanOther].Pad);

                        line = line + " (" + BLF.bLFBundle.getString("ringing") + portArray[slot][chan].ExtNum + ")";
                        portArray[slotOther][chanOther].CID = callerID;
                    }
                    treeNodeArray[slotOther][chanOther].setText(line);
                }
                
                // parked
                //
                else if ( keyword.equals("PARK") )
                {
                    // extract the parked location
                    if ( (idx = line.indexOf("ED=")) >= 0 )
                    {
                        pos = line.indexOf(" ",idx);
                        if ( pos < 0 ) pos = line.length();
                        // The park location is the ED= value up to the next space or the end of
                        // the line.
                        parkLocation = line.substring(idx+3,pos);
                    }
                    
                    // if it was me that got parked, adjust my local values
                    if ( thisPad.equals( MyExt.Pad ) )
                    {
                        // When the user's phone parked a call, the first hold slot holding the
                        // parked party's pad records the location. That location is what the
                        // voice-mail case later requires before it frees the slot.
                        for ( i = 0; i < 4; i++ )
                        {
                            if ( MyExt.PadOnHold[i].equals(otherPad) )
                            {
                                MyExt.LocOnHold[i] = parkLocation;
                                break;
                            }
                        }
                    }
                    
                    if ( treeNodeArray[slotOther][chanOther] != null )
                    {
                        if ( portArray[slotOther][chanOther].PortType != PORT.TRK )
                            line = portArray[slotOther][chanOther].ExtNum + " " + portArray[slotOther][chanOther].getName();
                        else
                            line = BLF.HexToDec(portArray[slotOther][chanOther].Pad);

                        // The text is appended with no space before "(", using the bundle's
                        // "parked_at" and "by" strings and the parking port's extension number.
                        line = line + "(" + BLF.bLFBundle.getString("parked_at") + parkLocation + BLF.bLFBundle.getString("by") + portArray[slot][chan].ExtNum + ")";
                        treeNodeArray[slotOther][chanOther].setText(line);
                    }
                }
                // MWI
                //
                else if ( keyword.equals("MWI") )
                {
                    // if it is any button hit MWI will send this
                    if ( thisPad.equals("ffff") )
                    {
                        // A broadcast pad ("ffff") carries the target extension in EXTNO=, and
                        // only a match with the user's extension number changes the lamp.
                        String TheExtNo = getParam( line, "EXTNO=" );
                        if ( TheExtNo != null )
                        {
                            if ( TheExtNo.equals(MyExt.ExtensionNumber) )
                            {
                                String eventData = getParam( line, "ED=" );
                                if ( eventData != null )
                                {
                                    // Only the exact value "ON" lights the lamp, and any other ED=
                                    // value turns it off.
                                    if ( eventData.equals("ON") )
                                        label3DMWI.setBackground(Color.red);
                                    else
                                        label3DMWI.setBackground(Color.lightGray);
                                
                                    label3DMWI.repaint();
                                }
                            }
                        }
                    }    /* if it is my phone that gets lit for the MWI
                              MWI will send this */
                    else if ( thisPad.equals( MyExt.Pad ) )
                    {
                        // A message-waiting event addressed to the user's own pad needs no EXTNO=
                        // check.
                        String eventData = getParam( line, "ED=" );
                        if ( eventData != null )
                        {
                            if ( eventData.equals("ON") )
                                label3DMWI.setBackground(Color.red);
                            else
                                label3DMWI.setBackground(Color.lightGray);
                        
                            label3DMWI.repaint();
                        }
                    }
                }

                else if (keyword.equals("EP"))
                {
                }
                
                // Every handled line ends here. Lines dropped by an earlier continue skip these
                // steps, except the malformed-keyword case, which does them itself.
                treeview.redraw();
                synchronized ( BLF.m_NeedRedrawSync )
                {
                    BLF.m_bNeedRedraw = true;
                }
             }
        } catch (Exception ex) {
            // Catches any exception from receive, send, parsing or array access, shows a message,
            // and lets run return. The inner catch ignores a failure to set that label.
            try {
                label3DInfo.setText("Communication is broken");
                } catch(Exception ex1) {
            }
        }
    }
    
}
