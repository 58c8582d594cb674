/**
 * Per-extension call record: number, caller ID, slot, channel, state and four hold entries. The
 * constructor marks all unassigned (-1, null or the bundle's "invalid" string).
 */
class EXTENSION
{
	String 	ExtensionNumber;
	String 	CallerID;
	String  Pad;
	int    slot;
	int    chan;
	int    state; 	      // 0: Idle
	String  SelectedExtension;
	String  ConnectedPad; // Peer's pad
	String    CurCmd; 	  // null: Nothing happen.
	String[]	PadOnHold = new String[4];
	String[]	LocOnHold = new String[4];

	public    EXTENSION(String ExtNum)
	{
	    ExtensionNumber = ExtNum;
	    CallerID = null;
	    slot = -1;
	    chan = -1;
	    state = -1;
	    SelectedExtension = null;
	    ConnectedPad = null;
		CurCmd = null;
		for (int i = 0; i < 4; i++)
		{
			PadOnHold[i] = BLF.bLFBundle.getString("invalid");
			LocOnHold[i] = BLF.bLFBundle.getString("invalid");
		}
	}

	/**
	 * Sets state to 0 and drops the peer pad, leaving slot, channel and hold lists as they were.
	 */
	public void     setIdle()
	{
		state = 0;
		ConnectedPad = null;
	}
}
