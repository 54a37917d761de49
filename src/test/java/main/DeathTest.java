/*
 * Clears the first stage, then waits on the second for the failed-mission box, story stage 9, with
 * hp at 0. It then checks that the right soft key restarts at chapter 0, stage 0, on screen 1.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameState;

public class DeathTest extends RunningMidlet {
    @Test
    public void hpZeroFailsTheMissionAndRightSoftKeyGoesBackToTheFirstStage() {
        toMenu();
        toBattle();
        clearStage();
        waitFor("the next stage", () -> GameState.stageIndex == 1);
        storyOpens();
        assertEquals(0, GameState.hp);
        assertTrue(GameState.dead);
        assertEquals(9, storyStage());
        closeBox();
        key(-7);
        assertEquals(1, GameState.currentLevel);
        assertEquals(0, GameState.chapterIndex);
        assertEquals(0, GameState.stageIndex);
    }
}
