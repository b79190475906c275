/*
 * Shows the briefing before a level: the chosen tank, hero, weapon and ammo gauge, plus a vertical
 * menu to change the tank, change the hero, buy ammo or start. init loads every image and sets
 * isReading, and clear releases them and resets it, so clear must only run after init. update
 * advances a frame counter, moves selectIndex with wrap-around and, on confirm or back, hands
 * control to another screen. draw reads the shared selections in Globe and the ammo counters in
 * GameScreen, so it always reflects what the other screens last stored.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//游戏阅读界面!
public class ReadingScreen extends Screen{
	/**
	 * Static flag set by init and cleared by clear, so other code can tell whether this screen's
	 * images are loaded.
	 */
	public  static boolean isReading=false;//游戏阅读界面是否纯在与内存中标志
	
	Image imgBg;
	Image []imgWord;
	Image []imgBt;
	Image []imgS;
	Image []imgTank;//坦克
	Image imgKuang;//框框
	Image []imgIcon;//hero头像
	/**
	 * Frame counter driven by update; the blink test frm/3%2==0 highlights for three frames and
	 * then rests for three (frm 0-2 lit, 3-5 plain).
	 */
	public int frm=0;
	/**
	 * After update it stays in 0..3: 0-2 are the three rows and 3 is the start button at the
	 * bottom.
	 */
	public int selectIndex=0;
	public ReadingScreen(int id) {
		super(id);
		
	}

	/**
	 * Each array is dereferenced without a null check, so this needs a prior init;
	 * clearButtonImage frees the button images that init made with creatButtonImage.
	 */
	public void clear() {
		imgBg=null;
		for(int i=0;i<imgWord.length;i++){
		   imgWord[i]=null;
		}
		imgWord=null;
		
		for(int i=0;i<imgBt.length;i++){
			imgBt[i]=null;
		}
		imgBt=null;
		
		for(int i=0;i<imgS.length;i++){
			imgS[i]=null;
		}
		imgS=null;
		
		for(int i=0;i<imgTank.length;i++){
			imgTank[i]=null;
		}
		
		for(int i=0;i<imgIcon.length;i++){
			imgIcon[i]=null;
		}
		imgIcon=null;
		imgTank=null;

		imgKuang=null;
		clearButtonImage();
		isReading=false;
		
	}

	public void draw(Graphics g) {
		drawBg(g, imgBg);
		drawButton(g,frm,selectIndex > 5 ?true:false,1);
		int startY = 140;
		int H = 130;
		g.drawImage(imgWord[0],Globe.SW/2,40,Graphics.HCENTER|Graphics.VCENTER);
		// Row i is centred at y = startY + i*H (140, 270, 400), and one corner image drawn four
		// times, mirrored or rotated around that point, forms the full frame.
		for(int i=0;i<3;i++){
			//框框左上
			g. drawImage(imgKuang,Globe.SW/2,i*H+startY,Graphics.BOTTOM|Graphics.RIGHT);
			//框框右上
			g.drawRegion(imgKuang, 0, 0, imgKuang.getWidth(), imgKuang.getHeight(), Sprite.TRANS_MIRROR, Globe.SW/2 , startY+i*H, Graphics.BOTTOM|Graphics.LEFT);
			//框框左下
			g.drawRegion(imgKuang, 0, 0, imgKuang.getWidth(), imgKuang.getHeight(), Sprite.TRANS_MIRROR_ROT180, Globe.SW/2 , startY+i*H, Graphics.TOP|Graphics.RIGHT);
			//框框右下
			g.drawRegion(imgKuang, 0, 0, imgKuang.getWidth(), imgKuang.getHeight(), Sprite.TRANS_ROT180, Globe.SW/2, startY+i*H, Graphics.TOP|Graphics.LEFT);
			
			g.drawImage(imgWord[i+1], 130,i*H+startY-10,Graphics.HCENTER|Graphics.BOTTOM);
			
			// The button behind each row's label uses image 1 while that row is selected and in
			// the lit blink phase, otherwise image 0.
			g.drawImage(imgBt[(selectIndex == i && frm/3%2==0) ? 1 : 0], 500, i * H + startY, Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(imgWord[i+4], 500, i * H + startY, Graphics.HCENTER|Graphics.VCENTER);
			
		}
		// Tank and weapon names are both indexed by Globe.selectTankIndex, so the weapon follows
		// the tank; hero names use Globe.selectHeroIndex.
		String[] tempTank={"孤狼战车","红狼战车","雷狱狼战车","战狼战车"};
		g.setColor(0xD8FF85);
		g.drawString(tempTank[Globe.selectTankIndex], 130, startY, Graphics.HCENTER|Graphics.TOP);
		String[] tempIcon={"所罗门亚兰","拉托妮","慕容飞燕"};
		g.drawString(tempIcon[Globe.selectHeroIndex], 130, 270, Graphics.HCENTER|Graphics.TOP);
		String[] tempWuqi={"制导导弹","激光枪","磁道波","电浆炮"};
		g.drawString(tempWuqi[Globe.selectTankIndex], 130, 400, Graphics.HCENTER|Graphics.TOP);
		// ==========画框框的坦克图片===============
		g.drawImage(imgTank[Globe.selectTankIndex], Globe.SW/2,startY,Graphics.HCENTER|Graphics.VCENTER);
		g. drawImage(imgIcon[Globe.selectHeroIndex],Globe.SW/2,270,Graphics.HCENTER|Graphics.VCENTER);//框框里英雄头像
		// 画蓝
		int h = 20;//星星面板高度
		// Three ammo slots step 20 px left and 20 px down; the filled image covers the first
		// GameScreen.fireNum of them.
		for (int i = 0; i < 3; i++) {
			g.drawImage(imgS[0], Globe.SW / 2 - (i * 20), i * h + 380, Graphics.HCENTER
					| Graphics.VCENTER);
			if (i < GameScreen.fireNum) {
				g.drawImage(imgS[1], Globe.SW / 2 - (i * 20), i * h + 380,
						Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		// The partial slot shows min(fireIndex, FIRE_MAX)*width/FIRE_MAX pixels from its left
		// edge; with FIRE_MAX 333, fireIndex 111 and a 60 px image that is 20 px.
		if (GameScreen.fireIndex > 0) {
			g.drawRegion(imgS[1], 0, 0,
					GameScreen.fireIndex > GameScreen.FIRE_MAX ? GameScreen.FIRE_MAX
							* imgS[1].getWidth() / GameScreen.FIRE_MAX
							: GameScreen.fireIndex * imgS[1].getWidth()
									/ GameScreen.FIRE_MAX, imgS[1].getHeight(),
					Sprite.TRANS_NONE, Globe.SW / 2 - GameScreen.fireNum * 20
							- 68, GameScreen.fireNum * h + 380,
					Graphics.LEFT | Graphics.VCENTER);
		}
		
		//选择按钮
		g.drawImage(imgBt[(selectIndex == 3 && frm/3%2==0) ? 1 : 0], Globe.SW/2, 465, Graphics.HCENTER|Graphics.VCENTER);
		// Label for the start button, which is lit when selectIndex is 3.
		g.drawImage(imgWord[7], Globe.SW/2, 465, Graphics.HCENTER|Graphics.VCENTER);
		
	}

	/**
	 * The eight r images serve as title (0), row captions (1-3), row button labels (4-6) and start
	 * label (7); a failed load skips the rest of the try block, but creatButtonImage still runs.
	 */
	public void init() {
		isReading=true;
		frm=0;
		selectIndex=0;
		
		try {
			imgBg=Image.createImage("/screens/pub/bg.jpg");
			imgWord=new Image[8];
			for(int i=0;i<imgWord.length;i++){
				imgWord[i]=Image.createImage("/screens/reading/r" + i + ".png");
			}
			imgBt=new Image[2];
			for(int i=0;i<imgBt.length;i++){
				imgBt[i]=Image.createImage("/screens/reading/bt" + i + ".png");
			}
			imgS = new Image[2];
			for (int i = 0; i < imgS.length; i++) {
				imgS[i] = Globe.creatImage("/screens/gameing/magic" + i + ".png");
			}
			imgKuang=Image.createImage("/screens/reading/kuang.png");
			
			imgTank=new Image[4];
			for(int i=0;i<imgTank.length;i++){
				imgTank[i]=Image.createImage("/screens/reading/t"+(i+1) + ".png");
			}
			imgIcon=new Image[3];
			for (int i = 0; i < imgIcon.length; i++) {
				imgIcon[i] = Globe.creatImage("/screens/gameing/icon" + i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		creatButtonImage();//创建按键图片
	}

	public void update() {
		frm++;
		// Keeps the counter bounded.
		frm%=10240;
		
		if(GameCanvas.iskeyPressed(16777216)){//上
			selectIndex--;
		}else if(GameCanvas.iskeyPressed(8388608)){//下
			selectIndex++;
		}
		// Adding 4 before the modulo turns -1 into 3 and 4 into 0, so the selection wraps.
		selectIndex=(selectIndex+4)%4;
		if(GameCanvas.iskeyPressed(131072)){//确定
			switch(selectIndex){
			case 0:
				// SelectHeroScreen.init sets its isFromReading back to false, so the value written
				// here only holds if init has already run; the flag sends confirm and back on that
				// screen back here.
				GameCanvas.switchToScreen(new SelectTankScreen(12));//选择坦克 编号12
				SelectTankScreen.isFromReading=true;
				break;
			case 1:				
				GameCanvas.switchToScreen(new SelectHeroScreen(13));//选择英雄 编号13
				SelectHeroScreen.isFromReading=true;
				break;
			case 2:
				// Buying is offered with fewer than two full slots, or two with the partial fill
				// under half of FIRE_MAX; with FIRE_MAX 333, fireNum 2 and fireIndex 166 the test
				// 166<166 fails, so the info message appears.
				if(GameScreen.fireNum<2||(GameScreen.fireNum==2&&GameScreen.fireIndex<GameScreen.FIRE_MAX/2)){
					GameCanvas.addScreen(new AskBuyScreen(2,7));//购买子弹
				}else{
					String []temp={"弹药充足，请稍后再购买！"};
					InfoScreen is=new InfoScreen(3);
					is.setString(temp);
					GameCanvas.addScreen(is);
				}
				break;
			case 3:				
				GameCanvas.switchToScreen(new GameScreen(0));
				break;
			default:
				break;
			}
		}else if(GameCanvas.iskeyPressed(65536)){//返回
			GameCanvas.switchToScreen(new MenuScreen(1));
		}
		
		GameCanvas.keyReset(); 
	}

}
