/*
 * Stand-in for the phone's Wireless Messaging API, which no registry serves: the members the game
 * calls, nothing more.
 */
package javax.wireless.messaging;

/**
 * Unlike WMA, no address or timestamp methods.
 */
public interface Message
{
}
