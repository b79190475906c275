/*
 * Lets the player pick one of three heroes, shown side by side. init clears isFromReading and
 * loads the images. On confirm, a hero whose NetData.popNum entry is above zero is stored in
 * Globe.selectHeroIndex. If isFromReading was set by ReadingScreen, control returns there;
 * otherwise GameScreen.FIRE_MAX is set for the hero and level select opens. Any other hero opens a
 * purchase dialog, and back returns to ReadingScreen or to tank selection, again depending on
 * isFromReading.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//添加选择主角的画面
public class SelectHeroScreen extends Screen{
	/**
	 * Decides whether confirm and back return to ReadingScreen; cleared by init.
	 */
	public static boolean isFromReading=false;
	Image imgBg;
	Image []img;//画面图片
 
	Image []imgButton;//选中按钮

	public int frm=0;
	public int selectIndex=0;
	
	public SelectHeroScreen(int id) {
		super(id);
		
	}

	public void clear() {
		imgBg=null;
		// The fixed count of 4 matches the size of the img array made in init.
		for(int i=0;i<4;i++){
			img[i]=null;
		}
		img= null;
		
		clearButtonImage(); //删除按件
		for(int i=0;i<imgButton.length;i++){
			imgButton[i]=null;
		}
		imgButton=null;
	}

	public void draw(Graphics g) {

		drawBg(g, imgBg);
		int offsetW=200;
		for(int i=0;i<3;i++){
			// Heroes are centred at SW/2-200, SW/2 and SW/2+200, each with its button on the
			// picture's lower edge.
			g.drawImage(img[i], Globe.SW/2-offsetW+i*offsetW,Globe.SH/2,Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(imgButton[selectIndex == i && frm/3%2==0 ? 1 : 0], Globe.SW/2-offsetW+i*offsetW, Globe.SH/2 + img[i].getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			g. drawImage(imgButton[3], Globe.SW/2-offsetW+i*offsetW, Globe.SH/2 + img[i].getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		g.drawImage(img[3], Globe.SW/2,40,Graphics.HCENTER|Graphics.VCENTER);
		drawButton(g, frm, false, 1);
	}

	public void init() { 
		isFromReading=false;
		NetData.getNetData(1);
		frm=0;
		int i;
		try {
			imgBg=Image.createImage("/screens/pub/bg.jpg");
			img=new Image[4];
			for(i=0;i<4;i++){
				img[i]=Image.createImage("/screens/selectHero/h"+i+".png");
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
		creatButtonImage(); //创建按件
		
		// Each load has its own try, so one missing file does not skip the rest; index 3 is the
		// overlay and 0 and 1 the blink pair.
		imgButton = new Image[4];
		for(i=0;i<imgButton.length;i++){
			try {
				imgButton[i] = Image.createImage("/screens/pub/select" + i + ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	} 

	public void update() {
		frm++;
		frm %= 1024;
		// Clamped to 0..2 with no wrap-around.
		if(GameCanvas.iskeyPressed(4194304)){//左
			if(selectIndex > 0){
				selectIndex--;
			}
		}else if(GameCanvas.iskeyPressed(2097152)){//右
			if(selectIndex<2){
				selectIndex++;
			}
		}
		if(GameCanvas.iskeyPressed(131072)){//确定
	    	if(NetData.popNum[selectIndex] > 0){
	           if (isFromReading) {
	              Globe.selectHeroIndex=selectIndex;
	              GameCanvas.switchToScreen(new ReadingScreen(5));			
	             }
	           else {
	            	  Globe.selectHeroIndex=selectIndex;
	            	     // FIRE_MAX is the gauge capacity ReadingScreen scales the partial ammo
	            	     // slot by: 433 for hero 2, 333 for the others; the path back to
	            	     // ReadingScreen leaves it unchanged.
	            	     if(selectIndex==2){
	            	    	 GameScreen.FIRE_MAX=433;
		            	    	}
	            	     else GameScreen.FIRE_MAX=333;
	             GameCanvas.switchToScreen(new SelectCountScreen(6));		
	           }
	    	 }else{
			        GameCanvas.addScreen(new AskBuyScreen(2,selectIndex-1));
			   }
		}else if(GameCanvas.iskeyPressed(65536)){//返回
	    	if (isFromReading) {
	        GameCanvas.switchToScreen(new ReadingScreen(5));			
	    	}else GameCanvas.switchToScreen(new SelectTankScreen(12));		
		}
		GameCanvas.keyReset();
		
	}
	

}
