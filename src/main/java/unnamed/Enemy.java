/*
 * Runs one enemy slot on the stage. spawn places it at a position from StageData for the current
 * chapter and stage, sets its kind and health by row, picks a random list of animation sequence
 * ids and creates its sprite. spawn leaves active unchanged, so the caller must activate the slot.
 * update steps the sprite every third tick and, each time an animation finishes, moves to the next
 * sequence id. At the end of the list it deactivates and returns its digit to NumberGrid. takeShot
 * lowers health; at 0 or below it plays sequence 2, and when that finishes a kill is counted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameWorld;

public final class Enemy {
	private static final byte FRAME_SEQUENCES[][];
	private int kind;
	private int x;
	private int y; 
	private int lastFrame; //上一帧
	private byte frameIndex=0;
	private byte sequenceIndex=0;
	public int digit=0;
	private boolean active;
	
	
	private Animator animator;
	
	private boolean triggered;
	public boolean finished;
	private int health = 0;
	

	
	public final void spawn(int row,int col,int digit){
		triggered = false;
		finished = false;
		
		frameIndex=0;
		lastFrame=0;
		// Each enemy follows one of the FRAME_SEQUENCES lists, chosen at random. frameIndex walks
		// through that list.
		sequenceIndex=(byte)(RandomUtil.randomBelow(FRAME_SEQUENCES.length));
		
		this.x=StageData.layouts[GameState.chapterIndex][GameState.stageIndex][row][col][0];
		this.y=StageData.layouts[GameState.chapterIndex][GameState.stageIndex][row][col][1];
		this.digit=digit;
		// Row sets kind and starting health. With the default shotDamage of 20, every row dies in
		// one shot. A row outside 0..3 keeps the previous kind and health.
		switch(row){
		case 0:
			this.kind=3;
			health=10;
			break;
		case 1:
			this.kind=2;
			health=6;
			break;
		case 2:
			this.kind=2;
			health=4;
			break;
		case 3:
			this.kind=2;
			health=2;
		}
		
		ImageBank.loadNpcFrames(this.kind);
		
		this.animator=ImageBank.createNpcSprite(this.kind);
		this.animator.setX(this.x);
		this.animator.setY(this.y);
	

		this.animator.setSequence(FRAME_SEQUENCES[sequenceIndex][frameIndex]);
	}//add NPC

	
	public final void paint(Graphics g){
		if(this.active==true&&this.animator!=null){
			this.animator.paint(g);
			
			// The digit above the enemy blinks between two image sets, showing the first for 12 of
			// every 20 ticks. digit must be at least 1 because it indexes digit-1.
			if((GameState.tickCount)%20>7){
			g.drawImage(ImageBank.digitFrames[digit-1],this.x, this.animator.getY(), Graphics.BOTTOM | Graphics.HCENTER);
			}else{
			g.drawImage(ImageBank.digitFrames[digit-1+9],this.x, this.animator.getY(), Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
	}


	public final void update(){
		if((this.active||this.animator!=null)&&(GameState.tickCount%3==0L)){
			this.animator.advance();
		}
		if((this.active||this.animator!=null)&&(this.lastFrame!=this.animator.getFrame())){
			this.lastFrame=this.animator.getFrame();
			// When the sprite reaches its last frame, the next id from the list is played. This
			// continues while frameIndex stays below length-1: for an 8-entry list, entries 0 to 6
			// play and the enemy retires at index 7.
			if(this.lastFrame>=this.animator.getFrameCount()-1){
				this.frameIndex++;
				if(!this.finished){
					if(this.frameIndex<FRAME_SEQUENCES[this.sequenceIndex].length-1){
						this.animator
								.setSequence(FRAME_SEQUENCES[this.sequenceIndex][this.frameIndex]);
					}else{
						this.frameIndex=0;
						this.active=false;
						NumberGrid.instance.restoreDigit(this.digit);
					}
				}
				else{
					this.active=false;
					GameState.killCount++;
					NumberGrid.instance.restoreDigit(this.digit);
				}
				
			}
			
		}

		if(this.active==true){
			   if(!this.triggered) {
		        // Flashes the screen once when sequence id 1 reaches frame 3. The flag blocks a
		        // repeat flash until GameState.hurt is false again.
		        if(1==FRAME_SEQUENCES[this.sequenceIndex][this.frameIndex] && this.lastFrame==3) {
		          GameWorld.flashScreen();
		          this.triggered = true;
		        }
		      } else if(!GameState.hurt) {
		        this.triggered = false;
		      }
		}
		
	}//update
	
	 public final void takeShot()
	 {
	    if(active && (animator != null)) {
	      health -= GameState.shotDamage;
	      if(health <= 0)
	      {
	        finished = true;
	        
	        animator.setSequence(2);
	      }
	    }
	  }
	

	
	public final void setActive(boolean value){
		this.active=value;
	}
	
	public final boolean isActive(){
		return this.active;
	}
	
	static{
		FRAME_SEQUENCES = (new byte[][] {
			new byte[]{
				0,0,0,0,0,1,0,0
			}
			,new byte[] {
			0,0,0,1,0,1,0,0
		}
			,new byte[] {
			0,0,0,0,0,0,0,1,0,0
		}
		});
		}
}
