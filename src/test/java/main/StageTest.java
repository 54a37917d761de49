/*
 * Clearing a stage's kill target scrolls the map one screen, 176 pixels to the left, into the next
 * stage. Clearing the last stage of chapter 0 opens the chapter 1 briefing at story stage 6, with
 * stageIndex back to 0.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameState;

public class StageTest extends RunningMidlet {
    @Test
    public void theKillsOfAStageScrollTheMapToTheNextAndTheLastBringsTheNextBriefing() {
        toMenu();
        toBattle();
        // The map object is fetched once here so that its scroll offset can be read after the
        // scroll.
        Object map = field(GameCanvas.instance.world, "map");
        clearStage();
        waitFor("the map scrolling", () -> GameState.scrolling);
        battleUnderWay();
        assertEquals(1, GameState.stageIndex);
        assertEquals(-176, intField(map, "scrollX"));
        clearStage();
        storyOpens();
        assertEquals(6, storyStage());
        assertEquals(1, GameState.chapterIndex);
        assertEquals(0, GameState.stageIndex);
    }
}
