/*
 * Sends one purchase text message on a new thread per send call and reports the outcome to an
 * SmsManager. Call setCallback before send. type and count go into fields that the new thread
 * reads, so each send should finish before the next begins.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 短信发送：在独立线程中为一项购买发送一条短信，结果回调 SmsManager.onSendResult
 */
public final class SmsSender implements Runnable {
	//计费服务号码
	private static final String NUMBER = "1066000000";
	//每项购买的短信内容：0 原地复活，1 开启关卡
	private static final String[] TEXTS = { "SSFH", "SSGK" };

	private SmsManager callback;
	private int type;
	private int count;

	public final void setCallback(SmsManager callback){
		this.callback = callback;
	}

	//count：该项购买已发送的条数
	public final void send(int type, int count){
		this.type = type;
		this.count = count;
		new Thread(this).start();
	}

	public final void run(){
		MessageConnection conn = null;
		boolean sent = false;
		try {
			conn = (MessageConnection)Connector.open("sms://" + NUMBER);
			TextMessage message = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
			// Only types 0 and 1 index TEXTS; any other value throws here and is reported as not
			// sent.
			message.setPayloadText(TEXTS[type]);
			conn.send(message);
			sent = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("短信发送失败");
		}
		try {
			if(conn != null){
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on the sender thread and adds one to count only on success, so count 2 is reported
		// as 3 if sent and 2 if not.
		callback.onSendResult(sent, type, sent ? count + 1 : count);
	}
}
