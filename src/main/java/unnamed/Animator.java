/*
 * Parses a text resource into per-action frame lists once, then draws frames from a shared image
 * array, anchored at a bottom-centre point. The constructor fills actions, setSequence picks a row
 * and rewinds it, advance steps through that row cyclically, and getY and paint read the image for
 * the current row and frame.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 敌人精灵动画
 * .sprite 文件每行一个动作，依次列出该动作每一帧所用图片的序号
 */
public final class Animator {
	private Image[] images;
	private int[][] actions;
	private int action;
	private int frame;
	private int x;
	private int y;

	public Animator(String spriteName, Image[] images){
		this.images = images;
		Vector lines = new Vector();
		Vector frames = new Vector();
		int value = -1;
		int c = 0;
		//读取动作表
		try {
			InputStream in = getClass().getResourceAsStream(spriteName);
			do {
				c = in.read();
				if(c >= '0' && c <= '9'){
					// Value -1 means no digit is pending, so the digits 1 and 2 give 1, then
					// 1*10+2 = 12.
					value = (value < 0 ? 0 : value * 10) + c - '0';
					continue;
				}
				if(value >= 0){
					frames.addElement(new Integer(value));
					value = -1;
				}
				// The pending number is added above before this check, so a last number without a
				// trailing newline still counts, while blank lines make no row.
				if((c == '\n' || c == -1) && frames.size() > 0){
					int[] line = new int[frames.size()];
					for(int i = 0; i < line.length; i++){
						line[i] = ((Integer)frames.elementAt(i)).intValue();
					}
					lines.addElement(line);
					frames.removeAllElements();
				}
			} while(c != -1);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(spriteName + "错误");
		}
		// If the resource is missing or a read fails, only rows finished before the failure
		// remain, possibly none.
		actions = new int[lines.size()][];
		lines.copyInto(actions);
	}

	public final void setX(int x){
		this.x = x;
	}

	public final void setY(int y){
		this.y = y;
	}

	//当前帧图片的顶端
	public final int getY(){
		return y - images[actions[action][frame]].getHeight();
	}

	//从第一帧开始播放动作
	public final void setSequence(int action){
		this.action = action;
		frame = 0;
	}

	//下一帧，最后一帧之后回到第一帧
	public final void advance(){
		// With 3 frames, frame 2 wraps to 0.
		frame = (frame + 1) % actions[action].length;
	}

	public final int getFrame(){
		return frame;
	}

	public final int getFrameCount(){
		return actions[action].length;
	}

	//以 (x, y) 为底边中点绘制当前帧
	public final void paint(Graphics g){
		g.drawImage(images[actions[action][frame]], x, y, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
