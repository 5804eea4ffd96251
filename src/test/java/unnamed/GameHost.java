package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

import Engine.Midlet;

/**
 * Starts the MIDlet in MicroEmulator inside the test's JVM, then lets a test tick the screen by hand
 * and press keys as the host delivers them.
 */
abstract class GameHost
{

	/**
	 * Key codes as the host delivers them. -6 and -7 are the soft keys that GameScreen2 passes
	 * through.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static final String JAD = "src/main/resources/Midlet.jad";

	static GameScreen2 screen;

	private static int held = 0;

	// throws that win the first two levels: { tick after OK, arrow }
	static final int[][] LEVEL1 = { { 0, UP }, { 30, LEFT }, { 50, UP }, { 68, UP }, { 168, UP } };

	static final int[][] LEVEL2 = { { 0, UP }, { 30, RIGHT }, { 50, UP }, { 68, UP }, { 168, UP } };

	/** The SMS stand-in answers unpaid again after each test. */
	@After
	public void unpaidAgain()
	{
		// These statics outlive a test, so each test starts unpaid with nothing sent.
		Connection.accepting = false;
		Connection.sent.removeAllElements();
	}

	static void startMidlet( String jad )
	{
		// With the system class loader the MIDlet shares the test's classes, so Midlet.gameScreen
		// read here is the running one.
		Headless.main( new String[] { "--usesystemclassloader", "--propertiesjad", jad, "Engine.Midlet" } );
		screen = Midlet.gameScreen;
	}

	/**
	 * Starts the MIDlet, stops the screen's own thread and begins a fresh game behind the main
	 * menu, as leaving a game does.
	 */
	static void newGame( String jad ) throws Exception
	{
		startMidlet( jad );
		screen.stop();
		// This is longer than the thread's 60 ms sleep, so the thread has left its loop before the
		// tests tick by hand.
		Thread.sleep( 150 );
		screen.leaveGame( 0 );
		// The fresh scene's first tick opens the main menu.
		tick( 1 );
	}

	/** Ticks as the screen's thread does; a held arrow is let go once the player stands. */
	static void tick( int count )
	{
		for ( int i = 0; i < count; i++ )
		{
			// Takes the same lock as the screen's thread, but ignores paused.
			synchronized ( screen )
			{
				if ( !screen.menuShown )
				{
					scene().tick();
				}
			}
			if ( held != 0 && standing() )
			{
				screen.keyReleased( held );
				held = 0;
			}
		}
	}

	static void press( int keyCode )
	{
		screen.keyPressed( keyCode );
		screen.keyReleased( keyCode );
	}

	/** Aims with an arrow held down (UP for straight up) and throws with FIRE. */
	static void throwHook( int arrow )
	{
		held = arrow;
		// The arrow stays down, keeping the aim, until tick sees the player standing and lets it
		// go.
		screen.keyPressed( arrow );
		press( FIRE );
	}

	/** Plays a level from OK, throwing at each scheduled tick in the direction given. */
	static void play( int[][] schedule )
	{
		// Stops after 600 ticks or once the state leaves 1.
		for ( int t = 0, next = 0; t < 600 && state() == 1; t++ )
		{
			if ( next < schedule.length && schedule[next][0] == t )
			{
				throwHook( schedule[next++][1] );
			}
			tick( 1 );
		}
	}

	/**
	 * Starts the MIDlet with nothing bought and plays through the trial levels into level 3, where
	 * the first purchase prompt shows.
	 */
	static void reachLevelThree( String jad ) throws Exception
	{
		SmsManager.sentFlags = new byte[3];
		newGame( jad );
		// The first FIRE starts from the menu, the second is the OK that begins the level.
		press( FIRE );
		press( FIRE );
		play( LEVEL1 );
		press( FIRE );
		press( FIRE );
		play( LEVEL2 );
		press( FIRE );
		press( FIRE );
		tick( 1 );
	}

	/** Confirms both purchases, going back to play after each. */
	static void buyBoth()
	{
		press( LEFT_SOFT );
		// Each purchase is sent on the tick after it is confirmed, not inside the key handler.
		press( LEFT_SOFT );
		tick( 1 );
		press( FIRE );
		tick( 1 );
		press( LEFT_SOFT );
		tick( 1 );
		press( FIRE );
	}

	/**
	 * Throws up-right from the start until the hook catches the platform that goes down off the
	 * screen, then rides it until the level restarts.
	 */
	static void rideOffTheBottom()
	{
		// Platform 4 goes down off the screen. The tries are 20 ticks apart, at most 50 of them.
		for ( int i = 0; i < 50 && world().activePlatform != 4; i++ )
		{
			throwHook( RIGHT );
			tick( 20 );
		}
		for ( int i = 0; i < 200 && state() == 1; i++ )
		{
			tick( 1 );
		}
	}

	static int pixel( int x, int y )
	{
		// Paints into an off-screen image. The mask drops the alpha byte.
		Image image = Image.createImage( 240, 320 );
		screen.paint( image.getGraphics() );
		int[] rgb = new int[1];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		return rgb[0] & 0xFFFFFF;
	}

	static boolean standing()
	{
		Puzzle player = puzzle();
		return player.landed && !player.jumping && !player.onPlatform;
	}

	static Scene scene()
	{
		return (Scene)field( screen, "scene" );
	}

	static int state()
	{
		return ( (Number)field( scene(), "state2" ) ).intValue();
	}

	static Puzzle puzzle()
	{
		return (Puzzle)field( scene(), "puzzle" );
	}

	static Stage world()
	{
		return (Stage)field( scene(), "world" );
	}

	static Object field( Object target, String name )
	{
		// Walks up the superclasses, since getDeclaredField sees only fields declared on one
		// class.
		for ( Class type = target.getClass(); type != null; type = type.getSuperclass() )
		{
			try
			{
				Field field = type.getDeclaredField( name );
				field.setAccessible( true );
				return field.get( target );
			}
			catch ( NoSuchFieldException e )
			{
			}
			catch ( IllegalAccessException e )
			{
				throw new IllegalStateException( e );
			}
		}
		throw new IllegalArgumentException( name );
	}
}
