package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameWorld;

public final class MapView {
	private Image background;
	private int scrollX;
	private int[][][] placements;
	private Image[] tiles;

	private int tileWidth;
	private int tileHeight;
	
	public MapView(){
		
		this.scrollX = 0;
		// Per chapter, entries of {tile index, x, y}. x is in map coordinates and is shifted by
		// scrollX when drawn.
		this.placements = (new int[][][] { 
				{ 
			{ 0, 88, 31 }, { 1, 0, 112 }, { 2, 141, 113 }, { 3, 319, 64 },
			{ 4, 176, 121 }, { 5, 263, 125 }, { 6, 294, 95 } },
			{ { 0, 0, 101 }, { 1, 67, 87 }, { 2, 107, 93 }, { 3, 127, 125 },
			{ 4, 176, 90 }, { 5, 224, 85 }, { 6, 310, 63 } },
			{ { 0, 50, 40 }, { 1, 10, 86 }, { 2, 74, 87 }, { 3, 125, 103 },
			{ 4, 176, 69 }, { 5, 245, 77 } } });
	}
	
	public final void loadMap(){
		this.scrollX=0;
		this.background = ImageLoader.loadImage(("/map/"+GameState.chapterIndex)+"_"+"0.png");
		
		this.tiles = ImageBank.loadMapFrames(GameState.chapterIndex);
	}
	
	public final void unloadMap()
	  {
	    scrollX = 0;

	    background = null;
	    tiles = null;
	    System.gc();
	  }
	
	public final void drawBackground(Graphics g)
	{
	    if (background != null) {
	      g.drawImage(background, scrollX, 0, 0);
	    }
	 }
	
	public final void drawPlacements(Graphics g) {
		if ((this.placements != null) && (this.tiles != null)) {
			switch (GameWorld.transitionMode) {
			case 0: 
				for (int i = 0; i < this.placements[GameState.chapterIndex].length; i++)
				{
					tileWidth = tiles[this.placements[GameState.chapterIndex][i][0]].getWidth();
					tileHeight = tiles[this.placements[GameState.chapterIndex][i][0]].getHeight();
					// Culls against the 176x208 screen before drawing.
					if (RandomUtil.isOnScreen(0, 0, 176, 208, 
						this.placements[GameState.chapterIndex][i][1] + this.scrollX, 
						this.placements[GameState.chapterIndex][i][2],
						this.tileWidth, this.tileHeight)) {
						g.drawImage(this.tiles[this.placements[GameState.chapterIndex][i][0]], 
								this.placements[GameState.chapterIndex][i][1] + this.scrollX, 
								this.placements[GameState.chapterIndex][i][2], 0);
					}
				}
				break;
			case 1: 
				break;
			}
		}
		
	}
	
	/**
	 * Scrolls 2 px per call until the map reaches -176 * stageIndex, one screen per stage. Stage 1
	 * stops at -176 after 88 calls. scrolling is cleared before prepareNextStage, so that runs
	 * once.
	 */
	public final void scrollMap()
	  {
	    if (GameState.scrolling) {
	      scrollX -= 2;
	      
	      if (scrollX < -176 * GameState.stageIndex) {
	        scrollX = (-176 * GameState.stageIndex);
	        System.out.println(111111);
	        GameState.scrolling = false;
	        System.out.println("地图移动结束");
	        System.out.println("准备开始进行下一节初始化工作");
	        
	        GameWorld.instance.prepareNextStage();
	      }
	    }
	  }
	
	

}
