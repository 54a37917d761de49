package main;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import unnamed.DialogBox;
import unnamed.Enemy;
import unnamed.GameState;
import unnamed.NumberGrid;

/** Starts main.MyMidlet in MicroEmulator's headless host, in this JVM, once per test class, and plays it by keys. */
public abstract class RunningMidlet {
    @BeforeClass
    public static void startMidlet() {
        // The system class loader lets tests read the game's static fields directly; record stores
        // stay in memory.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "main.MyMidlet"});
        waitFor("the canvas", () -> GameCanvas.instance != null);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // 90 seconds allows for a slow host; fail() throws and so ends the wait.
        long deadline = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Presses a key and holds it for five frames, as a finger does, so that the game loop sees it. */
    static void key(int code) {
        GameCanvas.instance.keyPressed(code);
        long pressed = GameState.tickCount;
        // Also ends if the tick counter goes backwards, so a reset cannot hang the wait.
        waitFor("five frames", () -> GameState.tickCount - pressed >= 5 || GameState.tickCount < pressed);
        GameCanvas.instance.keyReleased(code);
    }

    /** Reads a private field of the game's code. */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int intField(Object owner, String name) {
        return ((Number) field(owner, name)).intValue();
    }

    /** From the logo, on a key, to the title menu. */
    static void toMenu() {
        waitFor("the logo", () -> GameState.currentLevel == 0 || GameState.currentLevel == 1);
        key(-5);
        // A null splash screen means the logo is gone, not just that the level changed.
        waitFor("the menu", () -> GameState.currentLevel == 1 && GameCanvas.instance.splashScreen == null);
    }

    static void select(int item) {
        waitFor("menu item " + item, () -> {
            int selection = intField(GameCanvas.instance.titleScreen, "selection");
            // One key per poll, and the selection is read before the key, so this passes only once
            // the selection rests on the item.
            if (selection < item) key(-2);
            if (selection > item) key(-1);
            return selection == item;
        });
    }

    static DialogBox box() {
        return (DialogBox) field(GameCanvas.instance.story, "messageBox");
    }

    static int storyStage() {
        return intField(GameCanvas.instance.story, "stage");
    }

    /** Fire on every page of the story until the game reaches the given screen. */
    static void playThrough(int level) {
        waitFor("screen " + level, () -> {
            // Fire only while the box waits for a key (mode 0).
            if (GameState.currentLevel == 2 && box().getMode() == 0) key(-5);
            return GameState.currentLevel == level;
        });
    }

    static void closeBox() {
        waitFor("the box closed", () -> {
            if (box().getMode() == 0) key(-5);
            // Mode 5 is the closed box.
            return box().getMode() == 5;
        });
    }

    /** Menu item 0, the story, and the battle under way. */
    static void toBattle() {
        select(0);
        key(-5);
        playThrough(3);
        battleUnderWay();
    }

    static void battleUnderWay() {
        waitFor("the battle", () -> GameState.currentLevel == 3 && GameState.spawning && !GameState.scrolling);
    }

    /** The kills that the stage asks for. */
    static void clearStage() {
        // Setting the count to the target counts as shooting those enemies; the game moves on by
        // itself.
        GameState.killCount = GameState.stageTargets[GameState.chapterIndex][GameState.stageIndex];
    }

    static void clearChapter() {
        clearStage();
        waitFor("the next stage", () -> GameState.stageIndex == 1);
        battleUnderWay();
        clearStage();
        storyOpens();
    }

    /** The battle gives way to a story box: a briefing, the closing lines or the failed mission. */
    static void storyOpens() {
        // Any mode but 5 means a box is open.
        waitFor("the story", () -> GameState.currentLevel == 2 && box().getMode() != 5);
    }

    /** An enemy that has just come out, still in its first action. */
    static Enemy activeEnemy() {
        Enemy[][] cells = (Enemy[][]) field(NumberGrid.instance, "cells");
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                // Every cell holds an enemy, active or not, so each must be checked; gives null
                // when none qualifies.
                if (cells[i][j].isActive() && !cells[i][j].finished && intField(cells[i][j], "frameIndex") == 0) return cells[i][j];
            }
        }
        return null;
    }
}
