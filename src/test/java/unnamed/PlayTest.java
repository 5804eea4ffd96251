/*
 * Plays level 1 through GameHost and checks the hook and landing rules, winning a level, falling,
 * the pause menu and running out of lives. As the tests read them, the state numbers are 1 play, 2
 * waiting for OK, 3 level won, 4 game over, 7 help and 8 pause menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PlayTest extends GameHost
{

	@Before
	public void playLevelOne() throws Exception
	{
		// The first FIRE starts the game from the main menu and the second gives the OK, so every
		// test begins in state 1.
		newGame( JAD );
		press( FIRE );
		press( FIRE );
	}

	@Test
	public void levelIsClimbedClearedAndWonThenTheNextLoads()
	{
		play( LEVEL1 );
		assertEquals( 3, state() );
		assertEquals( 0, world().fruitLeft );
		assertTrue( puzzle().finished );
		// OK on a won level loads level 2, which then waits in state 2 with 10 fruit.
		press( FIRE );
		assertEquals( 2, LevelLoader.levelIndex );
		assertEquals( 2, state() );
		assertEquals( 10, world().fruitLeft );
	}

	@Test
	public void theHookTakesThePlatformNearestThePlayerOfAllItHasPassed()
	{
		Stage stage = world();
		for ( int i = 0; i <= LevelLoader.pathCount; i++ )
		{
			// Every platform, up to and including index pathCount, is moved to y 400, below the
			// 320-px screen, before the two under test are placed.
			stage.positions[i][1] = 400;
		}
		// thrown up-left from (120,100), the hook at (56,36) has passed both platform tops
		stage.positions[0][0] = 30;
		stage.positions[0][1] = 33;
		stage.positions[1][0] = 50;
		stage.positions[1][1] = 53;
		puzzle().position.setPosition( 120 * 300, 100 * 300 );
		puzzle().hookPoint.setPosition( 56 * 300, 36 * 300 );
		puzzle().direction = 0;
		stage.resolveLanding( puzzle() );
		// Both tops lie above the hook, and the platform at y 53 is nearer the player's y of 100
		// than the one at 33, so index 1 is expected.
		assertEquals( 1, stage.activePlatform );
	}

	@Test
	public void playWrapsToTheFirstLevelAfterTheLast()
	{
		LevelLoader loader = new LevelLoader();
		loader.load();
		loader.load();
		assertTrue( LevelLoader.lastLevel );
		// The third load comes after the last level and wraps back to level 1.
		loader.load();
		assertEquals( 1, LevelLoader.levelIndex );
		assertEquals( "bg0.png", LevelLoader.levelName );
	}

	@Test
	public void carriedOffTheBottomRestartsTheLevelWithoutTheRide()
	{
		rideOffTheBottom();
		assertEquals( 2, state() );
		// On level 1 the fall leaves lives at 3.
		assertEquals( 3, ( (Number)field( scene(), "lives" ) ).intValue() );
		press( FIRE );
		tick( 30 );
		// After the restart the player is back at the start point (120, 284) and not where the
		// platform left it.
		assertEquals( 120, puzzle().position.posX / 300 );
		assertEquals( 284, puzzle().position.posY / 300 );
	}

	@Test
	public void pauseMenuResumesShowsHelpOpensTheMainMenuAndQuits()
	{
		press( LEFT_SOFT );
		assertEquals( 8, state() );
		press( FIRE );
		assertEquals( 1, state() );
		press( LEFT_SOFT );
		// The pause menu keeps its row: this first DOWN opens help, and the DOWN after help
		// reaches the row that opens the main menu.
		press( DOWN );
		press( FIRE );
		assertEquals( 7, state() );
		assertEquals( 16750080, pixel( 2, 318 ) );
		press( FIRE );
		assertEquals( 1, state() );
		press( LEFT_SOFT );
		press( DOWN );
		press( FIRE );
		assertTrue( screen.menuShown );
		press( FIRE );
		assertEquals( 8, state() );
		press( DOWN );
		Scene game = scene();
		press( FIRE );
		// Leaving the game puts in a new scene, and its first tick opens the main menu.
		assertNotSame( game, scene() );
		tick( 1 );
		assertTrue( screen.menuShown );
	}

	@Test
	public void fromLevelThreeFallingCostsLivesUntilTheGameIsOver() throws Exception
	{
		Connection.accepting = true;
		reachLevelThree( JAD );
		buyBoth();
		// Once the purchases are made, each fall costs a life, 3 to 2 to 1, and the third fall
		// gives state 4, game over.
		for ( int lives = 2; lives > 0; lives-- )
		{
			rideOffTheBottom();
			assertEquals( 2, state() );
			assertEquals( lives, ( (Number)field( scene(), "lives" ) ).intValue() );
			press( FIRE );
		}
		rideOffTheBottom();
		assertEquals( 4, state() );
		press( FIRE );
		tick( 1 );
		assertTrue( screen.menuShown );
	}
}
