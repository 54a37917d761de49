/*
 * Holds the global game state as statics shared across the program: current chapter and stage,
 * tick and kill counters, ammunition and reload values, and player health. Values are set once in
 * the static block, and reset restores health and refills the clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameState {
	public static int currentLevel;
	public static int chapterIndex;
	public static int stageIndex;
	public static long tickCount;
	public static int killCount;
	public static int[][] stageTargets;
	public static boolean spawning;
	public static boolean scrolling;
	
	public static boolean gameOver;
	
	public static int clipSize;
	public static int bulletCount;
	public static int shotDamage;
	public static int fireCooldown;
	public static boolean reloading;
	
	public static int reloadTicks;

	public static int hp;
	public static int ticksSinceHurt;
	public static boolean dead;
	public static Graphics screenGraphics;

	public static boolean hurt;
	

	static{
		currentLevel=0;
		chapterIndex = 0; stageIndex = 0;
		tickCount = 0L;
		killCount = 0;
		// Every entry is 3*3*2+8 = 26. The shape is 3 by 2, matching the chapter and stage levels
		// of StageData.layouts.
		stageTargets = (new int [][]
		{
				{
					3*3*2+8,3*3*2+8
				},{
					3*3*2+8,3*3*2+8
				},{
					3*3*2+8,3*3*2+8
				}
		});
		spawning = false;
		scrolling = false;
		gameOver = false;
		clipSize = 10;
		bulletCount = 10;
		shotDamage = 20;
		fireCooldown = 3;
		reloading = false;
		reloadTicks = 0;

		hp = 10;
		ticksSinceHurt = 0;
		dead = false;
		hurt = false;
	}
	/**
	 * Restores hp to 10 and refills bulletCount from clipSize. ticksSinceHurt starts at -hp, which
	 * is -10.
	 */
	public static void reset(){
		hp = 10;
		ticksSinceHurt = -hp;
		dead = false;
		bulletCount = clipSize;
	}

}
