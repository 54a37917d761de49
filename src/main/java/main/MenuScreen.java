/*
 * Runs the title menu: a black panel near the bottom of the background shows the image for the
 * current entry, with two markers sliding across it, and confirming opens that entry. mode 0
 * browses entries and mode 1 shows the opened one. handleKey switches between the modes, paint
 * draws whichever is active, and updateSlide animates the markers. loadResources must run before
 * the first paint or key, since both read the image arrays and text pager it creates. Entries 0
 * and 4 leave the menu, starting the story or quitting.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameState;
import unnamed.ImageLoader;
import unnamed.TextPager;

public final class MenuScreen{

    private TextPager textPager;
    private Image background;
    private Image slideImage;
    private Image[] fontImages;
    private Image[] soundImages;
    /**
     * The panel spans y 162 to 202, and the marker rows sit 10 pixels inside its top and bottom
     * edges.
     */
    private int panelY;
    private int panelHeight;
    private int slideLeftX;
    private int slideTopY;
    private int slideRightX;
    private int slideBottomY;
    private int slideSpeed;
    /**
     * 0 while browsing entries, 1 while the entry at selection is open.
     */
    private byte mode;
    /**
     * Index into fontImages, kept between 0 and fontImages.length - 1 by handleKey.
     */
    private byte selection;
    private boolean soundOn;

    public MenuScreen(){
        slideSpeed = 0;
        mode = 0;
        selection = 0;
        soundOn = false;
    }

    /**
     * Returns the menu to browsing at entry 0 and restarts the marker animation. Images load only
     * while still null, so repeated calls reuse them. If sound was switched on earlier, the sound
     * player is enabled again and restarted with prepare(0).
     */
    public final void loadResources(){
       
    	mode = 0;
        selection = 0;
        panelY = 162;
        panelHeight = 40;
        slideTopY = panelY + 10;
        slideBottomY = panelY + panelHeight - 10;
        slideSpeed = 20;
        slideLeftX = -40;
        slideRightX = 216;
        if(textPager == null)
        	textPager = new TextPager();
        if(background == null)
        	background = ImageLoader.loadImage("/menu/background.png");
        if(slideImage == null)
        	slideImage = ImageLoader.loadImage("/menu/tiao.png");
        if(fontImages == null)
        	fontImages = ImageLoader.loadImageSheet("/menu/font.png", 5, 1, 5);
        if(soundImages == null)
        	soundImages = ImageLoader.loadImageSheet("/menu/sound.png", 1, 2, 2);
        if(soundOn){
            GameCanvas.instance.soundPlayer.setEnabled(true);
            GameCanvas.instance.soundPlayer.prepare(0);
            GameCanvas.instance.soundPlayer.play();
        }
    }

    public final void paint(Graphics g){
    	// background is set to null when the story starts, so it is reloaded here if the menu is
    	// painted again.
    	if(background == null)
    		background = ImageLoader.loadImage("/menu/background.png");
        g.drawImage(background, 0, 0, 0);
        switch(mode){
        default:
            break;

        case 0:
            g.setColor(0);
            g.fillRect(0, panelY, 176, panelHeight);
            // panelHeight >> 1 is 20, so the entry image is centred at y 182, the middle of the
            // panel.
            g.drawImage(fontImages[selection], 88, panelY + (panelHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(slideImage, slideLeftX, slideTopY, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(slideImage, slideRightX, slideBottomY, Graphics.TOP | Graphics.HCENTER);
            break;

        case 1:
            switch(selection){
            default:
                break;

            case 0:
                break;

            case 1:
                g.setColor(0);
                g.fillRect(0, panelY, 176, panelHeight);
                // The two sound options sit at x 44 and 132, a quarter and three quarters of the
                // 176 pixel width. The markers are drawn under the option that soundOn picks.
                g.drawImage(soundImages[0], 44, panelY + (panelHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(soundImages[1], 132, panelY + (panelHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
                if(soundOn){
                    g.drawImage(slideImage, 44, slideTopY, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(slideImage, 44, slideBottomY, Graphics.TOP | Graphics.HCENTER);
                } else{
                    g.drawImage(slideImage, 132, slideTopY, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(slideImage, 132, slideBottomY, Graphics.TOP | Graphics.HCENTER);
                }
                break;

            case 2:
                g.setColor(0);
                // Entries 2 and 3 show the text loaded in handleKey, in a 176 by 138 area starting
                // at y 34.
                g.fillRect(0, 34, 176, 138);
                textPager.paint(g, 0, 34);
                g.drawString("返回", 172, 166, Graphics.BASELINE | Graphics.RIGHT);
                break;

            case 3:
                g.setColor(0);
                g.fillRect(0, 34, 176, 138);
                textPager.paint(g, 0, 34);
                g.drawString("返回", 172, 166, Graphics.BASELINE | Graphics.RIGHT);
                break;
            }
            break;
        }
    }
    public final void handleKey(int keyCode){
        switch(mode){
        default:
            break;

        case 0:
            switch(keyCode){
            default:
                break;

            // Confirm keys open the selected entry. Entries 0 and 4 act at once, and entries 2 and
            // 3 load their page text into the pager before it is drawn.
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
            	mode = 1;
                System.out.println(selection + "______________");
                switch(selection){
                default:
                    break;

                case 0:
                    // Dropping the background before the story starts lets it be collected.
                    background = null;
                    System.gc();
                    GameState.currentLevel = 2;
                    GameCanvas.instance.startStory();
                    break;

                case 1:
                    break;

                case 2:
                    textPager.setText("帮助：按敌人头上对应的数字键进行射击", 176, 138);
                    break;

                case 3:
                	textPager.setText("运营公司：示例公司\n客服电话：12300000000\n客服邮箱：support@mail.example", 176, 138);
                    break;
                case 4:
                    MyMidlet.instance.quit();
                    break;
                }
                break;

            case -4:
            case -2:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM8:
                // Moving to another entry also restarts the markers from their starting positions.
                if(selection < fontImages.length - 1){
                    selection++;
                    slideSpeed = 20;
                    slideLeftX = -40;
                    slideRightX = 216;
                }
                break;

            case -3:
            case -1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM4:
                if(selection > 0){
                    selection--;
                    slideSpeed = 20;
                    slideLeftX = -40;
                    slideRightX = 216;
                }
                break;
            }
            break;

        case 1:
            switch(selection){
            case 1:
                switch(keyCode){
                default:
                    break;

                // -7 leaves the sound screen without touching the sound player.
                case -7:
                    mode = 0;
                    break;

                case Canvas.KEY_NUM5:
                case -5:
                case -6:
                   // Confirm applies the choice made with the left and right keys: on enables and
                   // starts playback, off disables and stops it.
                   if(soundOn){
                       GameCanvas.instance.soundPlayer.setEnabled(true);
                       GameCanvas.instance.soundPlayer.prepare(0);
                       GameCanvas.instance.soundPlayer.play();
                    } else{
                       GameCanvas.instance.soundPlayer.setEnabled(false);
                       GameCanvas.instance.soundPlayer.stop();
                    }
                    mode = 0;
                    break;

                case -3:
                case Canvas.KEY_NUM4:
                    soundOn = true;
                    break;

                case -4:
                case Canvas.KEY_NUM6:
                    soundOn = false;
                    break;
                }
                break;

            case 2:
                switch(keyCode){
                default:
                    break;

                case -7:
                    mode = 0;
                    break;

                case -3:
                case -1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM4:
                    textPager.nextPage();
                    break;

                case -4:
                case -2:
                case Canvas.KEY_NUM6:
                case Canvas.KEY_NUM8:
                    textPager.prevPage();
                    break;
                }
                break;

            case 3:
                switch(keyCode){
                default:
                    break;

                case -7:
                    mode = 0;
                    break;
                }
                break;

            // With entry 0 open, any key sets the level and starts the story.
            case 0:
                GameState.currentLevel = 2;
                GameCanvas.instance.startStory();
                break;
            }
            break;
        }
    }

    // Moves the two markers across the panel: slowing in, crawling through the middle, speeding out, then restarting.
    public final void updateSlide(){
        // From the reset state (left at -40, speed 20) the left marker moves to -21, -3, 14, 30,
        // 45 and 59. It then crawls one pixel per call to 116 and speeds up by 2 per call through
        // 132, 150, 170 and 190 before resetting. The right marker always moves by the same amount
        // the other way, so the two x values always sum to 176.
        if(slideLeftX < 58){
            slideSpeed--;
            if(slideSpeed < 1)
                slideSpeed = 1;
            slideLeftX += slideSpeed;
            slideRightX -= slideSpeed;
            return;
        }
        if(slideLeftX < 116 && slideLeftX >= 58){
            slideLeftX++;
            slideRightX--;
            return;
        }
        if(slideLeftX < 176 && slideLeftX >= 116){
            slideSpeed += 2;
            if(slideSpeed > 20)
                slideSpeed = 20;
            slideLeftX += slideSpeed;
            slideRightX -= slideSpeed;
            return;
        } else{
            // At 176 or more the left marker is past the panel's right edge, so both markers
            // return to their starting points.
            slideSpeed = 20;
            slideLeftX = -40;
            slideRightX = 216;
            return;
        }
    }
}
