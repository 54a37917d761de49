package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudOverlay { //heads-up display/ user interface toolbar
    private Image bulletImage;
    private Image bulletFrameImage;
    private Image hpEmptyImage;
    private Image hpFullImage;
    private Image safeTimeImage;
    private Image timeImage;
    private Image[] hitImages; //hit marker frames (a single frame is loaded)
    private Vector hitEffects = new Vector(); //currently active hit particle positions/timers
    private boolean flashPending = false; //flash screen red on the next draw
    private int[] currentHitEffect; //working reference to one entry from hitEffects used during draw pass

    public final void loadImages() {
        if (bulletImage == null) {
            bulletFrameImage = ImageLoader.loadImage("/ui/zidankuang.png"); // bullet container art
            bulletImage = ImageLoader.loadImage("/ui/zidan.png"); // bullet icon art
        }
        if (hpFullImage == null) {
            hpEmptyImage = ImageLoader.loadImage("/ui/hp0.png"); // hp bar empty
            hpFullImage = ImageLoader.loadImage("/ui/hp1.png"); // hp bar fill
        }
        if (hitImages == null) { //hit particle animation frames
            hitImages = new Image[1];
            hitImages[0] = ImageLoader.loadImage("/ui/hit0.png");
        }
        if (safeTimeImage == null) {
            safeTimeImage = ImageLoader.loadImage("/ui/safetime.png");
            ImageLoader.loadImage("/ui/firetime.png"); //loaded but never used
            timeImage = ImageLoader.loadImage("/ui/time.png"); // reload progress bar fill
        }
    }

    public final void draw(Graphics g) {
        // While reloading, the bullet icons are replaced by the reload bar; the countdown advances
        // once per draw call.
        if (!GameState.reloading) { //not reloading
            int bar; //draw bullet bar
            for (bar = 0; bar < GameState.bulletCount; ++bar) {
                // Icons sit side by side from x 54 with their bottoms on y 188, where the top of
                // the hp bar starts.
                g.drawImage(bulletImage, 54 + bar * bulletImage.getWidth(), 188, Graphics.BOTTOM | Graphics.LEFT);
            }
            // Shown when tickCount % 20 is 8..19, so the frame is visible 12 of every 20 ticks.
            if (GameState.bulletCount == 0 && GameState.tickCount % 20L > 7L) { //blink empty bullet frame when out of bullets
                g.drawImage(bulletFrameImage, 54, 188, Graphics.BOTTOM | Graphics.LEFT);
            }
        } else {
            //reloading: fill the progress bar over 30 frames, then refill bullets
            if (GameState.reloadTicks < 30) {
                // reloadTicks reaches 1..30 while filling; on the finishing call it drops back to
                // 0, so that frame draws an empty bar.
                ++GameState.reloadTicks;
            } else {
                GameState.reloadTicks = 0;
                GameState.reloading = false;
                GameState.bulletCount = GameState.clipSize;
            }
            // Width of 60 at 15 ticks: 60*15*100/30/100 = 30, half the bar; integer division
            // truncates.
            g.setClip(54, 178, timeImage.getWidth() * GameState.reloadTicks * 100 / 30 / 100, timeImage.getHeight());
            g.drawImage(timeImage, 54, 178, 0);
            // Restore the full 176x208 clip so later drawing is not cut to the bar.
            g.setClip(0, 0, 176, 208);
        }
        g.drawImage(ImageBank.heroHeadImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT); // hero head at the bottom left
        g.drawImage(hpEmptyImage, 54, 188, Graphics.TOP | Graphics.LEFT);
        // hp is treated as out of 10: width 50 at hp 7 gives 50*7*100/10/100 = 35.
        g.setClip(54, 188, hpEmptyImage.getWidth() * GameState.hp * 100 / 10 / 100, hpEmptyImage.getHeight());
        g.drawImage(hpFullImage, 54, 188, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 208);

        // i only advances when nothing is removed, because removal shifts the next entry into slot
        // i.
        for (int i = 0; i < hitEffects.size();) { //draw active hit particles (damage flash effect)
            currentHitEffect = (int[])hitEffects.elementAt(i);
            // TTL is decremented before the test, so an effect added with 40 is drawn 39 times.
            --currentHitEffect[1];
            if (currentHitEffect[1] > 0) {
                g.drawImage(hitImages[currentHitEffect[0]], currentHitEffect[2], currentHitEffect[3], Graphics.VCENTER | Graphics.HCENTER); //draw hit particle (frame, x, y, centered)
                ++i;
            } else {
                hitEffects.removeElementAt(i); //particle expiration
            }
        }
        // Drawn last so the red fill covers everything painted above.
        if (flashPending) { //damage feedback: screen turns red for one frame
            g.setColor(0xFF0000);
            g.fillRect(0, 0, 176, 208);
            flashPending = false;
        }
    }

    public final void addHitEffect() {
        Vector effects = hitEffects;
        // Frame index stays 0, the only slot in hitImages.
        int[] effect = new int[4]; //[0]=frame index (always 0), [1]=TTL frames, [2]=screen x, [3]=screen y
        effect[1] = 40; //expires after 40 render ticks
        effect[2] = RandomUtil.randomBelow(88) + 44; //random x across visible play area (44..131)
        effect[3] = RandomUtil.randomBelow(104) + 52; //random y across play area (52..155)
        effects.addElement(effect);
        flashPending = true; //next draw() fills screen red for one frame
    }

    public final void clearHitEffects() {
        hitEffects.removeAllElements();
    }
}
