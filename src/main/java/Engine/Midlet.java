/*
 * Runs the MIDlet lifecycle around one GameScreen2. The first start creates the screen, shows it
 * and starts it. Later starts and pauses forward to its showNotify and hideNotify, and destruction
 * stops it. The static instance and gameScreen fields let exitApp shut the game down from
 * anywhere.
 */
package Engine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen2;


public class Midlet extends MIDlet 
{


	public static Midlet instance;
        public static GameScreen2 gameScreen;

	public Midlet(){
		instance = this;
	} 
	protected void startApp() {
		final Display display = Display.getDisplay(this);
                // No current displayable means this is the first start; a resume after pauseApp
                // finds the screen already set.
                if (display.getCurrent() == null) 
                {
                    gameScreen = new GameScreen2(this);
                    display.setCurrent(gameScreen);
                    gameScreen.start();
                } 
                else 
                {
                    if ( gameScreen != null )
                        gameScreen.showNotify();
                }
                
                
	}

	protected void pauseApp() {
            if ( gameScreen != null )
                gameScreen.hideNotify();
	}

	protected void destroyApp(boolean unconditional) {
		exitApp();
	}

	public final String readAppProperty(String key) {
		try{
			// A missing key gives null, whose length() throws and is caught, so the method returns
			// null.
			String result = getAppProperty(key);
			boolean isUTF8 = false;
			for(int i=0;i<result.length();i++){
				if(result.charAt(i) >= 128 && result.charAt(i) <= 255){
					isUTF8 = true;
					break;
				}
			}
			if(isUTF8){
				// Chars in 128 to 255 are taken as UTF-8 bytes read one per char, so the string is
				// re-encoded with the default charset and decoded as UTF-8.
				return new String(result.getBytes(),"utf-8");
			}else{
				return result;
			}
		}catch (Exception e) {
			return null;
		}
	}

	public final static void exitApp() {
            
		if ( gameScreen != null )
                {
                    gameScreen.stop();
                    gameScreen = null;
                }
		if ( instance != null ){
			instance.notifyDestroyed();
			instance = null;
		}
	}
	

}
