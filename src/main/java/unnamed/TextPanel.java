/*
 * Wraps a string into lines that fit a width and draws a scrolling window of them, with a scroll
 * bar when the text overflows. Layout by paint(String, ...) or show must run before
 * paint(Graphics), since drawing reads the line table that layout builds. scroll and handleKey
 * only move firstLine between repaints. Lines are drawn 18 px plus lineSpacing apart, and sizing
 * assumes 19 px per line.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextPanel
{
	
	private int scrollBarWidth = 8;
	
	private int scrollBarHeight;
        
	private int arrowHeight = 7;
	
	/**
	 * Arrow sizes follow from the bar: 6 px wide and 5 rows, with 7 px reserved at each end of the
	 * bar.
	 */
	private int arrowWidth = scrollBarWidth - 2;
        
	private int arrowRows = arrowHeight - 2;
	
	private String text = null;
	
	private int textColor;
	
	private int left;
	
	private int top;
	
	private int width;
	
	private int maxLineWidth;
	
	private int height;
	
	private boolean scrollable = false;
	
	private int offsetY = 0;
	
	/**
	 * Bit 1 centres lines horizontally, bit 2 centres vertically on the real line count when it is
	 * below visibleLines, and bit 4 starts lines at left instead of x 5.
	 */
	private int anchor = 0;
	
	private int lineSpacing;
        
	private int firstLine;   
	
	private int lineCount;
        
	private int visibleLines = 0;   
	
	/**
	 * Pairs of char offsets: lineBounds[2l] is where line l starts and lineBounds[2l+1] where it
	 * ends, exclusive.
	 */
	private int[] lineBounds = null;   
	
	private int barColor = 0x00FFFFFF;    
	
	private int arrowColor = 0x00FF0000;    

    public final void scroll( boolean up )
    {
    	if ( up )   
        {
            if ( firstLine > 0 ) firstLine--;
        }
        else  
        {
        	// firstLine stays between 0 and lineCount-visibleLines, so the window never scrolls
        	// past the last line.
        	if ( firstLine + visibleLines < lineCount )
        		firstLine++;
        }
    }

    /**
     * UP and DOWN scroll; FIRE or a soft key answers true, done.
     */
    public final boolean handleKey( int gameAction )
    {
        if ( gameAction == Canvas.UP || gameAction == Canvas.DOWN )
        {
            scroll( gameAction == Canvas.UP );
            return false;
        }
        return gameAction == Canvas.FIRE || gameAction == -6 || gameAction == -7;
    }
	
	public final void paint(Graphics g)
	{
		g.setClip( 0, 0, 240, 320 );
		g.setColor( textColor );
		
		int x = 5, y = top + offsetY;
		if ( ( anchor & 1 ) != 0 ) 
			x = left + ( width - maxLineWidth ) / 2; 
		if ( ( anchor & 4 ) != 0 )
			x = left;     			
		
	        for(int l = firstLine; l < firstLine + visibleLines && l < lineCount; l++){
	        	String line = text.substring(lineBounds[l<<1], lineBounds[(l<<1)+1]);
	        	int lineW = 0;
	        	for(int i=0;i<line.length();i++){
	        		lineW += Scene.getCharWidth(line.charAt(i));
	        	}        	
	        	// Lines are centred within maxLineWidth when bit 1 is set, otherwise indented 2
	        	// px.
	        	Scene.drawText(g, line, x + ((anchor & 1) != 0?(maxLineWidth-lineW)/2:2), y, 20);
	        	y += 18+lineSpacing; 
	            
	        }
	        if(scrollable&&lineCount>0){
	        	// Thumb position and size go in as percentages: 20 lines, 10 visible and firstLine
	        	// 5 give index 26 and size 50.
	        	drawScroll(g, left+width+scrollBarWidth-1, top, height, firstLine*100/lineCount+1, visibleLines*100/lineCount);
	        }
	}
	
	private void drawScroll(Graphics g, int x,int y,int h,final int index,final int size){
            // The caller passes the right edge plus the bar width minus 1, so the bar starts at
            // left+width-1.
            x = x - scrollBarWidth;
            scrollBarHeight = h;
            g.setClip(0 , 0 , 240 , 320 );
            int oldColor = g.getColor();
            g.setColor(barColor);
            g.fillRect(x, y, scrollBarWidth, h);
            g.setColor(arrowColor);
            int centerX = x + scrollBarWidth/2;
            
            int yy = y+2;
            // Arrows grow downward from the top and upward from the bottom; the thumb is drawn
            // before the border and separator lines, so they stay on top.
            StripeDrawer.drawStripes(g, centerX, yy, arrowWidth,arrowRows,1);
            yy = y+h-2;
            StripeDrawer.drawStripes(g, centerX, yy, arrowWidth,arrowRows,2);
            drawThumb(g, x, y, index, size);
            g.setColor(barColor);
            g.drawRect(x, y, scrollBarWidth, h);
            yy = y + arrowHeight + 1;
            g.drawLine(x, yy, x + scrollBarWidth, yy);
            yy = y + scrollBarHeight - arrowHeight - 1;
            g.drawLine(x, yy, x + scrollBarWidth, yy);
            g.setColor(oldColor);
            
	}
	
    // draws the thumb; index and size are percentages of the track
    private void drawThumb(Graphics g, final int x, final int y, final int index, final int size)
    {
        int oldColor = g.getColor();
        // The track excludes arrowHeight at each end. With h 200 it is 186 px, so index 26 puts
        // the thumb 48 px below the top arrow and size 50 makes it 93 px long.
        int frameHeight = scrollBarHeight - (arrowHeight << 1);

        int thumbY = y + arrowHeight + Math.max(1, index * frameHeight / 100);
        int length = size * frameHeight / 100;
        if (length == 0) {
            length = 2;
        } else if (length > frameHeight) {
            length = frameHeight;
        }
        g.setColor(0);
        g.fillRect(x + 1, thumbY, scrollBarWidth - 1, length);
        g.setColor(oldColor);
    }
    
    

	public final void show(String str,final int height,final int color){
		scrollable = false;
		// Text is first laid out at full width; if there are more lines than fit, layout repeats
		// narrower by the bar width so the text does not run under the bar.
		paint(str,0,2,240,height,1,color,6);
		if ( visibleLines < lineCount)
            {
            	scrollable = true;
            	paint(str,0,2,240-scrollBarWidth,height,1,color,6);
            }
            
	}
    
	public final void paint(String str,int startIndex,int y,int width,int height,int x,int color,int anchor){
		text = str;    
		textColor = color;
                this.left = 0;
                this.top = y;  
		
		this.width = width;
		maxLineWidth = 0; 
		this.height = height;
		this.anchor = anchor;
		lineCount = 0;
		firstLine = 0;
		lineSpacing = 1;
                visibleLines = height / 19;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 DataOutputStream dos = 
			 new DataOutputStream(baos);
		 int start = 0,stopIndex = 0;
		 int sum = 0;
		 final int textLength = str.length();
		 try{
                     stopIndex = 0;
			for(;stopIndex<textLength;){
	                    sum += Scene.getCharWidth(str.charAt(stopIndex));
	                    boolean lineBreak = str.charAt(stopIndex)=='\n'||str.charAt(stopIndex)=='\r';
	                    // A line ends when the width is exceeded or at a line break; on overflow,
	                    // the char that overflowed is taken back out of the sum and starts the
	                    // next line.
	                    if(sum > this.width||lineBreak ){           
	                       dos.writeInt(start);
	                       
	                       if( lineBreak){
	                            dos.writeInt(stopIndex);
	                            stopIndex++;
	                            // A break followed by the other break char, as in \r\n, is skipped
	                            // as one; two equal breaks end two lines, the second of them
	                            // empty.
	                            if(stopIndex<textLength&&str.charAt(stopIndex)!=str.charAt(stopIndex-1)){
	                                if( str.charAt(stopIndex)=='\r'||str.charAt(stopIndex)=='\n'){
	                                    stopIndex++;
	                                }
	                            }
	                       }else{
	                            sum -= Scene.getCharWidth(str.charAt(stopIndex));
	                            dos.writeInt(stopIndex);
	                       }
	                        if(sum > maxLineWidth) maxLineWidth = sum;
	                        sum = 0;
	                        start = stopIndex;
	                    }else{
	                        stopIndex++;
	                    }
			}
			// Text left after the last break becomes a final line; a trailing break adds no empty
			// line.
			if ( sum > 0 )
	        {
	        	dos.writeInt(start);						
				dos.writeInt(str.length());
	        }
	    }catch ( Exception ex ){}
	    byte[] bytes = baos.toByteArray();
	    lineBounds = new int[bytes.length/4];
	    DataInputStream dis = 
	    	new DataInputStream(new ByteArrayInputStream(bytes));
	    try{
	    	for(int l = 0; l<bytes.length/4;l++){
	    		lineBounds[l] = dis.readInt();
	    	}
	    	lineCount = lineBounds.length/2;
	    }catch(Exception e){
	    	lineBounds = null;
	    }
	    int heightLength = visibleLines;
	    if ( ( this.anchor & 2 ) != 0 && heightLength > lineCount )
	    {
	    	heightLength = lineCount;
	    }
	    // offsetY centres the block vertically: height 200 with 3 lines under bit 2 gives
	    // (200-57+1)/2 = 72.
	    offsetY = ( height - ( heightLength * 19 ) + 1 ) / 2;
	    
	    if ( maxLineWidth == 0 || maxLineWidth > this.width)
	    	maxLineWidth = this.width;
	}
}
