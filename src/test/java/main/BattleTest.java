package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.Enemy;
import unnamed.GameState;

/** Job 8: the battle and its clip. */
public class BattleTest extends RunningMidlet {
    @Before
    public void inBattle() {
        if (GameState.currentLevel != 3) {
            toMenu();
            toBattle();
        }
    }

    @Test
    public void theDigitOverAnEnemyShootsItAndEnemiesFireBack() {
        Enemy[] target = new Enemy[1];
        waitFor("an enemy", () -> (target[0] = activeEnemy()) != null);
        int kills = GameState.stepCount;
        int bullets = GameState.speed;
        int hp = GameState.jumpSpeed;
        key(48 + target[0].index);
        assertEquals(bullets - 1, GameState.speed);
        waitFor("the kill", () -> GameState.stepCount == kills + 1);
        assertFalse(target[0].isActive());
        waitFor("a shot from an enemy", () -> GameState.jumpSpeed < hp);
    }

    @Test
    public void zeroRefillsTheClipAndNoShotGoesOffWhileReloadingOrEmpty() {
        key(48);
        assertTrue(GameState.hasWon);
        key(49);
        assertEquals(10, GameState.speed);
        waitFor("the bar full", () -> !GameState.hasWon);
        for (int shots = 1; shots <= 10; shots++) {
            key(49);
            assertEquals(10 - shots, GameState.speed);
        }
        Enemy[] target = new Enemy[1];
        waitFor("an enemy", () -> (target[0] = activeEnemy()) != null);
        key(48 + target[0].index);
        assertFalse(target[0].finished);
        key(48);
        assertEquals(0, GameState.speed);
        waitFor("the bar full", () -> !GameState.hasWon);
        assertEquals(10, GameState.speed);
    }
}
