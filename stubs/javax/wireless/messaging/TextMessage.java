/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator lacks and no registry serves:
 * only what unnamed.SmsSender uses. A message that carries text.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	/**
	 * No getPayloadText here, unlike JSR 120.
	 */
	void setPayloadText(String text);
}
