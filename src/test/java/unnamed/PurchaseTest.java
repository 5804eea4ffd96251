/*
 * Drives the level 3 purchase prompt against the SMS connection, whose accepting flag GameHost
 * clears after each test. As read here, the states are 9 first prompt, 12 confirm, 11 paid and 10
 * failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import Engine.Midlet;

public class PurchaseTest extends GameHost
{

	@Test
	public void refusedOrUnpaidPurchaseEndsTheGame() throws Exception
	{
		reachLevelThree( JAD );
		assertEquals( 9, state() );
		assertTrue( SmsManager.text.startsWith( "21Unlock" ) );
		// Refusing gives the failure dialog, and OK on it ends the game at the main menu with
		// level 1 loaded again.
		press( RIGHT_SOFT );
		assertEquals( 10, state() );
		press( FIRE );
		tick( 1 );
		assertTrue( screen.menuShown );
		assertEquals( 1, LevelLoader.levelIndex );

		reachLevelThree( JAD );
		press( LEFT_SOFT );
		assertEquals( 12, state() );
		// With accepting off, the send fails: no flag is saved and nothing is recorded as sent.
		press( LEFT_SOFT );
		tick( 1 );
		assertEquals( 10, state() );
		assertEquals( 0, SmsManager.sentFlags[0] );
		assertTrue( Connection.sent.isEmpty() );
	}

	@Test
	public void paidPurchasesAreSentSavedAndRemembered() throws Exception
	{
		Connection.accepting = true;
		reachLevelThree( JAD );
		press( LEFT_SOFT );
		press( LEFT_SOFT );
		assertTrue( Connection.sent.isEmpty() );
		// The message goes out only on the tick after the confirm, as address plus payload: code
		// 1066 and purchase number 0.
		tick( 1 );
		assertEquals( 11, state() );
		assertEquals( "sms://1066 0", Connection.sent.elementAt( 0 ) );
		press( FIRE );
		tick( 1 );
		assertEquals( 12, state() );
		assertTrue( SmsManager.text.startsWith( "21Second" ) );
		press( LEFT_SOFT );
		tick( 1 );
		press( FIRE );
		throwHook( UP );
		tick( 30 );
		assertEquals( 1, state() );
		assertEquals( new Long( 20 ), field( scene(), "score" ) );

		SmsManager.sentFlags = new byte[3];
		// A new screen reloads the flags from the record store, and the two saved purchases put
		// sentIndex at 2.
		new GameScreen2( Midlet.instance );
		assertEquals( 2, SmsManager.sentIndex );
		assertEquals( 1, SmsManager.sentFlags[1] );
	}

	@Test
	public void missingSmsPropertyShowsTheFailureDialog() throws Exception
	{
		// With the SMS property missing from this JAD, the prompt goes straight to the failure
		// dialog.
		reachLevelThree( "src/test/resources/unpriced.jad" );
		assertEquals( 10, state() );
	}
}
