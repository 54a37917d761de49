package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameState {
	public static int currentLevel;
	public static int chapterIndex;
	public static int stageIndex;
	public static long frameTime;
	public static int stepCount;
	public static int[][] playerStart;
	public static boolean isLoading;
	public static boolean scrolling;
	
	public static boolean gameOver;
	
	public static int baseSpeed;
	public static int speed;
	public static int decayRate;
	public static int lives;
	public static boolean hasWon;
	
	public static int bonusCount;

	public static int jumpSpeed;
	public static int velocity;
	public static boolean grounded;
	public static Graphics screenGraphics;

	public static boolean paused;
	

	static{
		currentLevel=0;
		chapterIndex = 0; stageIndex = 0;
		frameTime = 0L;
		stepCount = 0;
		playerStart = (new int [][]
		{
				{
					3*3*2+8,3*3*2+8
				},{
					3*3*2+8,3*3*2+8
				},{
					3*3*2+8,3*3*2+8
				}
		});
		isLoading = false;
		scrolling = false;
		gameOver = false;
		baseSpeed = 10;
		speed = 10;
		decayRate = 20;
		lives = 3;
		hasWon = false;
		bonusCount = 0;

		jumpSpeed = 10;
		velocity = 0;
		grounded = false;
		paused = false;
	}
	public static void reset(){
		jumpSpeed = 10;
		velocity = -jumpSpeed;
		grounded = false;
		speed = baseSpeed;
	}

}
