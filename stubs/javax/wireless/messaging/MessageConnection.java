/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator lacks and no registry serves:
 * only what unnamed.SmsSender uses. The connection that Connector.open("sms://" + number) gives.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	/**
	 * Unlike JSR 120, no receive, listener or address overload.
	 */
	Message newMessage(String type);

	void send(Message message) throws IOException;
}
