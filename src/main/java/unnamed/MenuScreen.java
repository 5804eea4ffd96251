/*
 * Holds the main menu's state and draws it and handles its keys; the screen subclass calls
 * paintMenu and menuKeyPressed instead of the scene's own methods while menuShown is set. The
 * selected row is menuSelection, 0 to 2, and playing switches the text of row 0 once a game has
 * started. Help is a mode inside the menu: while helpShown is set, every key goes to menuPanel and
 * the painting is done by SmsManager. menuScene must be set before showMenu(false) runs, because
 * hiding the menu resets it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import Engine.Midlet;

/**
 * The main menu drawn over the game: start or continue, help, exit. menuScene is the game scene
 * that the menu opens over and goes back to.
 */
public abstract class MenuScreen extends Canvas
{

	private static final String[] rows = { "\u5f00\u59cb\u6e38\u620f", "\u5e2e\u52a9", "\u9000\u51fa" };

	private static final String helpText = "\u5de6\u53f3\u952e\uff1a\u5411\u5de6\u4e0a\u6216\u53f3\u4e0a\u7784\u51c6\n\u4e0a\u952e\u6216\u786e\u5b9a\u952e\uff1a\u629b\u51fa\u94a9\u5b50\n\u94a9\u4f4f\u5e73\u53f0\u540e\u4f1a\u6cbf\u7ef3\u5b50\u722c\u4e0a\u53bb\uff0c\u7ad9\u5728\u79fb\u52a8\u7684\u5e73\u53f0\u4e0a\u4f1a\u968f\u5b83\u79fb\u52a8\u3002\n\u78b0\u5230\u6c34\u679c\u5c31\u4f1a\u5403\u6389\u5b83\u3002\u5403\u5149\u6240\u6709\u6c34\u679c\u540e\u51fa\u53e3\u4f1a\u964d\u4e0b\u6765\uff0c\u94a9\u4f4f\u51fa\u53e3\u5373\u53ef\u8fc7\u5173\u3002\n\u6389\u51fa\u5c4f\u5e55\u5e95\u90e8\u6216\u65f6\u95f4\u7528\u5b8c\u4f1a\u5931\u53bb\u4e00\u6761\u547d\uff08\u7b2c3\u5173\u8d77\uff09\u3002\n\u7b2c3\u5173\u8d77\uff1a\u6bcf\u4e2a\u6c34\u679c10\u5206\uff0c\u6bcf500\u5206\u5956\u52b1\u4e00\u6761\u547d\uff0c\u8fc7\u5173\u65f6\u5269\u4f59\u7684\u6bcf\u79d2\u65f6\u95f4\u518d\u52a02\u5206\u3002\n\u6bcf\u5173\u9650\u65f63\u5206\u949f\u3002\n\u524d\u4e24\u5173\u4e3a\u8bd5\u73a9\u5173\uff0c\u7b2c3\u5173\u8d77\u9700\u77ed\u4fe1\u8d2d\u4e70\u3002\n\u5de6\u8f6f\u952e\uff1a\u6682\u505c\u83dc\u5355\n\u786e\u5b9a\u952e\u6216\u8f6f\u952e\uff1a\u8fd4\u56de";

	public Scene menuScene = null;

	public int menuSelection = 0;

	public TextPanel menuPanel = new TextPanel();

	protected boolean menuShown = false;

	protected boolean playing = false;

	private boolean helpShown = false;

	public MenuScreen()
	{
		// The help text is laid out in the panel once, at construction; opening help later only
		// shows this same panel.
		this.menuPanel.show( MenuScreen.helpText, 316, 0 );
	}

	/**
	 * Hiding the menu goes back to the game scene, whose timer then skips the time spent here.
	 */
	public final void showMenu( boolean show )
	{
		// Showing or hiding the menu always closes help, so the menu always reopens on its rows.
		this.menuShown = show;
		this.helpShown = false;
		if ( !show )
		{
			this.menuScene.reset();
		}
	}

	protected final void paintMenu( Graphics g )
	{
		if ( this.helpShown )
		{
			// This paints the panel through Midlet.gameScreen, not this instance, so it depends on
			// that static pointing at this screen.
			SmsManager.paint( g );
			return;
		}
		g.setClip( 0, 0, 240, 320 );
		g.setColor( 0 );
		g.fillRect( 0, 0, 240, 320 );
		for ( int i = 0; i < 3; i++ )
		{
			g.setColor( i == this.menuSelection ? 0xFFFF00 : 0xFFFFFF );
			String row = ( i == 0 && this.playing ) ? "\u7ee7\u7eed\u6e38\u620f" : MenuScreen.rows[i];
			// With rows 30 px apart from y 120, the rows sit at 120, 150 and 180, centred on x
			// 120.
			g.drawString( row, 120, 120 + i * 30, Graphics.TOP | Graphics.HCENTER );
		}
	}

	protected final void menuKeyPressed( int keyCode )
	{
		// The soft keys come back from getGameAction as -6 and -7, which is what lets the -6 test
		// below match the left soft key.
		int action = this.getGameAction( keyCode );
		if ( this.helpShown )
		{
			// Help stays open until handleKey answers true.
			this.helpShown = !this.menuPanel.handleKey( action );
		}
		else if ( action == UP && this.menuSelection > 0 )
		{
			// Selection stops at row 0 going up and row 2 going down, with no wrap, so three DOWNs
			// from row 0 end on row 2.
			this.menuSelection--;
		}
		else if ( action == DOWN && this.menuSelection < 2 )
		{
			this.menuSelection++;
		}
		else if ( action == FIRE || action == -6 )
		{
			switch ( this.menuSelection )
			{
			case 0:
				this.playing = true;
				this.showMenu( false );
				break;
			case 1:
				this.helpShown = true;
				break;
			case 2:
				Midlet.exitApp();
				break;
			}
		}
	}
}
