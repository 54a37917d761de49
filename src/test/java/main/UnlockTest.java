/*
 * Finishes chapter 0 to reach the chapter-two unlock on screen 4. It turns the unlock down once,
 * then buys it with delivery on and checks that the purchase outlives the SmsManager instance.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import unnamed.GameState;
import unnamed.SmsManager;

/** Job 11: the purchase that unlocks chapter 2 (index 1). */
public class UnlockTest extends RunningMidlet {
    /**
     * Screen 4 must show the second purchase text, the unlock offer.
     */
    private static void toChapterTwo() {
        toBattle();
        clearChapter();
        playThrough(4);
        assertEquals(((String[]) field(GameCanvas.instance.smsManager, "purchaseTexts"))[1], field(GameCanvas.instance.smsManager, "currentText"));
    }

    @Test
    public void rightSoftKeyGoesBackToTheMenuDeliveredGoesOnAndIsSaved() {
        toMenu();
        toChapterTwo();
        // The right soft key turns the offer down and goes back to the menu at chapter 0.
        key(-7);
        assertEquals(1, GameState.currentLevel);
        assertEquals(0, GameState.chapterIndex);

        toChapterTwo();
        Connection.setDelivering(true);
        key(-6);
        waitFor("the battle", () -> GameState.currentLevel == 3);
        assertEquals(1, GameState.chapterIndex);
        // With the static flag cleared, a new SmsManager must set it again from what was stored,
        // here in MicroEmulator's in-memory record store.
        SmsManager.allSent = false;
        new SmsManager();
        assertTrue(SmsManager.allSent);
    }
}
