/*
 * Choosing menu item 4 and pressing fire must end the midlet: MicroEmulator then holds no context
 * for it and no longer reports it as the current midlet.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest extends RunningMidlet {
    @Test
    public void quitDestroysTheMidlet() {
        toMenu();
        select(4);
        key(-5);
        assertEquals(null, MIDletBridge.getMIDletContext(MyMidlet.instance));
        assertTrue(MIDletBridge.getCurrentMIDlet() != MyMidlet.instance);
    }
}
