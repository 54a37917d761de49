/*
 * Runs one play session: initGame builds or reuses the map, NumberGrid and HUD, reloads them,
 * resets GameState and starts an opening stripe transition before spawning begins. Each tick
 * update scrolls the map, ticks the grid while GameState.spawning is set, fires a buffered key
 * when cooldown, ammo and reload allow, and checks the kill target for the current chapter and
 * stage. render applies pending hit damage and draws the layers and the mask; the closing
 * transition hands control to StoryScreen.advanceStage.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameState;
import unnamed.HudOverlay;
import unnamed.MapView;
import unnamed.NumberGrid;

/**
 * 
 * 游戏逻辑处理类
 *
 */
public final class GameWorld {
	public static GameWorld instance;
    
    // ---- 字段 ----
    private int hurtTimer = 0;
    private boolean keyHeld = false;
    private int heldKey = 0;
    private MapView map;
    private NumberGrid battle;
    private HudOverlay hud;
    private boolean gameOver = false;
    private boolean objectiveDone = false;
    /**
     * Static and shared: 0 no mask, 1 mask opening, 3 solid black, 4 mask closing;
     * transitionProgress is the number of stripe pairs drawn.
     */
    public  static int transitionMode = 0;
    private int transitionProgress = 0;

    // ---- 生命周期 ----
    public  GameWorld() {
    	instance=this;
    }

    public final void initGame() {
        // 首次进入时创建子模块
        if (map == null) {
            map = new MapView();
        }
        if (battle == null) {
            battle = new NumberGrid();
        }
        if (hud == null) {
            hud = new HudOverlay();
        }
        // 加载各模块资源
        map.loadMap();
        battle.init();
        hud.loadImages();
        hud.clearHitEffects();

        // 重置全局状态
        GameState.reset();
        GameState.hurt         = false;
        hurtTimer         = 0;
        GameState.killCount    = 0;
        objectiveDone     = false;

        // 播放默认音效
        GameCanvas.instance.soundPlayer.play(1);
        GameCanvas.instance.soundPlayer.stop();
        System.out.println("Doing:-----initGameScreen:");
        // 多资源准备就绪后，进入关卡画面切换动画
        beginStage();
    }
 // ---- 渲染 & 屏幕淡入淡出 ----
    public final void render(Graphics g) {
       // Stores only the first Graphics passed in; later calls leave it unchanged.
       if( GameState.screenGraphics==null)
    	   GameState.screenGraphics=g;
      
        // 处理受击状态计时
        if (GameState.hurt && hurtTimer++ > 10) {
            hurtTimer = 0;
            GameState.hurt = false;
            if (GameState.ticksSinceHurt >= 30) {
                GameState.ticksSinceHurt = 0;
                if (!GameState.dead) {
                    if (--GameState.hp <= 0) {
                        GameState.hp = 0;
                        GameState.dead = true;
                        endStage();
                    }
                }
            }
        }

        // 各子模块绘制
        g.setColor(0xffffff);
        g.fillRect(0, 0, 176, 208);
        if (map != null) {
            map.drawBackground(g);
        }
        if (battle != null) {
            battle.paint(g);
        }
        if (map != null) {
            map.drawPlacements(g);
        }
        if (hud != null) {
            hud.draw(g);
        }

        // 根据切换模式，绘制不同动画
        switch (transitionMode) {
            case 0 :
                break;
            case 3 :
                // 屏幕全黑
                g.setColor(0x000000);
                g.fillRect(0, 0, 176, 208);
                break;
            // Opening mask: starts at 45 and loses one pair per frame; after it reaches -1 the
            // next frame ends the transition and lets the grid spawn. At 45 the left stripes cover
            // x mod 4 = 0,1 and the right ones, from 174 down, cover 2,3, so the screen starts
            // fully black.
            case 1 :
                // 左右遮罩逐渐退去
                if (transitionProgress > -1) {
                    --transitionProgress;
                } else {
                    transitionMode = 0;
                    GameState.spawning = true;
                }
                g.setColor(0x000000);
                for (int i = 0; i < transitionProgress; i++) {
                    g.fillRect(i << 2, 0, 2, 208);
                }
                for (int i = 0; i < transitionProgress; i++) {
                    g.fillRect(174 - (i << 2), 0, 2, 208);
                }
                break;
            // Closing mask: grows to 45 pairs, then holds a black screen (mode 3) and asks
            // StoryScreen for the next scene, so GameCanvas.story must already exist.
            case 4 :
                // 左右遮罩逐渐合拢
               
                if (transitionProgress < 45) {
                    ++transitionProgress;
                } else {
                    transitionMode = 3;
                    GameCanvas.instance.story.advanceStage();
                }
                g.setColor(0x000000);
                for (int i = 0; i < transitionProgress; i++) {
                    g.fillRect(i << 2, 0, 2, 208);
                }
                for (int i = 0; i < transitionProgress; i++) {
                    g.fillRect(174 - (i << 2), 0, 2, 208);
                }
                break;
        }
    }

