/*
 * Shows a dialog box image that slides onto the screen, types out text one character at a time,
 * waits for confirmation page by page, and then slides away. setContent loads the text and image,
 * lays out the text grid and starts the slide-in. After that the caller drives the box with
 * advance and paint every frame and handleKey on input. The field mode tells which stage the box
 * is in, and getMode reports it. In the text, '$' followed by a letter switches the drawing
 * colour, and those two characters do not count as visible.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DialogBox
{
  private int textX;
  private int textY;  
  private int columns;
  private int rows;
  private int boxX;
  private int boxY;
  private int boxWidth;
  private int boxHeight;
  /**
   * Stage of the box: 1 and 3 slide in, 0 shows text, 2 and 4 slide out, and 5 means finished. In
   * stage 5 neither advance nor paint does anything.
   */
  private byte mode = 0;
  /**
   * Records which slide-in was used (1 or 3), so that handleKey can pick the matching slide-out (2
   * or 4).
   */
  private byte phase = 0;
  private byte speedIndex = 0;
  


  /**
   * Vertical offsets indexed by speedIndex, which advance walks up to the last index during a
   * slide-in and back down to 0 during a slide-out. paint adds the offset to boxY for stages 1 and
   * 2 and subtracts it for stages 3 and 4.
   */
  private static final byte SPEED_TABLE[] = { 
    50, 40, 31, 23, 15, 10, 8, 6, 4, 3, 2, 1, 1, 1, 0, 0 };


  
  
  private String text = null;

  
  private static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

  
  private Font font = null;
  private int charWidth = 0;
  
  
  private int scrollIndex = 0;
  private int lineSpacing = 2;
  /**
   * Index in text where the current page starts. paint replays the page from here on every frame.
   */
  private int savedScroll = 0;
  private int textLength = 0;
  private int readIndex = 0;
  private int visibleChars = 0;
  /**
   * Number of visible characters on the pages already turned past.
   */
  private int scrollOffset = 0;
  /**
   * Characters that fit on one page (rows * columns), set by layoutBox.
   */
  private int maxVisible = 0;
  /**
   * Characters revealed so far on the current page. paint draws exactly this many.
   */
  private int revealedCount = 0;
  /**
   * Recounted by paint on each frame and read by advance to decide when to pause.
   */
  private int drawnCount = 0;
  
  private boolean paused = false;
  private byte pauseCounter = 0;
  
  private byte padding = 10;
  private int textColor = 16777215;
  /**
   * Colour in force at the start of the current page, so that each replay in paint begins in the
   * right colour.
   */
  private int savedColor = 16777215;
  private int imageState = 0;
  private int imageX = 0;
  private int imageY = 0;
  private Image image = null;
  




  private int imageWidth = 0;
  private int imageHeight = 0;
  

  private int screenHeight = 208;
  

  static {
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
  }
  
  public DialogBox(){
	  
  }
  
  /**
   * Confirm keys (-5, -2 and the 5 key) act only while text is shown (mode 0); other keys and
   * other modes are ignored.
   */
  public final void handleKey(int keyCode) {
    switch (keyCode) {
    case -5: 
    case -2:
    case Canvas.KEY_NUM5:
      switch (mode) {
      case 0: 
      if (paused) {
          // Every visible character has been shown, so the state is cleared and the box starts
          // sliding out.
          if (revealedCount + scrollOffset == visibleChars) {

            readIndex = 0;
            savedScroll = 0;
            revealedCount = 0;
            maxVisible = 0;
            visibleChars = 0;
            scrollOffset = 0;
            textLength = 0;
            pauseCounter = 0;
            textColor = 16777215;
            savedColor = 16777215;
            
            text = null;
            image = null;
            

            paused = false;
            drawnCount = 0;
            switch (phase) {
            case 1: 
              mode = 2;	
              break;
            case 3: 
              mode = 4;
            }

          }
          else {
            // More text remains, so the page is turned. The next page starts where paint stopped
            // reading (readIndex) and keeps the current colour.
            scrollOffset += revealedCount;
            revealedCount = 0;
            savedScroll = readIndex;
            pauseCounter = 0;
            paused = false;
            savedColor = textColor;
          }
        }
        else {
          // Not paused yet: pressing the key completes the current page at once. That is the full
          // capacity, or only the characters left if fewer remain.
          if (maxVisible < visibleChars) {
            if (revealedCount < maxVisible) {
              if (scrollOffset + maxVisible < visibleChars) {
                revealedCount = maxVisible;
              }
              else {
                revealedCount = visibleChars - scrollOffset;
              }
              return;
            }
            
          }
          else
          {
            // All the text fits on one page, so it is revealed in full.
            revealedCount = visibleChars;
          }
        }
        
        break;
      }
    }
    
    
  }
  





  public final void paint(Graphics g)
  {
    
	  //确认字体。

	g.setFont(defaultFont);
	
    
	//设置绘制颜色。
    g.setColor(16777215);


	//绘制对话框
    switch (mode) {
    // While text is shown, the box sits at its resting position.
    case 0: 
      drawBox(g, boxX, boxY);
      
      break;
    case 1: 
    case 2: 
      // During a slide, the offset from SPEED_TABLE moves the box vertically.
      drawBox(g, boxX, boxY + SPEED_TABLE[speedIndex]);
      break;
    case 3: 
    case 4: 
      drawBox(g, boxX, boxY - SPEED_TABLE[speedIndex]);
      
      break;
    }
    
   

	if(mode==0){//对话框状态
	  g.setColor(savedColor);
      int row = 0;
      int col = 0;
      drawnCount = 0;
      // The whole page is redrawn from its start on every frame. readIndex ends just past the last
      // drawn character, which handleKey later copies into savedScroll.
      readIndex = savedScroll;
      if (image != null) {
        g.drawImage(image, imageX, imageY, 0);
      }
      

      int count = 0;
      while (count < revealedCount) {
        char ch;
        // '$' consumes the next character as a colour code. An unknown letter leaves textColor as
        // it was, and neither character takes up a cell.
        if ((ch = text.charAt(readIndex)) == '$'){
          readIndex += 1;
          ch = text.charAt(readIndex);
          switch (ch) {
          case 'a': 
            textColor = 16711680;
            break;
          case 'b': 
            textColor = 16776960;
            break;
          case 'c': 
            textColor = 16711935;
            break;
          case 'd': 
            textColor = 16715775;
            break;
          case 'e': 
            textColor = 16773375;
            break;
          case 'f': 
            textColor = 16777200;
            break;
          case 'g': 
            textColor = 16711695;
            break;
          }
          g.setColor(textColor);
          
        }
        else
        {
          g.drawChar(ch, col * charWidth + textX, row * (charWidth + lineSpacing) + textY, Graphics.TOP | Graphics.LEFT);
          
          count++;
          drawnCount += 1;
          // Characters fill each row left to right and wrap to the next row after columns cells.
          if (col < columns - 1) {
            col++;
          } else {
            row++;col = 0;
          }
        }
        
        readIndex += 1;
      }
      
      
    }
  }
  


  public final int getMode()
  {
    return mode;
  }
  
  
  public final void setContent(Font font, String text, int textColor, Image image, int imageState, int boxX, int boxY, int boxWidth)
  {
	//用于最终定位对话框
    int textAreaWidth = 176;
    int textAreaHeight = 60;
    
    // The box is fixed at (0,148) with size 176x60, whatever position and width are passed in.
    this.boxX = 0;
	this.boxY = 148;
	this.boxWidth = textAreaWidth;
	this.boxHeight = textAreaHeight;
    
    
    this.font = font;
    // Every character is laid out in a cell as wide as this CJK glyph. Rows are that width plus
    // lineSpacing tall.
    this.charWidth = this.font.charWidth('国');
    this.text = text;
    this.textLength = text.length();
    int count = 0;
    int index = 0;
    // Counts visible characters, skipping each '$' and the letter after it: "ab$cd" gives 3. text
    // must be non-empty, because charAt(0) is read before the length check.
    do
    {
      switch (text.charAt(index)) {
      default: 
        count++;
        break;
      case '$': 
        index++;
        break;
      }
      
      index++; } while (index < textLength);
    visibleChars = count;
    
    this.image = image;
    if (this.image != null) {
      imageWidth = this.image.getWidth();
      imageHeight = this.image.getHeight();
      this.imageState = 1;
    }
    else {
      this.imageState = -1;
      imageWidth = 0;
      imageHeight = 0;
    }
    
    // With the box below mid-screen the image goes at the left edge plus padding; otherwise it
    // goes at the right edge. For example, boxX 0 and padding 10 gives imageX 10.
    if (this.imageState != -1) {
      if (this.boxY > screenHeight / 2) {
        imageX = (this.boxX + padding);
      } else
        imageX = (this.boxX + textAreaWidth - padding - imageWidth);
    }
    // Centres the image vertically in the box: a 40 px image gives 148 + (60 - 40) / 2 = 158.
    imageY = (this.boxY + (textAreaHeight - imageHeight) / 2);
    
    // boxY is 148 and half of screenHeight is 104, so this branch is the one taken: text region
    // layout and then slide-in stage 1.
    if (this.boxY > screenHeight / 2) {
      if (this.imageState != -1) {
        // Places the text to the right of the image. For a 40 px wide image the text starts at x
        // 60 with width 176 - 40 - 30 = 106.
        layoutBox(0 + imageWidth + (padding << 1), 148 + padding, textAreaWidth - imageWidth - padding * 3, textAreaHeight - (padding << 1));
      }
      else {
        layoutBox(0 + padding, 148 + padding, textAreaWidth - (padding << 1), textAreaHeight - (padding << 1));
      }
      mode = 1;
      phase = 1;
      

    }
    else
    {

      if (this.imageState != -1) {
        layoutBox(0 + padding, 148 + padding, textAreaWidth - imageWidth - padding * 3, textAreaHeight - (padding << 1));
      }
      else
      {
        layoutBox(0 + padding, 148 + padding, textAreaWidth - (padding << 1), textAreaHeight - (padding << 1));
      }
      
      mode = 3;
      phase = 3;
    }
  }
  
  
  

  /**
   * The argument is not read. Each call moves the current stage one step forward.
   */
  public final void advance(int value)
  {


    switch (mode) {
    case 0: 
      // A new character appears on every fifth call: the check passes once pauseCounter has
      // reached 4, and the counter is then reset to 0. It stays unreset while paused, until
      // handleKey clears it.
      if (pauseCounter++ > 3) {
        // Pauses when the page is full or all visible text has been drawn. Both checks use
        // drawnCount from the latest paint.
        if (drawnCount >= maxVisible) {
          paused = true;
        }
        
        if (drawnCount + scrollOffset >= visibleChars) {
          paused = true;
        }
        if (!paused) {
          if (maxVisible < visibleChars) {
            if (revealedCount < maxVisible)
              if (scrollOffset + revealedCount < visibleChars)
              {
                revealedCount += 1;
              }
          }

          else if (revealedCount < visibleChars) {
            revealedCount += 1;
          }
          
          pauseCounter = 0;
        }
        
      }
      break;
    case 1: 
      // Slide-in ends when speedIndex passes the last table index; the box then switches to
      // showing text.
      speedIndex += 1;
      if (speedIndex > SPEED_TABLE.length - 1) {
        speedIndex = ((byte)(SPEED_TABLE.length - 1));
        mode = 0;
      }
      break;
    case 2: 
      // Slide-out ends when speedIndex drops below 0, which sets mode 5.
      speedIndex -= 1;
      if (speedIndex < 0) {
        speedIndex = 0;
        mode = 5;
      }
      break;
    case 3: 
      speedIndex += 1;
      if (speedIndex > SPEED_TABLE.length - 1) {
        speedIndex = ((byte)(SPEED_TABLE.length - 1));
        mode = 0;
      }
      break;
    case 4: 
      speedIndex -= 1;
      if (speedIndex < 0) {
        speedIndex = 0;
        mode = 5;
      }
      break;
    }
    
  }
  

  
  /**
   * Fits a grid of whole cells into the region and centres the horizontal leftover. For example,
   * width 156 and height 40 with charWidth 12 give 13 columns and 40 / 14 = 2 rows, so maxVisible
   * is 26.
   */
  private void layoutBox(int paddingX, int paddingY, int textAreaWidth, int textAreaHeight)
  {
    textX = paddingX;
    textY = paddingY;
    
    
    columns = (textAreaWidth / charWidth);

    textX += textAreaWidth % charWidth / 2;

    rows = (textAreaHeight / (charWidth + lineSpacing));
    textY += textAreaHeight % charWidth / 2;

    maxVisible = (rows * columns);
  }
  
  

  
  /**
   * Anchor 0 is treated by MIDP as TOP|LEFT, so (x, y) is the image's top-left corner.
   */
  private static void drawBox(Graphics g, int x, int y)
  {
    g.drawImage(ImageBank.dialogBoxImage, x, y, 0);
  }
  
}
