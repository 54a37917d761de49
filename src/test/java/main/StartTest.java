/*
 * Must meet the midlet fresh: screen 0, the logo, with no title screen made yet. A key must bring
 * the menu long before the logo's own timeout.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.GameState;

public class StartTest extends RunningMidlet {
    @Test
    public void logoThenMenuAtOnceOnAKey() {
        assertEquals(0, GameState.currentLevel);
        assertNull(GameCanvas.instance.titleScreen);
        long frame = GameState.tickCount;
        toMenu();
        // The five frames that key() holds are part of this count, so the limit of 30 leaves room
        // for them.
        assertEquals("the menu came on the key, not after the 60 frames", true, GameState.tickCount - frame < 30);
    }
}
