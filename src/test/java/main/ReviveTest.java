package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import unnamed.GameState;

/** Job 10: the revive purchase on the death screen. */
public class ReviveTest extends RunningMidlet {
    /**
     * Closes the failed-mission box. The left soft key then goes to screen 4, which must show the
     * first purchase text, the revive offer.
     */
    private static void dieAndAskToRevive() {
        storyOpens();
        closeBox();
        key(-6);
        assertEquals(4, GameState.currentLevel);
        assertEquals(((String[]) field(GameCanvas.instance.smsManager, "purchaseTexts"))[0], field(GameCanvas.instance.smsManager, "currentText"));
    }

    @Test
    public void deliveredResumesTheStageWithFullHpNotDeliveredGoesBackToTheMenu() {
        toMenu();
        toBattle();
        clearStage();
        waitFor("the next stage", () -> GameState.stageIndex == 1);
        dieAndAskToRevive();
        // Delivery is switched on only now, so just this send succeeds.
        Connection.setDelivering(true);
        key(-6);
        waitFor("the stage again", () -> GameState.currentLevel == 3);
        // A delivered revive returns to the same stage, index 1, with hp back at 10.
        assertEquals(10, GameState.hp);
        assertEquals(1, GameState.stageIndex);

        dieAndAskToRevive();
        Connection.setDelivering(false);
        key(-6);
        // State 2 is the answered state, and here it shows the failure text.
        waitFor("the answer", () -> intField(GameCanvas.instance.smsManager, "state") == 2);
        assertEquals("发送失败...", field(GameCanvas.instance.smsManager, "currentText"));
        // One more left soft key leaves the failure message for the menu, screen 1.
        key(-6);
        assertEquals(1, GameState.currentLevel);
    }
}
