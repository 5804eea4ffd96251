/*
 * Abstract base for screens run by a GameScreen2: subclasses must paint, init and release, and may
 * override the key and tick hooks. The static helpers measure and draw text with fixed widths for
 * spaces and chars above 255.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Scene
{
    protected byte state = -1;
    public GameScreen2 screen;
	
    public abstract void paint( Graphics g );
    public abstract void init();
    public abstract void release();
    public void onKeyPressed( int value ) { }
    public void onKeyReleased( int value ) { }
    public void tick(){ }
    public void reset(){}
    public final int toGameAction( int keyCode )
    {
        return screen.getGameAction( keyCode );
    }    
    public static final int getCharWidth(char c){
        if(' '==c||c=='\u3000'){
                return 8;
            }else{
                if(c>255){
                    return 18;
                }else{
                    return GameScreen2.font.charWidth(c);
                }
            }
    }
    /**
     * Draws one char at a time from x, one pixel above y, with anchor 20 (TOP|LEFT); spaces are
     * not drawn but still advance x by 8.
     */
    public static final void drawText(Graphics g,String text,int x,int y,int anchor){
        int tmpX = 0,tmp=0;
        for(int i=0;i<text.length();i++){
            tmp = text.charAt(i);
            if(' '!=tmp&&tmp!='\u3000'){
                g.drawChar((char)tmp, x+tmpX, y-1,20);
            }
            tmpX += getCharWidth((char)tmp);
        }
    }
    
}
