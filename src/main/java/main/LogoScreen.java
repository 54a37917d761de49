/*
 * Shows splash logos on a 176 by 208 screen, one per stage, then hands over to the menu. update
 * advances the stage every 61 calls, and paint fills the stage's background colour and draws its
 * logo centred at 88,104, loading each image on first use.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameState;
import unnamed.ImageLoader;

public final class LogoScreen
{
    private Image logo1;

    private Image logo2;

    private Image logo3;

    /**
     * Background colour for each stage: stage 0 is white, stages 1 and 2 are black.
     */
    private int[] logoframe = {0xffffff, 0, 0};

    private byte currentframe = 0;

    private int frame = 0;
    
    public LogoScreen()
    {
        frame = 0;
        logoframe[0] = 0xffffff;
        currentframe = 0;
    }

    public final void paint(Graphics g)
    {
        g.setColor(logoframe[currentframe]);
        g.fillRect(0, 0, 176, 208);
        switch(currentframe)
        {
          default:
            break;

          case 0:
            if(logo1==null)
            	logo1 = ImageLoader.loadImage("/logo/logo1.png");
            g.drawImage(logo1, 88, 104, Graphics.VCENTER | Graphics.HCENTER);
            break;

          case 1:
            if(logo2==null)
            {
            	logo2 = ImageLoader.loadImage("/logo/logo2.png");
            	// Releasing the previous logo once the next one is loaded keeps at most one logo
            	// image in memory.
            	logo1=null;
            }
            g.drawImage(logo2, 88, 104, Graphics.VCENTER | Graphics.HCENTER);
            break;

          case 2:
            if(logo3==null)
            	{
            	logo3 = ImageLoader.loadImage("/logo/logo3.png");
    			 logo2=null;
    			}
            g.drawImage(logo3, 88, 104, Graphics.VCENTER | Graphics.HCENTER);
            break;
        }
    }

    public final void startCountdown()
    {
        // Setting the counter to 60 makes the next update pass the threshold, so the current stage
        // ends at once.
        frame = 60;
    }

    public final void update()
    {
        frame++;
        if(frame > 60)
        {
            frame = 0;
            currentframe++;
            // After the first stage ends currentframe is 1, so this runs then. The null check
            // builds and loads the menu only once, and then releases the splash screen.
            if(currentframe>0 )
            {
            	
                GameState.currentLevel = 1;
                
                GameCanvas gc=GameCanvas.instance;
           		if(gc.titleScreen==null)
        		{
        			gc.titleScreen = new MenuScreen();
        			gc.titleScreen.loadResources();
        			gc.splashScreen=null;
        			System.gc();
        		}            	
            }
        }
    }
}
