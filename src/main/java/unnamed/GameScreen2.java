package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import Engine.Midlet;

/**
 * The one full-screen canvas: it runs the current scene's ticks, paints it and hands it the keys,
 * or the main menu while that shows. Ticks, keys and paint hold the screen's lock, since a key can
 * change the scene.
 */
public final class GameScreen2 extends MenuScreen implements Runnable
{

	public static Font font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );

	private Scene scene = null;

	// the scene that took the last key press, so that only it gets the release
	private Scene keyScene = null;

	private volatile boolean running = false;

	private boolean paused = false;

	public GameScreen2( Midlet midlet )
	{
		this.setFullScreenMode( true );
		// Loads the purchase flags before any scene starts, so sentIndex points at the first
		// purchase not made.
		SmsManager.persist( false );
		this.menuScene = new GameScreen();
		this.changeScene( new SplashScreen() );
	}

	public final void start()
	{
		this.running = true;
		new Thread( this ).start();
	}

	public final void stop()
	{
		this.running = false;
	}

	public final void run()
	{
		while ( this.running )
		{
			synchronized ( this )
			{
				// hideNotify sets paused. While the menu shows, the scene gets no ticks.
				if ( !this.paused && !this.menuShown )
				{
					this.scene.tick();
				}
			}
			// Repaint only asks for a paint, and paint takes the lock itself, so it runs outside
			// the block.
			this.repaint();
			try
			{
				// That is about 60 ms between ticks, plus the time the tick itself takes.
				Thread.sleep( 60 );
			}
			catch ( InterruptedException e ) { }
		}
	}

	/**
	 * The old scene is let go before the new one's init, and screen is set first so init can reach
	 * it.
	 */
	public final synchronized void changeScene( Scene next )
	{
		if ( this.scene != null )
		{
			this.scene.release();
		}
		next.screen = this;
		next.init();
		this.scene = next;
	}

	/**
	 * Leaves the game for a fresh one behind the main menu, which its first tick opens.
	 */
	public final synchronized void leaveGame( int selection )
	{
		this.menuScene = new GameScreen();
		this.changeScene( this.menuScene );
		// The selection is set after changeScene so that the menu opens on it. With playing false,
		// row 0 shows the start label.
		this.menuSelection = selection;
		this.playing = false;
	}

	protected final synchronized void paint( Graphics g )
	{
		g.setFont( GameScreen2.font );
		if ( this.menuShown )
		{
			this.paintMenu( g );
		}
		else
		{
			this.scene.paint( g );
		}
	}

	protected final synchronized void keyPressed( int keyCode )
	{
		// Null while the menu takes the key, so its release never reaches a scene.
		this.keyScene = this.menuShown ? null : this.scene;
		if ( this.menuShown )
		{
			this.menuKeyPressed( keyCode );
		}
		else
		{
			this.scene.onKeyPressed( keyCode );
		}
	}

	protected final synchronized void keyReleased( int keyCode )
	{
		// A key pressed in one scene and released after a scene change is dropped.
		if ( !this.menuShown && this.keyScene == this.scene )
		{
			this.scene.onKeyReleased( keyCode );
		}
	}

	/**
	 * The soft keys pass through as -6 and -7, which the game's dialogs compare with.
	 */
	public final int getGameAction( int keyCode )
	{
		if ( keyCode == -6 || keyCode == -7 )
		{
			return keyCode;
		}
		return super.getGameAction( keyCode );
	}

	public final synchronized void showNotify()
	{
		this.paused = false;
		// The pause test expects timeLeft unchanged after the hidden time.
		this.scene.reset();
	}

	public final synchronized void hideNotify()
	{
		this.paused = true;
	}
}
