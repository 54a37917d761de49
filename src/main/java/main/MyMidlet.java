/*
 * Entry point: the constructor builds the GameCanvas, which starts its loop thread at once, and
 * startApp makes that canvas current, fetching the Display on the first start only.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 
 * 主程序进入类
 *
 */
public class MyMidlet extends MIDlet {
	private Display display;
	private GameCanvas  canvas;
	static MyMidlet instance;
	public MyMidlet() {
		instance = this;
	    canvas = new GameCanvas();
	}
	protected void destroyApp(boolean b) throws MIDletStateChangeException {
	}

	protected void pauseApp() {
	}
	

	protected void startApp() {
		if (display == null) {
			display = Display.getDisplay(this);
		}
		display.setCurrent( canvas);
	}
	/**
	 * Tells the platform the app is finished, then calls the empty destroyApp.
	 */
	public final void quit() {
        notifyDestroyed();
        try {
            MyMidlet.instance.destroyApp( true );
        } catch (  MIDletStateChangeException ex ) {
            ex.printStackTrace();
        }
    }
}
