/*
 * Loads images from resources. A sprite sheet can be cut into equally sized cells. If reading
 * fails, the error is printed and null is returned (or null entries, for sheets).
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
	public static Image loadImage(String imgName){
		Image img = null;
		
		//读取图片
		try {
			img=Image.createImage(imgName);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(imgName+"错误");
		}
		return img;
	}
	
	public static Image[] loadImageSheet(String imgName,int rows,int cols,int total){
		Image img = null;
		Image[] images = new Image[total];
		int imgW = 0;
		int imgH = 0;


		try {
			img = Image.createImage(imgName);
			
			imgW = img.getWidth()/cols;
			imgH = img.getHeight()/rows;
			
			for(int i=0;i<total;i++){
				// Cells are taken row by row: with 3 columns, cell 4 is at column 1, row 1.
				images[i]=Image.createImage(img, imgW*(i%cols), imgH*(i/cols), imgW, imgH,0);
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}
		

		
		return images;
	}

}
