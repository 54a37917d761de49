/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator lacks and no registry serves:
 * only what unnamed.SmsSender uses. A message to send.
 */
package javax.wireless.messaging;

/**
 * Unlike JSR 120, no address or timestamp methods.
 */
public interface Message {
}
