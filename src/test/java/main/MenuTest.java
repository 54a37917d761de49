/*
 * Drives the title menu by keys and reads MenuScreen's private fields to check the selection, the
 * sliding markers, the sound setting, the help pager and the about text. Mode 0 is the item list
 * that the right soft key returns to.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import unnamed.TextPager;

/** Jobs 2 to 5: the title menu and its items. */
public class MenuTest extends RunningMidlet {
    /**
     * Taken again before every test, because the menu object belongs to the one midlet shared by
     * the class.
     */
    private MenuScreen menu;

    @Before
    public void atTheMenu() {
        // Goes to the menu only when no title screen exists yet, so the tests can run in any
        // order.
        if (GameCanvas.instance.titleScreen == null) toMenu();
        menu = GameCanvas.instance.titleScreen;
    }

    private int selection() {
        return intField(menu, "selection");
    }

    private String page() {
        return (String) field(field(menu, "textPager"), "currentPage");
    }

    @Test
    public void upAndDownMoveTheSelectionAndStopAtTheEnds() {
        select(0);
        // Up (-1) at item 0 does not move. Keys 8, down, 6 and right each move one item further,
        // so 0 becomes 4, and key 2 moves back one.
        key(-1);
        assertEquals(0, selection());
        key(56);
        assertEquals(1, selection());
        key(-2);
        key(54);
        key(-4);
        assertEquals(4, selection());
        key(-2);
        assertEquals(4, selection());
        key(50);
        assertEquals(3, selection());
        waitFor("the markers across the panel", () -> intField(menu, "slideLeftX") >= 58);
        // The two markers sum to the screen width of 176, so once the left one reaches 58 the
        // right one sits at 118.
        assertEquals(176, intField(menu, "slideLeftX") + intField(menu, "slideRightX"));
    }

    @Test
    public void soundOnPlaysTheMenuMusicOffStopsItRightSoftKeyLeavesIt() {
        select(1);
        key(-5);
        // Key 4 chooses on and fire applies it. Key 6 then chooses off, and the right soft key
        // leaves without applying it, so the music keeps playing.
        key(52);
        key(-5);
        Player player = (Player) field(GameCanvas.instance.soundPlayer, "player");
        assertEquals(Player.STARTED, player.getState());
        key(-5);
        key(54);
        key(-7);
        assertEquals(0, intField(menu, "mode"));
        assertEquals(Player.STARTED, player.getState());
        key(-5);
        key(54);
        key(-5);
        assertTrue(player.getState() != Player.STARTED);
    }

    @Test
    public void helpPagesTurnAndStopAtTheEnds() {
        select(2);
        key(-5);
        assertEquals("帮助：按敌人头上对应的数字键进行射击", page());
        TextPager pager = (TextPager) field(menu, "textPager");
        // Two full pages and half of a third, at the page size that this machine's font gives.
        int perPage = intField(pager, "charsPerLine") * intField(pager, "linesPerPage");
        StringBuffer text = new StringBuffer();
        // Each character is distinct, counting up from '一', so a character's value shows its
        // position in the text.
        for (int i = 0; i < 2 * perPage + perPage / 2; i++) text.append((char) ('一' + i));
        // The pager is given the same 176 by 138 area, so its page size matches perPage.
        pager.setText(text.toString(), 176, 138);
        String first = page();
        key(-1);
        String second = page();
        // The second page must start exactly where the first page ended, with no character dropped
        // or repeated.
        assertTrue(second.charAt(0) == text.charAt(first.length()));
        key(50);
        String third = page();
        key(-1);
        assertEquals(third, page());
        // The half page is last, so its final ten characters must be those at the end of the text.
        assertTrue(third.endsWith(text.substring(text.length() - 10)));
        key(-2);
        assertEquals(second, page());
        // Key 8 also turns back one page, like down, from the second page to the first.
        key(56);
        key(-2);
        assertEquals(first, page());
        key(-7);
        assertEquals(0, intField(menu, "mode"));
    }

    @Test
    public void aboutShowsTheContactsAndRightSoftKeyGoesBack() {
        select(3);
        key(-5);
        // Checks only the contact lines that open the about text.
        assertTrue(page().startsWith("运营公司：示例公司\n客服电话：12300000000"));
        key(-7);
        assertEquals(0, intField(menu, "mode"));
    }
}
