/*
 * Checks what the screen draws and how it answers keys, from the splash screen to exit. Some tests
 * run the screen's own thread and wait with sleeps; the others tick by hand through GameHost.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import Engine.Midlet;

public class ScreenTest extends GameHost
{

	@Test
	public void startShowsTheLogoThenTheMainMenu() throws Exception
	{
		startMidlet( JAD );
		assertTrue( scene() instanceof SplashScreen );
		assertEquals( 0x285AC8, pixel( 120, 160 ) );
		// the test classpath adds logo2-4, so all four logos show
		for ( int i = 0; i < 200 && !screen.menuShown; i++ )
		{
			Thread.sleep( 50 );
		}
		assertTrue( screen.menuShown );
		assertSame( screen.menuScene, scene() );
		screen.stop();
	}

	@Test
	public void menuRowsMoveAndHelpScrollsAndGoesBack() throws Exception
	{
		newGame( JAD );
		press( DOWN );
		press( DOWN );
		press( DOWN );
		assertEquals( 2, screen.menuSelection );
		press( UP );
		// UP goes back to row 1, help; the orange fill at (2, 318) shows the help page.
		press( FIRE );
		assertEquals( 16750080, pixel( 2, 318 ) );
		// a wrapped line holds all the 18-px characters that fit in 232 px beside the bar
		int[] lines = (int[])field( screen.menuPanel, "lineBounds" );
		// 12 × 18 = 216 fits in 232, but 13 × 18 = 234 does not.
		assertEquals( 12, lines[5] - lines[4] );
		press( DOWN );
		assertEquals( new Integer( 1 ), field( screen.menuPanel, "firstLine" ) );
		press( UP );
		assertEquals( new Integer( 0 ), field( screen.menuPanel, "firstLine" ) );
		press( FIRE );
		// Black again means the menu rows are showing.
		assertEquals( 0, pixel( 2, 318 ) );
		assertTrue( screen.menuShown );
	}

	@Test
	public void startEntersLevelOneAndWaitsForOk() throws Exception
	{
		newGame( JAD );
		press( FIRE );
		assertFalse( screen.menuShown );
		tick( 10 );
		assertEquals( 2, state() );
		assertEquals( 1, LevelLoader.levelIndex );
		press( FIRE );
		assertEquals( 1, state() );
	}

	@Test
	public void pauseAndResumeGoOnWhereItWas() throws Exception
	{
		newGame( JAD );
		press( FIRE );
		press( FIRE );
		screen.start();
		MIDletAccess host = MIDletBridge.getMIDletAccess();
		// While paused, the run loop skips ticks, so the hook thrown now stays at the same height.
		host.pauseApp();
		Thread.sleep( 100 );
		throwHook( UP );
		int hookY = puzzle().hookPoint.posY;
		Thread.sleep( 2000 );
		assertEquals( hookY, puzzle().hookPoint.posY );
		host.startApp();
		Thread.sleep( 300 );
		assertTrue( puzzle().hookPoint.posY < hookY );
		// timeLeft is still 180, so the 2 s spent paused were not counted.
		assertEquals( new Long( 180 ), field( scene(), "timeLeft" ) );
		screen.stop();
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		newGame( JAD );
		press( DOWN );
		press( DOWN );
		press( FIRE );
		// Exit clears both statics.
		assertNull( Midlet.instance );
		assertNull( Midlet.gameScreen );
	}
}
