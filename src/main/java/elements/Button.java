/*
 * A rectangular control centred on x, y, labelled with text, an image plus text, or several lines
 * of text. isIn hit-tests it with a margin, and draw outlines it in red and paints the label. The
 * stage value is only stored; update resets it to normal.
 */
package elements;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button {
	public static final int STAGE_NORMAL=0;
	public static final int STAGE_SELCETING=1;
	public static final int STAGE_SELCETED=2;
	private int stage=0;
	private int x;
	private int y;
	private int w;
	private int h;
	private int size=0;
	String text;
	Image img;
	String[] text_;
	public Button(int x, int y, int w,int h, String text,int size) {
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
		this.text=text;
		this.stage=STAGE_NORMAL;
		this.size=size;
	}
	public Button(int x, int y, int w,int h, Image img,String text,int size) {
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
		this.img=img;
		this.text=text;
		this.stage=STAGE_NORMAL;
		this.size=size;
	}

	public Button(int x, int y,int w, int h, String[] text,int size) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h =h;
		this.text_ = text;
		this.stage = STAGE_NORMAL;
		this.size=size;
	}
	/**
	 * Bounds are exclusive, and offset widens each side. With x=100, w=40 and offset=5, tx must be
	 * greater than 75 and less than 125.
	 */
	public boolean isIn(int tx, int ty,int offset){
		boolean temp =false;
		if (tx>x-(w>>1)-offset && tx<x+(w>>1)+offset && ty>y-(h>>1)-offset &&ty<y+(h>>1)+offset) {
			temp=true;
		}
		return temp;
	}
	public void update(){
		this.stage=STAGE_NORMAL;
	}
	public void draw(Graphics g,int color,int offsetY){
		g.setColor(0x00ff0000);
		g.drawRect(x-(w>>1), y-(h>>1), w,h);
		g.setColor(color);
		if(img!=null)g.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
		if (text!=null&& !text.equals("")) {
			// Subtracting size/2 from the top roughly centres one line of text vertically.
			g.drawString(text, x, y-(size>>1), Graphics.TOP | Graphics.HCENTER);
		}
		else if (text_!=null && text_[0] !=null) {
			// Each line takes size+offsetY pixels, and the block is centred in the box. With h=60,
			// two lines, size 12 and offsetY 4, tempH is 16 and starY is y-30+(60-32-4)/2 = y-18.
			int tempH=offsetY+size;
			int starY=y-h/2+(h-text_.length*tempH-offsetY)/2;
			for (int i = 0; i < text_.length; i++) {
				g.drawString(text_[i], x, i*tempH+starY, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public int getStage() {
		return stage;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
}
