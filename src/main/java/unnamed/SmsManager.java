/*
 * Runs the text message purchase screens: a confirm prompt, a sending screen and a result screen.
 * It keeps the count of messages sent for each purchase type in a record store, so progress
 * survives restarts. selectType picks the purchase and shows its text, and onKey starts a send
 * through the sender. onSendResult takes the outcome of a send: it updates the counts, shows
 * progress, success or failure, applies a completed purchase and saves. Type 0 buys a revive on
 * the spot, and type 1 unlocks the remaining levels by setting allSent.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import main.GameCanvas;


public final class SmsManager
{
    /**
     * Whether the level purchase is complete. It is static, so all instances share it, and it is
     * read from and saved to the record.
     */
    public static boolean allSent;

    private static boolean part0Sent;

    private int currentType;

    /**
     * Price for each purchase type. sendTotal divides it by the 2 per message charge, so each type
     * here needs 2 / 2 = 1 message.
     */
    private final byte[] unitPrice;

    private final int[] sendTotal;

    /**
     * Messages already sent toward each type's current purchase, loaded from the record by the
     * constructor.
     */
    private int[] sentCount;

    private SmsSender sender;

    private TextPager panel;

    /**
     * 0 shows the confirm prompt, 1 waits while sending and ignores keys, and 2 shows the result
     * until key -6 is pressed.
     */
    private int state;

    private String currentText;

    /**
     * Indexed by the number of messages still to send: index 0 is the success line, and index n
     * asks whether to continue with n messages left.
     */
    private String[] progressMessages;

    private String[] purchaseTexts;

    private String[] successTexts;

    private String sendingText;

    private String failText;

    private boolean purchaseDone;

    private RecordStore recordStore;

    static
    {
        SmsManager.part0Sent = false;
        SmsManager.allSent = false;
    }

    public SmsManager()
    {
        currentType = 0;
        unitPrice = new byte[] { 2, 2 };
        sendTotal = new int[]
        {
            unitPrice[0] / 2, unitPrice[1] / 2
        };
        sentCount = new int[2];
        state = 0;
        progressMessages = new String[]
        {
            "发送成功", "当前剩余1条信息,是否继续发送", "当前剩余2条信息,是否继续发送", "当前剩余3条信息,是否继续发送", "当前剩余4条信息,是否继续发送",
                    "当前剩余5条信息,是否继续发送", "当前剩余6条信息,是否继续发送"
        };
        purchaseTexts = new String[]
        {
            "购买原地复活" + unitPrice[0] +
                    "元.需发送" + sendTotal[0] + "条短信，" + 2 +
                    "元/条，不含通信费。购买后立即使用。客服电话12300000000。",
            "购买游戏关卡一次性收费" + unitPrice[1] +
                    "元，需发送" + sendTotal[1] + "条，" + 2 +
                    "元/条，不含通信费，付费后终身免费。客服电话12300000000。",
        };
        successTexts = new String[]
        {
            "成功购买原地复活共消费" + unitPrice[0] + "元",
            "成功购买全部关卡共消费" + unitPrice[1] + "元"
        };
        sendingText = "正在发送中...";
        failText = "发送失败...";
        purchaseDone = false;
        // Must come after sentCount is allocated, because loadRecord fills it in.
        loadRecord();
        panel = new TextPager();
        sender = new SmsSender();
        // Registers this manager with the sender.
        sender.setCallback(this);
    }

    public final void selectType(int type)
    {
        currentType = type;
        state = 0;
        // With nothing sent yet, the full purchase description is shown. Otherwise the remaining
        // count picks a progress line: sendTotal 3 with sentCount 1 would select index 2.
        currentText =    sentCount[type]==0 ? purchaseTexts[type] : progressMessages[sendTotal[type]-sentCount[type]];
        panel.setText(currentText, 116, 138);
    }

    public final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        switch(state)
        {
          case 0:
            panel.paint(g,29,34);
            g.drawString("确认",4,204,Graphics.BASELINE | Graphics.LEFT);
            g.drawString("返回",172,204,Graphics.BASELINE | Graphics.RIGHT);
            break;

          case 1:
            panel.paint(g,29,34);
            break;

          case 2:
            panel.paint(g,29,34);
            g.drawString("返回菜单",4,204,Graphics.BASELINE | Graphics.LEFT);
            break;
        }
    }

    public final void onKey(int keyCode)
    {
        switch(state)
        {
        case 0:
            switch(keyCode)
            {
            // Shows the sending text and asks the sender for the next message of the current type,
            // passing how many have been sent so far.
            case -6:
                state = 1;
                currentText = sendingText;
                panel.setText(currentText, 116, 138);
                sender.send(currentType, sentCount[currentType]);
                break;
            case -7:
            	this.back();
            	break;
            default:
                break;
            }
            break;

        case 1:
            break;

        case 2:
            switch( keyCode )
            {
            case -6:
            	this.back();
                break;
            default:
                break;
            }
            break;
        }
    }
    
    /**
     * Leaves the purchase screen. For the level purchase, a completed payment moves on to level 3
     * instead of returning to the menu.
     */
    private void back(){
        switch(currentType)
        {
        case 0:
        	GameCanvas.instance.world.returnToMenu();
        	break;
        case 1:
        	if(allSent){
        		GameState.currentLevel = 3;
        	}else{
        		GameCanvas.instance.world.returnToMenu();	
        	}
        	break;
        default:
        	break;
        }
    }

    /**
     * j is the new number of messages sent for typeIndex. A purchase completes when j reaches
     * sendTotal: with sendTotal 1 and j 1, 1 - 1 == 0, so the success text shows and sentCount
     * drops back to 0 for a later purchase. Otherwise the prompt returns with the number still to
     * send.
     */
    public final void onSendResult(boolean sent, int typeIndex, int j)
    {
        if(sent)
        {
            sentCount[typeIndex] = j;
            switch(typeIndex)
            {
            case 0:
                purchaseDone = sendTotal[typeIndex] - j == 0;
                if(purchaseDone)
                {
                    state = 2;
                    currentText = successTexts[typeIndex];
                    panel.setText(currentText, 116, 138);
                    sentCount[typeIndex] -= sendTotal[typeIndex];
                    // The revive purchase takes effect at once through world.retry.
                    GameCanvas.instance.world.retry();
                } else
                {
                    state = 0;
                    currentText = progressMessages[sendTotal[typeIndex] - j];
                    panel.setText(currentText, 116, 138);
                }
                break;

            case 1:
            	purchaseDone = sendTotal[typeIndex] - j == 0;
                System.out.println((new StringBuffer()).append("smsData[flagIndex]-sendConut : = ").append(sendTotal[typeIndex]).append(" - ").append(j).toString());
                if(purchaseDone)
                {
                    state = 2;
                    currentText = successTexts[typeIndex];
                    panel.setText(currentText, 116, 138);
                    sentCount[typeIndex] -= sendTotal[typeIndex];
                    // The unlock is stored in allSent, which saveRecord below persists, and the
                    // game moves to level 3.
                    allSent = true;
                    GameState.currentLevel = 3;
                } else
                {
                    state = 0;
                    currentText = progressMessages[sendTotal[typeIndex]-j];
                    panel.setText(currentText, 116, 138);
                }
                break;
            case 2:
            	
            	purchaseDone = sendTotal[typeIndex] - j == 0;
                System.out.println((new StringBuffer()).append("smsData[flagIndex]-sendConut : = ").append(sendTotal[typeIndex]).append(" - ").append(j).toString());
                if(purchaseDone)
                {
                    state = 2;
                    currentText = successTexts[typeIndex];
                    panel.setText(currentText, 116, 138);
                    sentCount[typeIndex] -= sendTotal[typeIndex];
                } else
                {
                    state = 0;
                    currentText = progressMessages[sendTotal[typeIndex] - j];
                    panel.setText(currentText, 116, 138);
                }
                break;
            case 3:
            	
            	purchaseDone = sendTotal[typeIndex] - j == 0;
                System.out.println((new StringBuffer()).append("smsData[flagIndex]-sendConut : = ").append(sendTotal[typeIndex]).append(" - ").append(j).toString());
                if(purchaseDone)
                {
                    state = 2;
                    currentText = successTexts[typeIndex];
                    panel.setText(currentText, 116, 138);
                    sentCount[typeIndex] -= sendTotal[typeIndex];
                } else
                {
                    state = 0;
                    currentText = progressMessages[sendTotal[typeIndex] - j];
                    panel.setText(currentText, 116, 138);
                }
                break;
            }
            // Only successful sends are saved; a failure leaves the record unchanged.
            saveRecord();
            return;
        }
        // On failure each listed type ends on the result screen with the failure text, and types 0
        // and 1 also clear their completion flag.
        switch(typeIndex)
        {
        case 0:
            state = 2;
            currentText = failText;
            panel.setText(currentText, 116, 138);
            part0Sent = false;
            break;
        case 1:
            state = 2;
            currentText = failText;
            panel.setText(currentText, 116, 138);
            allSent = false;
            break;
        case 2:
            state = 2;
            currentText = failText;
            panel.setText(currentText, 116, 138);
            break;
            
        case 3:
            state = 2;
            currentText = failText;
            panel.setText(currentText, 116, 138);
            break;
        }
    }

    private void saveRecord()
    {
        try
        {
            recordStore = RecordStore.openRecordStore("game_sms_save", true);
            // A fresh store has no records, so a next ID of 1 means record 1 does not exist yet. A
            // one byte placeholder is added so that setRecord(1, ...) below has a record to
            // overwrite.
            if(recordStore.getNextRecordID() == 1)
                recordStore.addRecord(new byte[1], 0, 1);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            // Record layout, 9 bytes: sentCount[0] and sentCount[1] as 4 byte ints, then allSent
            // as one byte. loadRecord reads these fields in the same order.
            dataoutputstream.writeInt(sentCount[0]);
            dataoutputstream.writeInt(sentCount[1]);
            dataoutputstream.writeBoolean(allSent);
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            recordStore.setRecord(1, abyte0, 0, abyte0.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordStore.closeRecordStore();
        }
        catch(RecordStoreFullException recordstorefullexception)
        {
            // Errors are printed and not rethrown, so a failed save leaves the in-memory counts as
            // they are.
            recordstorefullexception.printStackTrace();
        }
        catch(RecordStoreNotFoundException recordstorenotfoundexception)
        {
            recordstorenotfoundexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        System.out.println((new StringBuffer()).append("SAVE").append("sms").append("_over").toString());
    }

    private void loadRecord()
    {
        try
        {
            recordStore = RecordStore.openRecordStore("game_sms_save", true);
            byte[] buffer = recordStore.getRecord(1);
            if(buffer == null)
            {
                saveRecord();
            }
        }
        catch(Exception e)
        {
            // A missing record, or any error while opening it, writes a fresh record from the
            // current values. At construction these are zero counts and the static allSent.
            System.out.println("没有记录存档");
            saveRecord();
        }
        try
        {
            // Reads the fields back in the order saveRecord wrote them.
            byte abyte1[] = recordStore.getRecord(1);
            DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(abyte1));
            sentCount[0] = datainputstream.readInt();
            sentCount[1] = datainputstream.readInt();
            allSent = datainputstream.readBoolean();
            datainputstream.close();
            recordStore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            recordstorenotopenexception.printStackTrace();
        }
        catch(InvalidRecordIDException invalidrecordidexception)
        {
            invalidrecordidexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        System.out.println("READ".concat("sms_over"));
    }
}
