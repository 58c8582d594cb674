/**
 * Pairs an extension number with a name, both stored as given.
 */
class WKG
{
    String 	ExtNum;
    String	Name;
    
    public WKG(String Ext, String name)
    {
	ExtNum = Ext;
	Name = name;
    }
}
