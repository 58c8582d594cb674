/**
 * Describes a trunk or extension port by physical address (pad) and state. For extensions the
 * constructor splits the name into first and last parts; trunks keep no number or name. Both
 * caller-ID getters label trunks with the bundle's "TRK" prefix plus the pad.
 */
class PORT
{
    final static int TRK = 0; // Trunk
    final static int EXT = 1; // Extension
    int PortType; // EXT or TRK
    String Pad;
    String ExtNum;
    String FirstName;
    String LastName;
    String CID; // Caller ID is meaningless for extensions
    int iState;

    public PORT(int type, String PhyAddr, String Ext, String name, int State)
    {
    	PortType = type;
    	if (type == TRK)
    	{
    	    ExtNum = null;
    	    FirstName = null;
    	    LastName = null;
    	}
    	else
    	{
    	    ExtNum = Ext;
    	    StringBuffer FirstNameBuf = new StringBuffer();
    	    StringBuffer LastNameBuf = new StringBuffer();

    	    Name2FstAndLastName(name, FirstNameBuf, LastNameBuf);

    	    FirstName = new String(FirstNameBuf);
    	    LastName  = new String(LastNameBuf);
    	}
    	Pad = PhyAddr;
    	CID = null;
    	iState = State;
    }

    /**
     * The first name is the first run of non-spaces, and the last name is everything after the
     * following spaces, inner spaces kept. "  Ann Marie Lee" gives "Ann" and "Marie Lee". A blank
     * name gives " " for both, and "Ann" or "Ann " gives a last name of " ".
     */
    public static void Name2FstAndLastName(String name, StringBuffer FirstNameBuf, StringBuffer LastNameBuf) {

    	int iFstNameBegin = 0;
    	int iFstNameEnd = 0;
    	int iLastNameBegin = 0;
    	int iLastNameEnd = 0;
    	boolean bFound = false;

    	// First Name: skip space from the start until non-space is found
    	for (int i = 0; i < name.length(); i++) {
    	    if (name.charAt(i) != ' ') {
    	        bFound = true;
    		iFstNameBegin = i;
    		break;
    	    }
    	}
    	// Didn't find anything
    	if (! bFound) {
    	    FirstNameBuf.append(' ');
    	    LastNameBuf.append(' ');
    	    return;
    	}

    	// 1st Name: scan from iFstNameBegin until any space is found
    	bFound = false;
    	for (int i = iFstNameBegin; i < name.length(); i++) {
    	    if (name.charAt(i) == ' ') {
    	        bFound = true;
    		// Points at the last character of the word, hence the +1 when taking the substring.
    		iFstNameEnd = i - 1;
    		break;
    	    }
    	}

    	// It's all first name
    	if (! bFound) {
    	    FirstNameBuf.append(name.substring(iFstNameBegin));
    	    LastNameBuf.append(' ');
    	    return;
    	}
    	else
    	    FirstNameBuf.append(name.substring(iFstNameBegin, iFstNameEnd + 1));

    	// Last Name: skip space from the iFstNameEnd until non-space is found
    	bFound = false;
    	for (int i = iFstNameEnd + 1; i < name.length(); i++) {
    	    if (name.charAt(i) != ' ') {
    	        bFound = true;
    		iLastNameBegin = i;
    		break;
    	    }
    	}

    	// Didn't find last name
    	if (! bFound)
    	    LastNameBuf.append(' ');
    	else {
    	    iLastNameEnd = name.length() - 1;
    	    LastNameBuf.append(name.substring(iLastNameBegin));
    	}
    }

    public String getCID()
    {
        if (PortType == TRK)
        {
            return BLF.bLFBundle.getString("TRK")+BLF.HexToDec(Pad);
        }
        else
        {
            return ExtNum;
        }
    }

    /**
     * A missing part is " ", so "Ann" alone gives "Ann" plus two spaces.
     */
    public String getName()
    {
        if (BLF.bReverseNameOrder)
            return LastName+" "+FirstName;
        else
            return FirstName+" "+LastName;
    }

    public int getState()
    {
        return iState;
    }

    /**
     * Returns a stored trunk CID if set; the constructor leaves it null. Otherwise it returns the
     * prefix plus the raw pad, whereas getCID first passes the pad through BLF.HexToDec.
     */
    public String getTrueCID()
    {
        if (PortType == TRK)
        {
            if (CID != null)
            {
                return CID;
            }
            else
            {
                return BLF.bLFBundle.getString("TRK")+Pad;
            }
        }
        else return ExtNum;
    }

    public void setState(int State)
    {
        iState = State;
    }
}
