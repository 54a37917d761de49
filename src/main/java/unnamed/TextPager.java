/*
 * Splits a text into pages that fit a given width and a fixed 138 px height, using the small
 * system font. The width of a CJK glyph serves as the width of every character cell. setText
 * builds all pages into a Vector and selects the first. paint draws the selected page. nextPage
 * and prevPage move between pages, with pageCount holding the index of the last page.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager {
  private int pageIndex;
  private int pageCount;
  
  private Vector pages = new Vector();
  private Font font;
  private int charWidth;

  private char newlineChar = '\n';
  private int linesPerPage;
  private int charsPerLine;

  private int marginX;
  private int marginY;

  private int readPos = 0;
  private int pageStart = 0;
  private int pageEnd = 0;

  private String text;


  private String currentPage;
  

public TextPager(){
		
	}

	
	public final void setText(String text, int width, int height) {
		this.pages.removeAllElements();
		this.pageIndex = 0;
		this.pageCount = 0;
		this.readPos = 0;
		this.pageStart = 0;
		this.pageEnd = 0;
		this.text = text;
		
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		
		this.charWidth = this.font.charWidth('国');//以汉字宽度作为字符宽度
		this.charsPerLine = width / charWidth;//每行可容纳字符数
		this.marginX = (width - this.charsPerLine * this.charWidth) / 2;//边距
		// Fits whole lines into 138 px: charWidth 12 gives 138 / 14 = 9 lines, with (138 - 126) /
		// 2 = 6 px margin.
		this.linesPerPage = 138 / (this.charWidth + 2);
		this.marginY = (138 - (this.charWidth + 2) * this.linesPerPage) / 2;
		do {
			this.pageStart = this.readPos;
			
			int lines = 0;
			lineLoop:
			do
			{
				if (lines >= this.linesPerPage) {
					break;
				}
				

				// A newline ends the line early and is kept in the page. At the end of the text,
				// readPos steps back one so that it equals length - 1, which marks the last page.
				for (int chars = 0; chars < this.charsPerLine; chars++)
				{
					if (this.readPos >= this.text.length())
					{
						//文本已读完，结束本页
						this.pageEnd = this.readPos;
						this.readPos -= 1;
						break lineLoop;
					}
					if (this.text.charAt(this.readPos) == this.newlineChar)
					{
						this.readPos += 1;
						break;
					}
					this.readPos += 1;
				}
				
				lines++;
			} while (true);
			
			
			// On the last page, pageEnd is extended to the text's end. For empty text, readPos
			// becomes -1, which equals length - 1, so a single empty page is stored.
			if (this.readPos == this.text.length() - 1)
			{
				this.pageEnd = this.text.length();
			}
			else
			{
				this.pageEnd = this.readPos;
			}
			String page = this.text.substring(this.pageStart, this.pageEnd);

		


			this.pages.addElement(page);
			
			if (this.readPos == this.text.length() - 1)
			{
				this.currentPage = ((String)this.pages.elementAt(0));
				System.out.println(this.currentPage.length());
				System.out.println(pageIndex + "    " + pageCount);
				return;
			}
			// pageCount is not raised for the last page, so pages holds pageCount + 1 entries.
			this.pageCount += 1;
		} while(true);
		
		
	}
	
	
	public final void paint(Graphics g, int offsetX, int offsetY)
	{
		g.setColor(16777215);
		g.setFont(this.font);
		
		int index = 0;
		
		for (int line = 0; line < this.linesPerPage; line++)
		{
			// Follows the same line breaks as setText: a newline moves to the next line without
			// being drawn.
			for (int chars = 0; chars < this.charsPerLine; chars++)
			{
				if (index < this.currentPage.length())
				{
					if (this.currentPage.charAt(index) != this.newlineChar) {
						g.drawChar(this.currentPage.charAt(index), offsetX + this.marginX + chars * this.charWidth, 34 + this.marginY + line * (this.charWidth + 2), Graphics.TOP | Graphics.LEFT);
					} else {
						index++;
						break;
					}
					index++;
				}
				
			}
		}
	}
	
	public final void nextPage()
	{
		// pageCount is the index of the last page, so pageIndex stays within the Vector.
		if (this.pageIndex < this.pageCount)
		{
			this.pageIndex += 1;
			this.currentPage = ((String)this.pages.elementAt(this.pageIndex));
		}
	}
	
	public final void prevPage()
	{
		if (this.pageIndex > 0)
		{
			this.pageIndex -= 1;
			this.currentPage = ((String)this.pages.elementAt(this.pageIndex));
		}
	}
}
