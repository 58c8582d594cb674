/*
 * Supplies a fixed table of display strings and settings looked up by key through the standard
 * ResourceBundle mechanism, which calls getContents when it loads the bundle and then answers
 * getString or getObject requests from that table. It holds button and label captions, the
 * call-log column headings and widths, user-facing error messages, and two display flags.
 */
import java.util.ListResourceBundle;

public class BLFBundle extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy, so every lookup through this bundle
   * sees the same rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its value, and every value is a String, so getString works for
   * all keys. Numeric entries such as the column widths "80" and flags such as "False" must be
   * parsed by whoever reads them. Some values keep leading or trailing spaces, as in "ringing "
   * and " by ", so they can be joined directly with surrounding text; trimming them would run the
   * words together.
   */
  static final Object[][] contents =
  {
  	{ "buttonDialBack_text", "" },
	{ "buttonDialBack_frame", "" },

	{ "multiListCallLog_columnSizes0", "80" },
	{ "multiListCallLog_columnSizes1", "120" },
	{ "multiListCallLog_columnSizes2", "150" },

	{ "multiListCallLog_listItems0", ";;" },

	{ "multiListCallLog_headings0", "Caller ID"},
	{ "multiListCallLog_headings1", "Name"},
	{ "multiListCallLog_headings2", "Time"},

	{ "label3DCID_text", "" },
	{ "buttonHold1_text", "Hold" },

	{ "Hold", "Hold" },

	{ "buttonHold2_text", "Hold" },
	{ "buttonHold2_frame", "" },

	{ "buttonHold3_text", "Hold" },
	{ "buttonHold3_frame", "" },

	{ "buttonHold4_text", "Hold" },
	{ "buttonHold4_frame", "" },

	{ "label3DHold3CID_text", "" },
	{ "label3DHold4CID_text", "" },
	{ "label3DHold2CID_text", "" },
	{ "label3DHold1CID_text", "" },
	{ "labelButtonRelease_text", "Release" },
	{ "labelButtonRelease_frame", "" },
	{ "label3DMWI_text", "Message" },
	{ "label3DMyExtension_text", "201" },
	{ "buttonFlash_text", "Flash" },
	{ "buttonFlash_frame", "" },
	{ "buttonPickup_text", "Pickup" },
	{ "buttonPickup_frame", "" },
	{ "imageButtonBlindXfer_text", "Transfer" },
	{ "imageButtonBlindXfer_frame", "" },
	{ "imageButtonXfer_text", "Consultation" },
	{ "imageButtonXfer_frame", "" },
	{ "imageButtonVM_text", "Voice Mail" },
	{ "imageButtonVM_frame", "" },
	{ "imageButtonDial_text", "Dial Ext."},
	{ "imageButtonDial_frame", "" },
	{ "buttonHold1_frame", "" },
	{ "label3DInfo_text", "" },

    { "invalid", "invalid" },

    { "MsgErrDoNotKnowWhereCalPark", "Protocol Error: don't know where the call is parked" },

    { "MsgInvlidStForCalRetri", "Invalid state for call retrieval" },

    { "Retrieve", "Retrieve" },

    { "MsgIsAltiLinkEnabledInSysConf", "Is AltiLink enabled in the System Configuration?" },

    { "MsgNoCal2Hold", "No call to hold!" },

    { "InterruptedException", "InterruptedException" },

    { "Root", "Root" },

    { "Extensions", "Extensions" },

    { "Trunks", "Trunks" },

    { "MsgPleaseMakeSureExtAppLnkOptIsOn", "Please make sure the External Application Link option is enabled." },

    { "MsgPleaseSelExt2Dial", "Please select an extension to dial!" },

    { "MsgIsYourPhoneOffhk", "Is your phone offhook?" },

    { "MsgPleaseSelExt2Consult", "Please select an extension to consult!" },

    { "MsgNoCal2Xfer", "No call to transfer!" },

    { "MsgPleaseSelExt2Xfer2", "Please select an extension to transfer to!" },

    { "MsgSelExt", "Please select an extension!" },

    { "MsgHmAaCodeNotDef", "Home Area Code not defined: Please contact your system administrator." },

    { "MsgNothing2Dial", "Nothing to dial!" },

    { "MsgInvalidCallerID", "This does not look like a vaild Caller ID!" },

    { "MsgHmAaCode2Short", "Home Area Code too short: Please contact your system administrator." },

    { "ringing", "ringing " },

    { "parked_at", "parked at " },

    { "by", " by " },

    { "TRK", "TRK" },

	{ "ReverseNameOrder", "False" },
	{ "ReverseAMPM", "False" }

  };
}
