/*
 * Loads and caches game images: per-type NPC frame sets, sprites built from those frames, and map
 * frame sets chosen by style. Shared static images also sit here for other drawing code.
 * createNpcSprite only returns a sprite once loadNpcFrames has filled that type's slot.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageBank {
    /**
     * One slot per NPC type (0..3); a slot stays null until its four frames are loaded.
     */
    private static Image[][] npcFrames = new Image[4][];
    public static Image dialogBoxImage;
    public static Image heroHeadImage; // also drawn at the bottom left of the hud
    public static Image commanderHeadImage;
    public static Image[] digitFrames;

    public static void loadNpcFrames(int zhonglei){
        if(zhonglei < 0 || zhonglei >= npcFrames.length){
            System.out.println("npczhonglei image\u51fa\u9519");
            return;
        }
        // If a frame fails to load, the slot keeps the frames loaded so far, later entries stay
        // null, and later calls do not retry.
        if(npcFrames[zhonglei] == null){ //not yet loaded
            npcFrames[zhonglei] = new Image[4];
            int i = 0;
            try{
                while(i < npcFrames[zhonglei].length){
                    // For type 2, frame 3 this reads "/n2/n2_3.png".
                    npcFrames[zhonglei][i] = Image.createImage("/n" + zhonglei + "/n"+zhonglei+"_"+i+".png"); // npc frame image (zhonglei type)
                    ++i;
                }
            }catch(Exception e){
                System.out.println(("/n+"+zhonglei+"/n"+zhonglei+"_"+i+".png"));
                System.out.println("\u9644\u56fe\u9519\u8bef");
            }
        }
    }

    public static Animator createNpcSprite(int zhonglei){
        if(zhonglei >= npcFrames.length || zhonglei < 0){
            System.out.println("npczhonglei spx\u51fa\u9519");
            return null;
        }
        // Returns null when the frames are not loaded yet, so callers must run loadNpcFrames for
        // the same type first.
        if(npcFrames[zhonglei] != null){
            return new Animator("/n" + zhonglei + "/n"+zhonglei+".sprite", npcFrames[zhonglei]); // npc sprite file (zhonglei type)
        }
        return null;
    }

    public static Image[] loadMapFrames(int style){
        Image[] framesOfStyle = null;
        // Styles 0 and 1 give seven frames and style 2 gives six; any other style returns null.
        switch(style){
            case 0:
                framesOfStyle = new Image[7];
                for(int i = 0 ; i < framesOfStyle.length ; i++){
                    framesOfStyle[i] = ImageLoader.loadImage("/mapF/0-" + i + ".png"); // map layer (terrain sets)
                }
            break;
            case 1:
                framesOfStyle = new Image[7];
                for(int i = 0 ; i < framesOfStyle.length ; i++){
                    framesOfStyle[i] = ImageLoader.loadImage("/mapF/1-" + i + ".png"); // map layer (terrain sets)
                }
            break;
            case 2:
                framesOfStyle = new Image[6];
                for(int i = 0 ; i < framesOfStyle.length ; i++){
                    framesOfStyle[i] = ImageLoader.loadImage("/mapF/2-" + i + ".png"); // map layer (terrain sets)
                }
            break;
        }
        return framesOfStyle;
    }
}
