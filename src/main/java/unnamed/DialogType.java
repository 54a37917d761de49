/*
 * Holds one shared small, plain system font, made once when the class loads.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 对话框字体：与 DialogBox.paint 绘制时所用的字体相同
 */
public final class DialogType {
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
