/*
 * Stand-in for the SMS billing service: the connection that MicroEmulator's Connector opens for "sms://".
 * No message leaves this machine. It answers "not delivered" (send throws IOException) unless a test's
 * own call to setDelivering(true) switches it; no start, setting or property does.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	private static boolean delivering = false;

	private String address;

	/** For tests only: whether the service delivers what is sent. */
	public static void setDelivering(boolean value) {
		delivering = value;
	}

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		address = name;
		return this;
	}

	public Message newMessage(String type) {
		return new TextMessage() {
			private String text;

			public void setPayloadText(String text) {
				this.text = text;
			}

			public String toString() {
				return text;
			}
		};
	}

	public void send(Message message) throws IOException {
		System.out.println("SMS service stand-in: " + address + " <- " + message);
		if (!delivering) {
			throw new IOException("SMS not delivered");
		}
	}

	public void close() {
	}
}