    /** 触发受击状态 */
    public static void flashScreen() {
        // Only the first call of a hit adds a HUD effect; further calls do nothing until render
        // clears the hurt flag.
        if (!GameState.hurt) {
        	 GameState.hurt = true;
        	GameCanvas.instance.world.hud.addHitEffect();
        }
    }

    // ---- 输入 ----
    public final void handleKey(int key) {
        // The key is only buffered here; update fires it later, so a press during cooldown, with
        // no bullets or while reloading still fires once those clear, unless released first.
        keyHeld = true;
        heldKey = key;
      
        switch (key) {
        case -7 :
            System.out.println("右软键按下");
            break;
        case -6 :
        case -5 :
            System.out.println("做软件按下");
            break;
        case Canvas.KEY_NUM0 :
            if (!GameState.reloading) {
                GameState.reloading = true;
            }
            break;
    }
    }

    public final void releaseKey() {
        keyHeld = false;
        heldKey = 0;
    }

    // ---- 逻辑更新 ----
    public final void update() {
        // 地图持续滚动
        if (map != null) {
            map.scrollMap();
        }
        // 战斗模块更新
        if (battle != null) {
        	if(GameState.spawning)
             battle.tick();
        }
        // 按键间隔计时
        if (GameState.fireCooldown > 0) {
            GameState.fireCooldown--;
        }
        // 处理缓存的按键
        if (keyHeld && battle != null && GameState.fireCooldown == 0 && GameState.bulletCount > 0 && !GameState.reloading) {
            battle.onKey(heldKey);
            keyHeld = false;
        }
        // objectiveDone stops this from running again until initGame or prepareNextStage clears
        // it. E.g. with two stages in a chapter, finishing stageIndex 1 makes it 2, so it resets
        // to 0 and the chapter advances; past the last chapter gameOver is set. Both chapter cases
        // run the closing transition; a mid-chapter stage only sets GameState.scrolling.
        if (!objectiveDone && GameState.killCount >= GameState.stageTargets[GameState.chapterIndex][GameState.stageIndex]) {
        	System.out.println("完成当前目标: "+GameState.chapterIndex+" _ "+GameState.stageIndex);
            objectiveDone = true;
            GameState.stageIndex++;
            GameState.spawning = false;
            battle.hideAll();
            if (GameState.stageIndex > GameState.stageTargets[GameState.chapterIndex].length - 1) {
                GameState.stageIndex = 0;
                if (++GameState.chapterIndex > GameState.stageTargets.length - 1) {
                    gameOver = true;
                    endStage();
                    System.out.println("翻版");
                } else {
                    System.out.println("章过关");
                    endStage();
                }
            } else {
            	System.out.println("节过关地图移动");
                GameState.scrolling = true;
            }
        }
    }

    // ---- 剧情 & 动画协调 ----
    public final void prepareNextStage() {
        // Starts the next stage of the same chapter: reloads the grid and HUD, resumes spawning
        // and clears the kill count and objective flag.
        battle.init();
        hud.loadImages();
        GameState.spawning = true;
        GameState.killCount = 0;
        objectiveDone = false;
        System.out.println("下一节初始化工作完成");
    }

    // ---- 生命与菜单 ----
    public final void retry() {
        // Restarts play on level 3 with the opening transition, without calling initGame.
        GameState.reset();
        hud.clearHitEffects();
        GameState.currentLevel = 3;
        beginStage();
    }

    /**
     * Goes to the title level with chapter and stage back at 0; the map is unloaded, so play must
     * restart through initGame, which reloads it.
     */
    public final void returnToMenu() {
        GameState.currentLevel = 1;
        GameState.chapterIndex = 0;
        GameState.stageIndex = 0;
        map.unloadMap();
        GameState.reset();
        GameCanvas.instance.titleScreen.loadResources();
    }

    // ---- 切换动画效果 ----
    private void endStage() {
        // Both helpers stop spawning; endStage runs the closing mask from 0, beginStage the
        // opening one from 45.
        transitionProgress = 0;
        transitionMode = 4;
        GameState.spawning = false;
    }

    private void beginStage() {
        transitionProgress = 45;
        transitionMode = 1;
        GameState.spawning = false;
    }
}
