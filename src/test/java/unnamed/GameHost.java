package unnamed;

import java.lang.reflect.Field;


import org.microemu.app.Headless;

import Engine.Midlet;

/**
 * Starts the MIDlet in MicroEmulator inside the test's JVM, then lets a test tick the screen by hand
 * and press keys as the host delivers them.
 */
abstract class GameHost
{

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static GameScreen2 screen;

	static void startMidlet()
	{
		Headless.main( new String[] { "--usesystemclassloader", "--propertiesjad", "src/main/resources/Midlet.jad", "Engine.Midlet" } );
		screen = Midlet.gameScreen;
	}

	/**
	 * Stops the screen's own thread and starts a fresh game behind the main menu, as leaving a game
	 * does.
	 */
	static void newGame() throws Exception
	{
		screen.stop();
		Thread.sleep( 150 );
		screen.onKeyReleased( 0 );
		tick( 1 );
	}

	/** Ticks as the screen's thread does. */
	static void tick( int count )
	{
		for ( int i = 0; i < count; i++ )
		{
			synchronized ( screen )
			{
				if ( !screen.menuShown )
				{
					scene().tick();
				}
			}
		}
	}

	static void press( int keyCode )
	{
		screen.keyPressed( keyCode );
		screen.keyReleased( keyCode );
	}

	/**
	 * Aims with a held arrow (UP for straight up), throws with FIRE and keeps the arrow held until
	 * the player stands again.
	 */
	static void throwHook( int arrow )
	{
		screen.keyPressed( arrow );
		press( FIRE );
		for ( int i = 0; i < 200 && !standing(); i++ )
		{
			tick( 1 );
		}
		screen.keyReleased( arrow );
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
