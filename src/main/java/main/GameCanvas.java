/*
 * Drives the whole program from one canvas: a background thread repaints and updates about every
 * 30 ms, and paint, key presses and per-tick updates are each routed by the shared
 * GameState.currentLevel value to one screen object (0 splash, 1 title, 2 story, 3 world, 4 the
 * SmsManager). Screens are built lazily by startGame and startStory and reused, and other classes
 * reach them through the static instance. Switching screens is done by writing currentLevel, which
 * takes effect on the next paint, key or tick.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameState;
import unnamed.MusicPlayer;
import unnamed.SmsManager;

/**
 * 
 * 主程序输出Canvas类
 *
 */

public final class GameCanvas extends Canvas implements Runnable {
    // ---- 字段 ----
	public GameWorld world;
	public StoryScreen story;
	public MenuScreen titleScreen;
	public LogoScreen splashScreen;
	public MusicPlayer soundPlayer;
	public SmsManager smsManager;
	/**
	 * Set in the constructor; GameWorld and StoryScreen reach the shared screens and players
	 * through it.
	 */
	public static GameCanvas instance;

    // ---- 构造 & 生命周期 ----
     GameCanvas() {
         instance = this;
        soundPlayer = new MusicPlayer();
        smsManager = new SmsManager();
        if (splashScreen == null) {
            splashScreen = new LogoScreen();
        }
        this.setFullScreenMode(true);
        // The loop thread starts last so every field assigned above is in place before run first
        // reads them.
        Thread loopThread = new Thread(this);
        loopThread.start();
    }

    // ---- 渲染分发 ----
    protected final void paint(Graphics g) {
        // Limits drawing to the 176x208 area that GameWorld and StoryScreen fill each frame.
        g.setClip(0, 0, 176, 208);
        // A level with no matching case, or whose screen is still null, paints nothing this frame.
        switch (GameState.currentLevel) {
            case 1:
                if (titleScreen != null) {
                    titleScreen.paint(g);
                }
                break;
            case 0:
                if (splashScreen != null) {
                    splashScreen.paint(g);
                }
                break;
            case 2:
                if (story != null) story.render(g);
                break;
            case 3:
                if (world != null) {
                    world.render(g);
                }
                break;
            case 4:
                if (smsManager != null) {
                    smsManager.paint(g);
                }
                break;
        }
    }

    // ---- 输入处理分发 ----
    protected final void keyPressed(int keyCode) {
        // On the splash level any key only starts the countdown; the key code itself is ignored.
        switch (GameState.currentLevel) {
            case 0:
                if (splashScreen != null) {
                    splashScreen.startCountdown();
                }
                break;
            case 1:
                if (titleScreen != null) {
                    titleScreen.handleKey(keyCode);
                }
                break;
            case 2:
                if (story != null) {
                    story.handleKey(keyCode);
                }
                break;
            case 3:
                if (world != null) {
                    world.handleKey(keyCode);
                }
                break;
            case 4:
                if (smsManager != null) smsManager.onKey(keyCode);
                break;
        }
    }

    protected final void keyReleased(int keyCode) {
        // Only the world reacts to a release, to stop applying its buffered key.
        switch (GameState.currentLevel) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                if (world != null) {
                    world.releaseKey();
                }
                break;
        }
    }

    // ---- 流程入口 ----
    public final void startGame() {
        // The world is created once and reused; initGame reloads its resources and restarts the
        // opening transition each time.
        if (world == null) {
            world = new GameWorld();
        }
        world.initGame();
    }

    public final void startStory() {
        if (story == null) {
            story = new StoryScreen();
        }
        story.begin();
    }

    // ---- 游戏循环 ----
    public final void run() {
        while (true) {
            this.repaint();

            // Game speed/time counters
            ++GameState.tickCount;
            // Wraps the shared counter back to 0 once it passes 10000, so StoryScreen's modulo-10
            // check keeps working.
            if (GameState.tickCount > 10000L)
                GameState.tickCount = 0L;
            // Counts ticks since the last hit-point loss and stops at 30, the value
            // GameWorld.render needs before taking another point.
            if (GameState.ticksSinceHurt < 30) {
                ++GameState.ticksSinceHurt;
            }

            // Mode-specific frame updates
            switch (GameState.currentLevel) {
                // Level 4 has no per-tick update here; only its paint and keys are routed.
                case 0:
                    if (splashScreen != null) {
                        splashScreen.update();
                    }
                    break;
                case 1:
                    if (titleScreen != null) {
                        titleScreen.updateSlide();
                    }
                    break;
                case 2:
                    if (story != null) story.updateDialog();
                    break;
                case 3:
                    if (world != null) {
                        world.update();
                    }
                    break;
            }

            // The sleep sets the pace of roughly 33 ticks per second; an interrupt is only printed
            // and the loop goes on.
            try {
                Thread.sleep(30L);
            } catch ( InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

}
