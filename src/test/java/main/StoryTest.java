/*
 * Checks the opening story, stage by stage, into the battle, and checks a lone dialog box that
 * reveals its text letter by letter. It reads the story's and the box's private fields. Box mode 0
 * waits for a key and mode 5 means the box is closed.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.DialogBox;
import unnamed.DialogType;
import unnamed.GameState;
import unnamed.ImageBank;
import unnamed.ImageLoader;

public class StoryTest extends RunningMidlet {
    @Test
    public void theOpeningRunsThroughItsStagesAndTheBriefingIntoTheBattle() {
        toMenu();
        select(0);
        key(-5);
        assertEquals(2, GameState.currentLevel);
        assertEquals(0, storyStage());
        assertEquals("我叫二雷", field(box(), "text"));
        assertSame(ImageBank.heroHeadImage, field(box(), "image"));
        // Records each new story stage as fire is pressed, so the test sees the order 0 to 5 with
        // none skipped.
        List<Integer> stages = new ArrayList<Integer>();
        stages.add(0);
        waitFor("the battle", () -> {
            if (storyStage() != stages.get(stages.size() - 1)) stages.add(storyStage());
            if (GameState.currentLevel == 2 && box().getMode() == 0) key(-5);
            return GameState.currentLevel == 3;
        });
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), stages);
        // Once the battle starts, the story must have stopped at frame 12 and let go of its CG
        // frames.
        assertEquals(12, intField(GameCanvas.instance.story, "frameIndex"));
        assertNull(field(GameCanvas.instance.story, "cgFrames"));
    }

    @Test
    public void theBoxRevealsEveryLetterOfItsTextButNoColourCode() {
        // The box needs its background image to paint, so the image is loaded only when no earlier
        // start has loaded it.
        if (ImageBank.dialogBoxImage == null) ImageBank.dialogBoxImage = ImageLoader.loadImage("/cg/duihuakuang.png");
        DialogBox box = new DialogBox();
        // The text starts with the colour code "$b", followed by the eight characters "bad cafe".
        box.setContent(DialogType.font, "$bbad cafe", 0, null, 0, 148, 176, 60);
        Graphics g = Image.createImage(176, 208).getGraphics();
        int shown = 0;
        // The 1000-frame cap ends the loop if the box never closes, and the assertion on the mode
        // then fails.
        for (int frame = 0; frame < 1000 && box.getMode() != 5; frame++) {
            box.advance(3);
            box.paint(g);
            // scrollOffset plus drawnCount is how far into the text the box has drawn, and the
            // largest value seen is kept.
            shown = Math.max(shown, intField(box, "scrollOffset") + intField(box, "drawnCount"));
            // When the box pauses on a full area, fire lets it go on.
            if ((Boolean) field(box, "paused")) box.handleKey(-5);
        }
        assertEquals(5, box.getMode());
        // Eight characters shown means the "$b" code counted as none.
        assertEquals("bad cafe".length(), shown);
    }
}
