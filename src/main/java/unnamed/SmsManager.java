package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import Engine.Midlet;

/**
 * The SMS purchase: the prompt's text and billing code, the message that send prepares and
 * confirm sends, and the purchases made, one flag a purchase plus a spare slot, kept in a record
 * store.
 */
public final class SmsManager
{

	public static String text = null;

	public static String billingCode = null;

	public static String smsCode = null;

	public static int index = 0;

	public static int sentIndex = 0;

	/**
	 * Index 2 is the spare slot. With both purchases made, the scan in persist stops there with
	 * sentIndex 2.
	 */
	public static byte[] sentFlags = new byte[3];

	public static boolean sending = false;

	/**
	 * Only prepares the message; nothing goes out before confirm.
	 */
	public static final void send( String code )
	{
		SmsManager.smsCode = code;
		// The purchase's number is taken now, from sentIndex.
		SmsManager.index = SmsManager.sentIndex;
	}

	/**
	 * Sends the purchase number to the short code; any failure answers false.
	 */
	public static final boolean confirm( int number, String code )
	{
		MessageConnection connection = null;
		try
		{
			connection = (MessageConnection)Connector.open( "sms://" + code );
			TextMessage message = (TextMessage)connection.newMessage( MessageConnection.TEXT_MESSAGE );
			message.setPayloadText( String.valueOf( number ) );
			connection.send( message );
			return true;
		}
		catch ( Throwable e )
		{
			return false;
		}
		finally
		{
			// Closing runs after both outcomes. A close error doesn't change the answer.
			try
			{
				if ( connection != null )
					connection.close();
			}
			catch ( Exception e ) { }
		}
	}

	/**
	 * Saves the flags, or loads them and points sentIndex at the first purchase not made.
	 */
	public static final void persist( boolean save )
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore( "sms", true );
			// On the first run this creates record 1 from the current flags, so the ids used below
			// exist. Record ids start at 1.
			if ( store.getNumRecords() == 0 )
			{
				store.addRecord( sentFlags, 0, sentFlags.length );
			}
			if ( save )
			{
				store.setRecord( 1, sentFlags, 0, sentFlags.length );
			}
			else
			{
				sentFlags = store.getRecord( 1 );
			}
			store.closeRecordStore();
		}
		catch ( Exception e ) { }
		if ( !save )
		{
			sentIndex = 0;
			while ( sentFlags[sentIndex] != 0 )
			{
				sentIndex++;
			}
		}
	}

	/**
	 * The help page of the pause menu.
	 */
	public static final void paint( Graphics g )
	{
		g.setClip( 0, 0, 240, 320 );
		// The tests find this colour at pixel (2, 318) to know the help page is up.
		g.setColor( 16750080 );
		g.fillRect( 0, 0, 240, 320 );
		Midlet.gameScreen.menuPanel.paint( g );
	}
}
