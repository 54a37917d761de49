package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import unnamed.GameState;

public class GameEndTest extends RunningMidlet {
    @Test
    public void clearingTheLastChapterBringsTheClosingLinesThenTheMenu() {
        Connection.setDelivering(true);
        toMenu();
        toBattle();
        clearChapter();
        playThrough(4);
        // The left soft key sends the unlock purchase offered on screen 4.
        key(-6);
        waitFor("chapter 2", () -> GameState.currentLevel == 3);
        battleUnderWay();
        clearChapter();
        playThrough(3);
        battleUnderWay();
        clearChapter();
        assertEquals(8, storyStage());
        assertEquals("司令：太好了！小日本子投降了！你真是功不可没啊！二雷，走！让我们一起建设新中国！", field(box(), "text"));
        closeBox();
        key(-7);
        assertEquals(1, GameState.currentLevel);
        assertEquals(0, GameState.chapterIndex);
    }
}
