/*
 * Plays the battle screen with number keys and checks the clip, kills and hit points through
 * GameState's static fields. Both tests need the @Before step to leave the game on screen 3, the
 * battle.
 */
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
    /**
     * One midlet runs for the whole class, so this only goes from the menu into a battle when an
     * earlier test did not leave the game there.
     */
    @Before
    public void inBattle() {
        if (GameState.currentLevel != 3) {
            toMenu();
            toBattle();
        }
    }

    @Test
    public void theDigitOverAnEnemyShootsItAndEnemiesFireBack() {
        // A one-element array lets the lambda hand back the enemy it found, because a lambda
        // cannot assign a local variable.
        Enemy[] target = new Enemy[1];
        waitFor("an enemy", () -> (target[0] = activeEnemy()) != null);
        int kills = GameState.killCount;
        int bullets = GameState.bulletCount;
        int hp = GameState.hp;
        // Key codes 48 to 57 are the number keys 0 to 9, so an enemy with digit 7 is shot with
        // code 55.
        key(48 + target[0].digit);
        assertEquals(bullets - 1, GameState.bulletCount);
        waitFor("the kill", () -> GameState.killCount == kills + 1);
        assertFalse(target[0].isActive());
        waitFor("a shot from an enemy", () -> GameState.hp < hp);
    }

    @Test
    public void zeroRefillsTheClipAndNoShotGoesOffWhileReloadingOrEmpty() {
        // Key 0 starts a reload. While the bar fills, key 1 must leave the count at 10 and fire
        // nothing.
        key(48);
        assertTrue(GameState.reloading);
        key(49);
        assertEquals(10, GameState.bulletCount);
        waitFor("the bar full", () -> !GameState.reloading);
        for (int shots = 1; shots <= 10; shots++) {
            key(49);
            assertEquals(10 - shots, GameState.bulletCount);
        }
        Enemy[] target = new Enemy[1];
        waitFor("an enemy", () -> (target[0] = activeEnemy()) != null);
        // With the clip at 0, the shot must not finish the enemy. The reload then fills the clip
        // only after the bar is full, from 0 back to 10.
        key(48 + target[0].digit);
        assertFalse(target[0].finished);
        key(48);
        assertEquals(0, GameState.bulletCount);
        waitFor("the bar full", () -> !GameState.reloading);
        assertEquals(10, GameState.bulletCount);
    }
}
