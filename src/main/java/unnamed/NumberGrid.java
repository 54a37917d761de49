/*
 * Spawns numbered enemies on a stage grid and resolves number key shots against them. A pool of
 * the digits 1 to 9 hands each digit to one spawned enemy until restoreDigit returns it. tick
 * tries a spawn into a random empty cell every 50 ticks, paint draws and advances the active
 * enemies, and onKey spends a bullet and shoots active enemies showing the pressed digit. init
 * must run before tick, which reads the grids it builds.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class NumberGrid
{
    /**
     * Set by the constructor to the most recently created grid.
     */
    public static NumberGrid instance;

    private int[][] board;

    private Enemy[][] cells;

    /**
     * Digit pool: a free digit keeps its value and a handed-out one is -1.
     */
    private byte[] digits;

    private byte[] available;

    /**
     * Number of free entries in digits; tick recounts it from the pool before choosing.
     */
    private int freeCount;

    public NumberGrid()
    {
        freeCount = 0;
        digits = new byte[] {
            1, 2, 3, 4, 5, 6, 7, 8, 9
        };
        instance = this;
    }

    /**
     * Rebuilds both grids for the current chapter and stage and refills the pool with 1 to 9,
     * freeing digits from the previous stage. The digit sprite sheet is shared through ImageBank
     * and loaded only once.
     */
    public final void init()
    {
        board = StageData.newZeroGrid(GameState.chapterIndex, GameState.stageIndex);
        cells = StageData.newEnemyGrid(GameState.chapterIndex, GameState.stageIndex);
        freeCount = 9;
        for(byte i = 0; i < digits.length; i++)
        {
            digits[i] = (byte)(i + 1);
        }

        if(ImageBank.digitFrames == null)
        {
            ImageBank.digitFrames = ImageLoader.loadImageSheet("/ui/shuzi.png", 2, 9, 18);
        }
    }

    /**
     * Puts num back into the first taken slot, so the pool order can change: with {1, -1, -1, 4,
     * ...}, restoreDigit(3) gives {1, 3, -1, 4, ...}. If no slot is -1 the call does nothing.
     */
    public final void restoreDigit(int num)
    {
        for(int i = 0; i < this.digits.length; i++)
        {
            if(this.digits[i] == -1)
            {
                this.digits[i] = (byte)num;
                freeCount++;
                break;
            }
        }
    }

    public final void hideAll()
    {
        // Returns quietly before init has built the grid.
        if(cells == null)
        {
            return;
        }
        for(int i = 0; i < cells.length; i++)
        {
            for(int j = 0; j < cells[i].length; j++)
            {
                cells[i][j].setActive(false);
            }
        }
    }

    public final void paint(Graphics g)
    {
    	
        if(cells == null)
        {
            return;
        }
        for(int i = 0; i < cells.length; i++)
        {
            for(int j = 0; j < cells[i].length; j++)
            {
                if(cells[i][j].isActive())
                {
                	// Painting also advances each active enemy, so enemies move only while the
                	// grid is painted.
                	cells[i][j].paint(g);
                    cells[i][j].update();
                }
            }
        }
    }

    public final void tick()
    {
        // A spawn is tried once every 50 ticks. A try whose random cell is already occupied is
        // skipped, not retried.
        if(GameState.tickCount % 50 != 0)
        {
            return;
        }
        if(freeCount == 0)
        {
            return;
        }
        // The row and column come from the board's size, and cells is indexed with the same i and
        // j, so cells must be at least as large as board.
        int i = RandomUtil.randomBelow(board.length);
        int j = RandomUtil.randomBelow(board[i].length);
        if(!cells[i][j].isActive())
        {
            byte digit = -1;
            freeCount = 0;
            // The free count is rebuilt from the pool, and the free digits are copied in order
            // into available so one can be picked at random.
            for(int k = 0; k < digits.length; k++)
            {
                if(-1 != digits[k])
                {
                    freeCount++;
                }
            }
            if(freeCount != 0)
            {
                available = new byte[freeCount];
                int n = 0;
                for(int k = 0; k < digits.length; k++)
                {
                    if(-1 != digits[k])
                    {
                        available[n] = digits[k];
                        n++;
                    }
                }
            }
            else
            {
                available = null;
                System.out.println("没有可用的按键");
            }
            if(available != null)
            {
                digit = available[RandomUtil.randomBelow(available.length)];
            }

            // Marks the chosen digit as taken. For example, picking 7 from {1, 7, 9} sets its slot
            // in digits to -1 and lowers freeCount by one.
            for(int l = 0; l < digits.length; l++)
            {
                if(digit == digits[l])
                {
                    digits[l] = -1;
                    freeCount--;
                    break;
                }
            }

            cells[i][j].spawn(i, j, digit);
            cells[i][j].setActive(true);
        }
    }

    public final void onKey(int keyCode)
    {
        if(cells == null)
        {
            return;
        }
        switch(keyCode)
        {
        case Canvas.KEY_NUM1:
        case Canvas.KEY_NUM2:
        case Canvas.KEY_NUM3:
        case Canvas.KEY_NUM4:
        case Canvas.KEY_NUM5:
        case Canvas.KEY_NUM6:
        case Canvas.KEY_NUM7:
        case Canvas.KEY_NUM8:
        case Canvas.KEY_NUM9:
            // Any digit key costs one bullet while some remain and sets the fire cooldown to 3,
            // whether or not an enemy is hit.
            if(GameState.bulletCount > 0)
            {
                GameState.bulletCount--;
            }
            GameState.fireCooldown = 3;
            break;

        default:
            break;
        }
        for(int i = 0; i < cells.length; i++)
        {
            for(int j = 0; j < cells[i].length; j++)
            {
                if(!cells[i][j].isActive())
                {
                    continue;
                }
                // Only active enemies that are not finished and show the pressed digit take a
                // shot.
                switch(keyCode)
                {
                case Canvas.KEY_NUM1:
                    if(!cells[i][j].finished && cells[i][j].digit == 1)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM2:
                    if(!cells[i][j].finished && cells[i][j].digit == 2)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM3:
                    if(!cells[i][j].finished && cells[i][j].digit == 3)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM4:
                    if(!cells[i][j].finished && cells[i][j].digit == 4)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM5:
                    if(!cells[i][j].finished && cells[i][j].digit == 5)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM6:
                    if(!cells[i][j].finished && cells[i][j].digit == 6)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM7:
                    if(!cells[i][j].finished && cells[i][j].digit == 7)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM8:
                    if(!cells[i][j].finished && cells[i][j].digit == 8)
                    {
                        cells[i][j].takeShot();
                    }
                    break;

                case Canvas.KEY_NUM9:
                    if(!cells[i][j].finished && cells[i][j].digit == 9)
                    {
                        cells[i][j].takeShot();
                    }
                    break;
                }
            }
        }
    }
}
