/*
 * Shows up to four logo images in turn on a white 240x320 screen, then switches to the menu scene.
 * init loads logo1.png to logo4.png, keeps only those that load and sets each display time. tick
 * advances the shown logo when its time is up, and paint draws the current one centred.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Scene
{
	
	private boolean finished = false;
        private Image[] logos;
        private byte current;
	
	private int logoCount = 0;

        private int timer = 0;
        
        
	
        private static int[] durations = { 15, 15, 15, 15 };
	
	private int[] frameTicks = new int[durations.length];
        
    public SplashScreen()
    {
    }

    public final void init()
    {

        try
        {
        	 for(int i= 0;i<frameTicks.length;i++){
                    // 20*d/10 doubles each duration, so 15 gives 30 ticks per logo.
                    frameTicks[i] = 20*durations[i]/10;
                }
            current = 0;
            

            logos = new Image[durations.length];
            for ( int i = 0; i < durations.length; i++ )
            {
            	logos[i] = null;
                try
                {
                	
                	// Loaded logos are packed from index 0 by logoCount, so a missing file leaves
                	// no gap.
                	logos[logoCount] = Image.createImage( "/logo"+(i+1)+".png" );
                    if ( logos[logoCount] != null )
                    logoCount++;
                    
                } catch ( Exception e ) {  }
               
                
            }
            
            finished = false;
            timer = 0;

        } catch ( Exception e ) { }
    }
    
    public final void tick()
    {

    	// The switch happens one tick after finishing.
    	if (finished)
        {
            finished = false;
            
            screen.changeScene( screen.menuScene );
            return;
        }
            

        if ( ++timer >= frameTicks[current] )
        {
            current++;
            timer = 0;
            // With no logos loaded, logoCount is 0, so the first logo's time still passes before
            // finishing.
            if ( current >= logoCount )
            {
                finished = true;
            }
        }
    }

    public final void release()
    {
        logos = null;
        
    }

    public final void paint( Graphics g )
    {
        g.setClip( 0, 0, 240, 320 );
        g.setColor( 0xFFFFFF );
        g.fillRect( 0, 0, 240, 320 );
        
        if ( current < logoCount )
        {
            g.drawImage( logos[ current ], 120, 160, Graphics.HCENTER|Graphics.VCENTER );            
        }

    }
}
