package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StripeDrawer
{
	
	/**
	 * Draws a triangular arrow: each row is 2 px wider and shifted 1 px left, going down for dir 1
	 * and up for dir 2, up to rows+1 of them.
	 */
	public static void drawStripes( final Graphics g, int xx, int y, final int length, final int rows, final int dir )
    {
    	
        int yy = 0, offset = 1, row = 0;
        if ( dir == 2 ) offset = -1;
        while ( yy <= length && row <= rows )
        {
        	g.drawLine( xx, y, xx + yy, y );
        	xx--;
        	yy += 2;
        	y += offset;
        	row++;
        }
    }
	
	
}
