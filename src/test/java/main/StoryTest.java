package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.GameState;
import unnamed.ImageBank;

public class StoryTest extends RunningMidlet {
    @Test
    public void theOpeningRunsThroughItsStagesAndTheBriefingIntoTheBattle() {
        toMenu();
        select(0);
        key(-5);
        assertEquals(2, GameState.currentLevel);
        assertEquals(0, storyStage());
        assertEquals("我叫二雷", field(box(), "text"));
        assertSame(ImageBank.secondaryImage, field(box(), "image"));
        List<Integer> stages = new ArrayList<Integer>();
        stages.add(0);
        waitFor("the battle", () -> {
            if (storyStage() != stages.get(stages.size() - 1)) stages.add(storyStage());
            if (GameState.currentLevel == 2 && box().getMode() == 0) key(-5);
            return GameState.currentLevel == 3;
        });
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), stages);
        assertEquals(12, intField(GameCanvas.instance.story, "frameIndex"));
        assertNull(field(GameCanvas.instance.story, "cgFrames"));
    }
}
