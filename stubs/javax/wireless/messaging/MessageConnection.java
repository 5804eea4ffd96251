/*
 * Stand-in for the phone's Wireless Messaging API, which no registry serves: the members the game
 * calls, nothing more.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Lacks WMA's receive and listener methods.
 */
public interface MessageConnection extends Connection
{

	String TEXT_MESSAGE = "text";

	Message newMessage( String type );

	void send( Message msg ) throws IOException;
}
