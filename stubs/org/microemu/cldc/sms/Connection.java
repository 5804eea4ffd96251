/*
 * Stand-in for the phone's SMS service and the operator's billing behind it: the connection that
 * MicroEmulator's Connector opens for sms:// addresses. It answers unpaid, every send fails, unless
 * a test's own call sets accepting; then each message sent is kept in sent as address and text.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public final class Connection implements ConnectionImplementation, MessageConnection
{

	public static boolean accepting = false;

	public static final Vector sent = new Vector();

	private String address;

	public javax.microedition.io.Connection openConnection( String name, int mode, boolean timeouts )
	{
		this.address = name;
		return this;
	}

	/**
	 * Any type gives a text message, where WMA throws for an unknown type.
	 */
	public Message newMessage( String type )
	{
		return new Text();
	}

	public void send( Message msg ) throws IOException
	{
		if ( !accepting )
		{
			throw new IOException( "not paid" );
		}
		sent.addElement( this.address + " " + ( (Text)msg ).payload );
	}

	public void close()
	{
	}

	private static final class Text implements TextMessage
	{
		private String payload;

		public void setPayloadText( String data )
		{
			this.payload = data;
		}
	}
}
