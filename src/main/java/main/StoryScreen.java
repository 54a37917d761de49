/*
 * Plays the story between levels as a numbered scene machine drawn over black, with a DialogBox
 * along the bottom. Scenes 0 to 4 are the opening (text over still images, then a 12-frame
 * animation), 5 to 8 are the briefings before each chapter and the ending, and 9 is the failure
 * screen. Most scenes wait until the box reports mode 5, then count timer down before moving on;
 * keys go to the box until then. advanceStage, called from the animation and from GameWorld's
 * closing transition, chooses the scene from GameState.dead and chapterIndex.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DialogBox;
import unnamed.DialogType;
import unnamed.GameState;
import unnamed.ImageBank;
import unnamed.ImageLoader;
import unnamed.SmsManager;

public final class StoryScreen {
    // ---- 常量字段 ----
    private static final int DIALOG_CLOSED = 5;

    // ---- 字段 ----
    private int    stage   = 0;      // 播放阶段
    /**
     * Delay after the box closes: starting at 30 with a post-decrement test against 0, the scene
     * moves on at the 32nd frame (checks of 30 down to 0 fail, -1 passes), then it is set back to
     * 30.
     */
    private int    timer    = 30;     // 计时器
    private Image   cgImage;
    private Image   cg1Image;
    private Image   cg2Image;
    private Image[]   cgFrames;
    private int      frameIndex = 0;
    /**
     * Indexed by scene: texts 0 to 3 for opening scenes 0 to 3, texts 4 to 7 for scenes 5 to 8 set
     * in advanceStage.
     */
    private final String[] dialogTexts = new String[] {
        "我叫二雷",
        "我是一个被狼奶养大的孩子，从小被猎户养大，一直过着以猎为生的日子，从小练成了一手的好枪法。",
        "战争一天天吞噬着我热爱的家乡，空有一身神枪手本领的我正当报国无门之时，终于遇到了伟大的新四军，于是我毫不犹豫的加入，开始了我人生新的篇章。",
        "我成为了光荣的新四军，我一定要表现的更好，学习更多的本领，为祖国奋战！好了，是行动的时候了！",
        "司令：二雷！你给我过来！上次的检查你交了吗？我再说一遍，这儿是部队，不是你们屯！以后要好好表现！好了，看在你认错态度比较好，这次有个任务交给你，伏击敌人在镇里由吴大疤拉带队小分队，这样老百姓就能回家了，你一定要小心！快去吧等着你的好消息。记住，按敌人头上对应的数字键，就能消灭他们，快去吧！",
        "司令：干得漂亮！真不愧是吃狼奶长大的啊！等等……不好，看来又有坏消息了。敌人的特勤小分队左右像包抄我们。快！拿起你的狙击步枪，快跟我上！！",
        "司令：二雷！山本带着那群小日本子守着他们最后的基地！快！胜败就在今朝！快带着你的小分队去狙击他们！二雷，一切就看你的了！",
        "司令：太好了！小日本子投降了！你真是功不可没啊！二雷，走！让我们一起建设新中国！",
    };

    private DialogBox messageBox = new DialogBox();

    // ---- 生命周期 ----
    public final void begin() {
        // 初始化背景 & UI
        if (ImageBank.dialogBoxImage == null) {
            ImageBank.dialogBoxImage    = ImageLoader.loadImage("/cg/duihuakuang.png");
            ImageBank.commanderHeadImage = ImageLoader.loadImage("/ui/head_chensiling.png");
            ImageBank.heroHeadImage = ImageLoader.loadImage("/ui/head_shunliu.png");
        }
        stage = 0;    // 新游戏从开场剧情进入
        messageBox.setContent(DialogType.font, dialogTexts[0], 0, ImageBank.heroHeadImage, 0, 148, 176, 60);
        // frameIndex and timer are reset so a repeated begin replays the animation and delays from
        // the start.
        frameIndex = 0;
        timer = 30;
    }

    // ---- 渲染 ----
    public final void render(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 208);
        // 内容（头像/背景）
        switch (stage) {
            case 0 :
            	// Scene 0 draws only the box; once its text is closed and the delay runs out, text
            	// 1 is loaded for scene 1.
            	if (messageBox.getMode() == DIALOG_CLOSED) {
            		if(timer--<0) {
            			 timer = 30;
            	         stage = 1;
            	         messageBox.setContent(
            	             DialogType.font, dialogTexts[1],
            	             0, ImageBank.heroHeadImage, 0,
            	             148, 176, 60
            	         );
            	         System.out.println("进入下个cg1");
            		}
                   
                }
				break;
            case 1 :
            {
                // Each still image is loaded on the first frame of its scene and set to null when
                // leaving it, so only one is held at a time.
                if (cgImage == null) {
                    cgImage = ImageLoader.loadImage("/cg/cg0.png");
                }
                g.drawImage(cgImage,
                            88,
                            104,
                            Graphics.VCENTER | Graphics.HCENTER);
                if (messageBox.getMode() == DIALOG_CLOSED) {
                	 if(timer--<0) {
                		 timer = 30;
                		 stage = 2;
                		 // This text is shown with no head image.
                		 messageBox.setContent(
                	               DialogType.font,
                	               dialogTexts[2],
                	               0,
                	               null,
                	               0,
                	               148, 176, 60
                	           );
                		 cgImage = null;
                	 }
                	 
                }
                break;
            }
            case 2 :
            {
                if (cg1Image == null) {
                    cg1Image = ImageLoader.loadImage("/cg/cg1.png");
                }
                g.drawImage(cg1Image,
                            88,
                            104,
                            Graphics.VCENTER | Graphics.HCENTER);
                if (messageBox.getMode() == DIALOG_CLOSED) {
                	 if(timer--<0) {
                		 timer = 30;
                		 stage = 3;
                		 messageBox.setContent(
                	               DialogType.font,
                	               dialogTexts[3],
                	               0,
                	               ImageBank.heroHeadImage,
                	               0,
                	               148, 176, 60
                	           );
                		 cg1Image=null;
                	 }
                	 
                }
                break;
            }
            case 3 :
            {
                if (cg2Image == null) {
                    cg2Image = ImageLoader.loadImage("/cg/cg2.png");
                }
                g.drawImage(cg2Image,
                            88,
                            104,
                            Graphics.VCENTER | Graphics.HCENTER);
                if (messageBox.getMode() == DIALOG_CLOSED) {
                	 if(timer--<0) {
                		 timer = 30;
                		 // Leaving scene 3 sets no new text, and scene 4 does not check the box at
                		 // all.
                		 stage = 4;
                		 cg2Image=null;
                	 }
                	 
                }
                break;
            }
            case 4 :
            {
                // The 12 frames /cg/0.png to /cg/11.png are loaded together on entry and released
                // by advanceStage for chapter 0.
                if (cgFrames == null) {
                    // 记得确保资源 /cg/0.png ~ /cg/11.png 都在 res 目录
                    cgFrames = new Image[12];
                    for (int i = 0; i < 12; i++) {
                        cgFrames[i] = ImageLoader.loadImage("/cg/" + i + ".png");
                    }
                }
                // 每 10 帧切下一张动画
                if (GameState.tickCount % 10 == 0 && frameIndex < 12) {
                    frameIndex++;
                }
                // 居中绘制当前帧
                if (frameIndex < 12) {
                    g.drawImage(cgFrames[frameIndex],
                                88,
                                104,
                                Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    // 动画完，直接进入下一阶段文本
                    advanceStage();
                }
                break;
            }
            case 5 :
            {
                if (messageBox.getMode() == DIALOG_CLOSED) {
                    g.setColor(0xffffff);
                    g.drawString("载入中...",
                                 172,
                                 200,
                                 Graphics.BASELINE | Graphics.RIGHT);

                    // 延时后进入游戏
                    if (timer-- < 0) {
                        timer = 30;
                        GameCanvas.instance.startGame();
                        GameState.currentLevel = 3;
                    }
                }
                break;
            }
            case 6 :
            {
                if (messageBox.getMode() == DIALOG_CLOSED) {
                    g.setColor(0xffffff);
                    g.drawString("载入中...",
                                 172,
                                 200,
                                 Graphics.BASELINE | Graphics.RIGHT);

                    if (timer-- < 0) {
                        timer = 30;
                        GameCanvas.instance.startGame();
                        // Scene 6 goes to play only when SmsManager.allSent is set; otherwise
                        // level 4 shows the SmsManager with type 1, and the world has already been
                        // set up by startGame either way.
                        if (SmsManager.allSent) {
                            GameState.currentLevel = 3;
                        } else {
                            GameState.currentLevel = 4;
                            GameCanvas.instance.smsManager.selectType(1);
                        }
                    }
                }
                break;
            }
            case 7 :
            {
                if (messageBox.getMode() == DIALOG_CLOSED) {
                    g.setColor(0xffffff);
                    g.drawString("载入中...",
                                 172,
                                 200,
                                 Graphics.BASELINE | Graphics.RIGHT);

                    if (timer-- < 0) {
                        timer = 30;
                        GameCanvas.instance.startGame();
                        GameState.currentLevel = 3;
                    }
                }
                break;
            }
            case 8 :
            {
                // The ending scene has no delay; it waits for the key handled in handleKey.
                if (messageBox.getMode() == DIALOG_CLOSED) {
                    g.setColor(0xffffff);
                    g.drawString("返回菜单",
                                 172,
                                 200,
                                 Graphics.BASELINE | Graphics.RIGHT);

                    // 停留在此，按键返回
                }
                break;
            }
            case 9 :
            {
                // 失败提示
                g.setColor(0xff0000);
                g.drawString("任务失败",
                             88,
                             104,
                             Graphics.HCENTER | Graphics.BASELINE);

                if (messageBox.getMode() == DIALOG_CLOSED) {
                    g.setColor(0xffffff);
                    // 右下角“返回菜单”提示
                    g.drawString("返回菜单",
                                 172,
                                 200,
                                 Graphics.BASELINE | Graphics.RIGHT);
                    // 左下角“原地复活”提示
                    g.drawString("原地复活",
                                 4,
                                 200,
                                 Graphics.BASELINE | Graphics.LEFT);
                }
                break;
            }
            default :
                break;
        }

        // 消息框
        messageBox.paint(g);
    }


    // ---- 输入 ----
    public final void handleKey(int key) {
        // Until the box reports mode 5 every key goes to it; after that only scenes 8 and 9 react,
        // and only to keys -7 and -6.
        if (messageBox.getMode() == DIALOG_CLOSED) {
            switch (stage) {
            	
                case 8 :
                    switch (key) {
                        case -7 :
                            // 返回菜单
                            GameCanvas.instance.world.returnToMenu();
                            break;
                        case -6 :
                            // 暂无操作
                            break;
                    }
                    break;
                case 9 :
                    switch (key) {
                        case -7 :
                            // 返回菜单
                            GameCanvas.instance.world.returnToMenu();
                            break;
                        // Key -6 on the failure scene switches to level 4 with SmsManager type 0;
                        // key -7 returns to the menu in both scenes.
                        case -6 :
                            // 原地复活
                        	GameState.currentLevel = 4;
                        	GameCanvas.instance.smsManager.selectType(0);
                            break;
                    }
                    break;
            }
        } else {
            messageBox.handleKey(key);
        }
    }

    // ---- 逻辑更新 ----
    public final void updateDialog() {
        // Called once per loop tick by GameCanvas.run while level 2 is active; the value 3 is
        // passed to the box each time.
        messageBox.advance(3);
    }


    // ---- 剧情阶推进 ----
    public final void advanceStage() {
    	// Death takes priority over the chapter, so dying in any chapter leads to scene 9 on level
    	// 2 with the commander's message.
    	if(GameState.dead) {
    		  // 进入失败提示阶段
    		GameState.currentLevel = 2;
             stage = 9;
             messageBox.setContent(
                 DialogType.font,
                 "角色死亡 任务失败",
                 0,
                 ImageBank.commanderHeadImage,
                 0,
                 148, 176, 60
             );
    		return;
    	}
        switch (GameState.chapterIndex) {
            // Case 0 leaves currentLevel unchanged; it is reached from scene 4, already on level
            // 2, and frees the animation frames. Cases 1 to 3 also switch to level 2, since they
            // are reached from the world's closing transition after GameWorld.update has advanced
            // chapterIndex.
            case 0 :
                stage = 5;
                messageBox.setContent(
                    DialogType.font,
                    dialogTexts[4],
                    0,
                    ImageBank.commanderHeadImage,
                    0,
                    148, 176, 60
                );
                cgFrames = null;
                break;
            case 1 :
            	 GameState.currentLevel = 2;
                stage = 6;
                messageBox.setContent(
                    DialogType.font,
                    dialogTexts[5],
                    0,
                    ImageBank.commanderHeadImage,
                    0,
                    148, 176, 60
                );
                break;
            case 2 :
            	 GameState.currentLevel = 2;
                stage = 7;
                messageBox.setContent(
                    DialogType.font,
                    dialogTexts[6],
                    0,
                    ImageBank.commanderHeadImage,
                    0,
                    148, 176, 60
                );
                break;
            case 3 :
            	 GameState.currentLevel = 2;
                stage = 8;
                messageBox.setContent(
                    DialogType.font,
                    dialogTexts[7],
                    0,
                    ImageBank.commanderHeadImage,
                    0,
                    148, 176, 60
                );
                break;
            // Any other chapterIndex leaves the scene and level unchanged.
            default :
                break;
        }
    }
		

}
