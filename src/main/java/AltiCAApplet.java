import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class AltiCAApplet extends Applet
{
  boolean isStandalone = false;
  int nChartType;     // 0: Curve, 1: Vertical Bar, 2: Side by Side Bar, 3: Star
  String xUnit = "";       // eg. hour
  String xValue = "";      // eg. "8,9,10,11,12"
  String yUnit = "";       // eg. count
  int yMaxValue;      // eg. 10
  String yValue = "";      // eg. "1,2,4,3,2"

  int nLeft = 50;	               // Left coordinate
  int nTop  = 20;	               // Top coordinate
  int nHeight = 300;             // Height of the Graph
  int nWidth  = 500;             // Width of the graph
  int nHbars  = 4;               // Number of horizontal bars
  /**
   * This is computed once from the initial values as 300/5 = 60, giving four inner lines between
   * the top and bottom edges.
   */
  int nVInterval = nHeight/(nHbars+1); // Vertical interval

  //Get a parameter value
  public String getParameter(String key, String def)
  {
    // Standalone runs read system properties. Otherwise the applet parameter is used, or def when
    // it is absent.
    return isStandalone ? System.getProperty(key, def) : (getParameter(key) != null ? getParameter(key) : def);
  }
  //Initialize the applet
  public void init()
  {
    // A non-numeric nChartType or yMaxValue throws here, and the fields after it keep their
    // defaults, so paint shows that there is no data.
    try
    {
		nChartType		= Integer.parseInt(getParameter("nChartType", "0"));
		xUnit	= getParameter("xUnit", "");
		xValue	= getParameter("xValue", "");
		yUnit	= getParameter("yUnit", "");
		yMaxValue		= Integer.parseInt(getParameter("yMaxValue", "0"));
		yValue	= getParameter("yValue", "");
		jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {
  }
  //Get Applet information
  public String getAppletInfo()
  {
    return "Applet Information";
  }
  //Get parameter info
  public String[][] getParameterInfo()
  {
  String[][] pinfo =
  {
    {"nChartType",	"int",	""},
    {"xUnit",	"String",	""},
    {"xValue",	"String",	""},
    {"yUnit",	"String",	""},
    {"yMaxValue",	"int",	""},
    {"yValue",	"String",	""}
  };
  return pinfo;
  }

  // Parse the string to get Item Count
  private int GetItemCount(String strValue)
  {
	// The count is the number of commas plus one, so "8,9,10" gives 3 and "" gives 0. A comma at
	// index 0 ends the scan because the loop needs i>0.
	int nCount=1;
	if ( strValue.length() == 0 )
		return (0);

	int i=strValue.indexOf(',');
	while(i>0)
	{
		nCount++;
		i=strValue.indexOf(',',i+1);
	}

	return(nCount);
  }

  //Paint graph
  public void paint(Graphics g)
  {
	// A yMaxValue of 0 stops here, so the chart methods never divide by zero.
	if ( xUnit.length() == 0 || xValue.length() == 0 ||
		 yUnit.length() == 0 || yValue.length() == 0 || yMaxValue==0 )
	{
		g.drawString("No data for drawing", nLeft, nTop );
		return;
	}

	// Any other chart type draws nothing.
	switch(nChartType)
	{
		case 0:
			paintCurve(g); break;
		case 1:
			paintBar(g); break;
		case 2:
			paintBar2(g); break;
		case 3:
			paintStar(g); break;
	}
  }

  //Paint Curve Chart
  private void paintCurve(Graphics g)
  {
	int i;
    setBackground(Color.white);

    // Draw vertical lines
	int nVbars = GetItemCount(xValue);
	// A curve needs at least two points to draw one segment.
	if ( nVbars < 2 )
		return;

	// nWidth is a field, so the trimmed width persists into later repaints and feeds the next
	// division. With 7 items, 500/6=83 and the width becomes 498.
	int nHInterval=nWidth;
	if ( nVbars >2 )
	{
	    nHInterval= nWidth/(nVbars-1);
	    nWidth = nHInterval*(nVbars-1);     // So that the last vline is within the rect
		g.setColor(Color.lightGray);
		for(i=1; i<=nVbars-2; i++)
		  g.drawLine(nLeft+nHInterval*i, nTop, nLeft+nHInterval*i, nTop+nHeight);
	}

	g.setColor(Color.black);
	int nIndex=0;
	int nPos=0;
	String str;
	i=xValue.indexOf(',');
	// Get everything (eg.time) but last one, then draw
	while(i>0)
	{
		str=xValue.substring(nPos, i);
		g.drawString(str, nLeft+nHInterval*nIndex, nTop+nHeight+15);
		nIndex++;
		nPos=i+1;
	    i=xValue.indexOf(',',nPos);
	}

	str=xValue.substring(nPos);
	g.drawString(str, nLeft+nHInterval*nIndex, nTop+nHeight+15);

	// Draw Horizontal lines
	g.setColor(Color.lightGray);
	for(i=1; i<=nHbars; i++)
	  g.drawLine(nLeft, nTop+nVInterval*i, nLeft+nWidth, nTop+nVInterval*i);

	// Write y values (eg. count) and bars
	g.setColor(Color.black);
	for(i=0; i<=nHbars+1; i++)
	{
		// Labels run from 0 to yMaxValue in fifths, matching nHbars+1 intervals. A max of 10 gives
		// 0,2,4,6,8,10.
		str=String.valueOf(i*yMaxValue/5);
		// Left-pads to four characters so the labels right-align at nLeft-30.
		for(int j=4; j>str.length(); j--)
			str=" " + str;
		g.drawString(str, nLeft-30, nTop+nHeight-nVInterval*i+5);
	}

	// Prepare data
	int[][] CallData = new int[nVbars][2];			// Max number of bars

	// Default value
	for(i=0; i<nVbars; i++)
	{
		CallData[i][0] = nHInterval*i;
		CallData[i][1] = 0;
	}

	// Get actual data
	nIndex=0;
	nPos=0;
	i=yValue.indexOf(',');
	// yValue must not hold more items than xValue, or CallData is indexed past its end. With fewer
	// items, the remaining points stay at 0.
	while(i>0)
	{
		str=yValue.substring(nPos, i);
		// Multiplying before dividing keeps integer precision. With a value of 4 and a max of 10,
		// this is 300*4/10 = 120 pixels above the base.
		int nTemp=nHeight*Integer.parseInt(str)/yMaxValue;
		CallData[nIndex][1] = nTemp;
		nIndex++;
		nPos=i+1;
	    i=yValue.indexOf(',',nPos);
	}

	str=yValue.substring(nPos);
	int nTemp=nHeight*Integer.parseInt(str)/yMaxValue;
	CallData[nIndex][1] = nTemp;

	// Now we can draw
	g.setColor(Color.blue);
	for(i=0; i<nVbars-1; i++)
	  g.drawLine(nLeft+CallData[i][0],            nTop+nHeight-CallData[i][1],
				 nLeft+CallData[i+1][0], nTop+nHeight-CallData[i+1][1] );

	// Draw border and head
	g.setColor(Color.black);
	g.drawRect(nLeft, nTop, nWidth, nHeight);
	g.drawString(yUnit, nLeft-10, nTop-10);
	g.drawString(xUnit, nLeft+nWidth-25, nTop+nHeight+30);
  }

  //Paint Bar Chart
  private void paintBar(Graphics g)
  {
	int i;
    setBackground(Color.white);

    // Draw vertical lines
	int nVbars = GetItemCount(xValue);
	// Using nVbars+1 intervals leaves a margin at both ends. With 5 items, 500/6=83 and the width
	// becomes 498.
	int nHInterval= nWidth/(nVbars+1);
    nWidth = nHInterval*(nVbars+1);     // So that the last vline is within the rect
	g.setColor(Color.black);

	// Write x values (eg. time)
	int nIndex=1;
	int nPos=0;
	String str;
	i=xValue.indexOf(',');
	// Get everything (eg.time) but last one, then draw
	while(i>0)
	{
		str=xValue.substring(nPos, i);
		g.drawString(str, nLeft+nHInterval*nIndex-nHInterval/4, nTop+nHeight+15);
		nIndex++;
		nPos=i+1;
	    i=xValue.indexOf(',',nPos);
	}

	str=xValue.substring(nPos);
	g.drawString(str, nLeft+nHInterval*nIndex-nHInterval/4, nTop+nHeight+15);

	// Draw Horizontal lines
	g.setColor(Color.lightGray);
	for(i=1; i<=nHbars; i++)
	  g.drawLine(nLeft, nTop+nVInterval*i, nLeft+nWidth, nTop+nVInterval*i);

	// Write y values (eg. count) and bars
	g.setColor(Color.black);
	for(i=0; i<=nHbars+1; i++)
	{
		str=String.valueOf(i*yMaxValue/5);
		for(int j=4; j>str.length(); j--)
			str=" " + str;
		g.drawString(str, nLeft-30, nTop+nHeight-nVInterval*i+5);
	}

	// Prepare data
	int[][] CallData = new int[nVbars][2];			// Max number of bars

	// Default value
	for(i=0; i<nVbars; i++)
	{
		CallData[i][0] = nHInterval*(i+1);
		CallData[i][1] = 0;
	}

	// Get actual data
	nIndex=0;
	nPos=0;
	i=yValue.indexOf(',');
	while(i>0)
	{
		str=yValue.substring(nPos, i);
		int nTemp=nHeight*Integer.parseInt(str)/yMaxValue;
		CallData[nIndex][1] = nTemp;
		nIndex++;
		nPos=i+1;
	    i=yValue.indexOf(',',nPos);
	}

	str=yValue.substring(nPos);
	int nTemp=nHeight*Integer.parseInt(str)/yMaxValue;
	CallData[nIndex][1] = nTemp;

	// Now we can draw
	g.setColor(Color.blue);
	// Each bar is centred on its offset with a width of nHInterval/4*2, for example 83/4*2 = 40.
	for (i=0; i<nVbars; i++)
		g.fillRect(nLeft+CallData[i][0]-nHInterval/4, nTop+nHeight-CallData[i][1],
					   nHInterval/4*2, CallData[i][1]);

	// Draw border and head
	g.setColor(Color.black);
	g.drawRect(nLeft, nTop, nWidth, nHeight);
	g.drawString(yUnit, nLeft-10, nTop-10);
	g.drawString(xUnit, nLeft+nWidth-25, nTop+nHeight+30);
  }

  //Paint Side-by-Side Bar Chart
  private void paintBar2(Graphics g)
  {
	int i;
    setBackground(Color.white);

    // Draw vertical lines
	int nVbars = GetItemCount(xValue);
	if ( nVbars < 1 )
		return;
	int nHInterval=nWidth;
	if ( nVbars >1 )
	{
	    nHInterval= nWidth/(nVbars-1);
	    nWidth = nHInterval*(nVbars-1);     // So that the last vline is within the rect
		g.setColor(Color.lightGray);
		for(i=1; i<=nVbars-2; i++)
		  g.drawLine(nLeft+nHInterval*i, nTop, nLeft+nHInterval*i, nTop+nHeight);
	}

	g.setColor(Color.black);
	int nIndex=0;
	int nPos=0;
	String str;
	i=xValue.indexOf(',');
	// Get everything (eg.time) but last one, then draw
	while(i>0)
	{
		str=xValue.substring(nPos, i);
		g.drawString(str, nLeft+nHInterval*nIndex, nTop+nHeight+15);
		nIndex++;
		nPos=i+1;
	    i=xValue.indexOf(',',nPos);
	}

	str=xValue.substring(nPos);
	g.drawString(str, nLeft+nHInterval*nIndex, nTop+nHeight+15);

	// Draw Horizontal lines
	g.setColor(Color.lightGray);
	for(i=1; i<=nHbars; i++)
	  g.drawLine(nLeft, nTop+nVInterval*i, nLeft+nWidth, nTop+nVInterval*i);

	// Write y values (eg. count) and bars
	g.setColor(Color.black);
	for(i=0; i<=nHbars+1; i++)
	{
		str=String.valueOf(i*yMaxValue/5);
		for(int j=4; j>str.length(); j--)
			str=" " + str;
		g.drawString(str, nLeft-30, nTop+nHeight-nVInterval*i+5);
	}

	// Prepare data
	int[] CallData = new int[nVbars];			// Max number of bars

	// Default value
	for(i=0; i<nVbars; i++)
		CallData[i] = 0;

	// Get actual data
	nIndex=0;
	nPos=0;
	i=yValue.indexOf(',');
	while(i>0)
	{
		str=yValue.substring(nPos, i);
		int nTemp=nHeight*Integer.parseInt(str)/yMaxValue;
		CallData[nIndex] = nTemp;
		nIndex++;
		nPos=i+1;
	    i=yValue.indexOf(',',nPos);
	}

	str=yValue.substring(nPos);
	int nTemp=nHeight*Integer.parseInt(str)/yMaxValue;
	CallData[nIndex] = nTemp;

	// Now we can draw
	for (i=0; i<nVbars-1; i++)
	{
		if ( i%2 == 0 )
			g.setColor(Color.blue);
		else
			g.setColor(Color.red);

		g.fillRect(nLeft+nHInterval*i, nTop+nHeight-CallData[i], nHInterval, CallData[i]);
	}

	// Draw border and head
	g.setColor(Color.black);
	g.drawRect(nLeft, nTop, nWidth, nHeight);
	g.drawString(yUnit, nLeft-10, nTop-10);
	g.drawString(xUnit, nLeft+nWidth-25, nTop+nHeight+30);
  }

  //Draw Star chart
  private void paintStar(Graphics g)
  {
	int i;
    setBackground(Color.white);

	// There are always 24 hour columns, 480/24 = 20 pixels each. This overrides nWidth for any
	// later chart.
	int nVbars = 24;			// 0-23
	nWidth = 480;

	int nHInterval=nWidth/nVbars;

	g.setColor(Color.lightGray);
	for(i=1; i<=nVbars-1; i++)
	  g.drawLine(nLeft+nHInterval*i, nTop, nLeft+nHInterval*i, nTop+nHeight);

	// Write x values (time)
	g.setColor(Color.black);
	// This writes 25 labels, 0 through 24, one at each column edge.
	for(i=0; i<=nVbars; i++)
		g.drawString(Integer.toString(i), nLeft+nHInterval*i, nTop+nHeight+15);


	// Draw Horizontal lines
	g.setColor(Color.lightGray);
	for(i=1; i<=nHbars; i++)
	  g.drawLine(nLeft, nTop+nVInterval*i, nLeft+nWidth, nTop+nVInterval*i);

	// Write y values (eg. count) and bars
	g.setColor(Color.black);
	for(i=0; i<=nHbars+1; i++)
	{
		String str=String.valueOf(i*yMaxValue/5);
		for(int j=4; j>str.length(); j--)
			str=" " + str;
		g.drawString(str, nLeft-30, nTop+nHeight-nVInterval*i+5);
	}

	// Now we can draw
	g.setColor(Color.blue);

	// Check data
	if ( xValue.length()<1 || yValue.length()<1 )
		return;

	int nPosX, nPosY;
	int nX=-1;
	int nY=-1;
	// X and y items are paired in order, and the loop stops when either list runs out.
	do
	{
		nPosX=nX+1;
		nX = xValue.indexOf(',', nPosX);
		nPosY=nY+1;
		nY = yValue.indexOf(',', nPosY);

		String strX, strY;
		if ( nX>0 )
			strX=xValue.substring(nPosX, nX);
		else
			strX=xValue.substring(nPosX);

		if ( nY>0 )
			strY=yValue.substring(nPosY, nY);
		else
			strY=yValue.substring(nPosY);

	    int nTemp=nHeight*Integer.parseInt(strY)/yMaxValue;
		// strX is the hour, so the point sits on its hour column.
		g.fillOval( nLeft+nHInterval*Integer.parseInt(strX)-2, nTop+nHeight-nTemp-2, 4, 4);

	} while ( (nX>0)&(nY>0) );

	// Draw border and head
	g.setColor(Color.black);
	g.drawRect(nLeft, nTop, nWidth, nHeight);
	g.drawString(yUnit, nLeft-10, nTop-10);
	g.drawString(xUnit, nLeft+nWidth-25, nTop+nHeight+30);
  }

}
