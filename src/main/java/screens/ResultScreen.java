/*
 * Shows the end-of-level result, loading its images over several frames before the win or lose
 * panel appears. init sets isLoading, and while it is true update calls updateLoading once per
 * frame and draw paints the screen black. Once loading ends, frm counts frames: at 20 the results
 * are saved through NetData, from 31 confirm leaves the screen, and at 80 it leaves on its own.
 * setWin has to be called before loading step 6, where isWin is first read.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//游戏结束界面!
public class ResultScreen extends Screen{
	/**
	 * Static flag that init sets to true; nothing here sets it back.
	 */
	public static boolean FillRect=false;//是否需要刷屏!
	Image imgBg;
	Image imgLoseOrWin;
	Image imgWord;
	
	Image []imgBt;
	
	public boolean isLoading=false;//是否在加载
	public int loadingIndex=0;
	int frm=0;
	//游戏数据
	public boolean isWin=false;//是否赢得游戏
	/**
	 * Level total plus the stored score from NetData.getScore, saved at frame 20 on a win.
	 */
	public int totalScore=0;
	/**
	 * Level score plus ten per skill: 500 points and 3 skills give 530.
	 */
	public int currTotalScore=0;
	public ResultScreen(int id) {
		super(id);
		
	}

	public void clear() {
		imgBg=null;
		imgLoseOrWin=null;
		imgWord=null;
		imgBt[0]=null;
		imgBt[1]=null;
		imgBt=null;
		
		
	}

	public void draw(Graphics g) {
		// The images are not loaded yet, so only a black fill is drawn.
		if(isLoading){
			g.setColor(0);
			g.fillRect(0,0,Globe.SW,Globe.SH);
		}else{
			
			Globe.drawKuang(g, Globe.SW>>1, (Globe.SH>>1)-40, imgBg);
			if(isWin){
				g.drawImage(imgLoseOrWin, Globe.SW>>1, 100, Graphics.HCENTER|Graphics.VCENTER);
				g.drawImage(imgWord, 180, Globe.SH/2-20, Graphics.VCENTER|Graphics.LEFT);
				g.drawImage(imgBt[1], Globe.SW / 2, 360, Graphics.HCENTER|Graphics.VCENTER);
				g.drawImage(imgBt[0], Globe.SW / 2, 360, Graphics.HCENTER|Graphics.VCENTER);
				g.setColor(0xFFFFFF);
				int startY = 180;
				int H = 36;
				g.drawString(Globe.gameScore+"", Globe.SW/2, startY, Graphics.LEFT|Graphics.TOP);
				g.drawString(GameScreen.skillNum+"", Globe.SW/2, startY+H, Graphics.LEFT|Graphics.TOP);
				// Shows 0 when GameScreen.hero is null.
				g.drawString(GameScreen.hero!=null?GameScreen.hero.hp+"":0+"", Globe.SW/2, startY+H*2, Graphics.LEFT|Graphics.TOP);
				g.drawString(currTotalScore+"", Globe.SW/2, startY+H*3, Graphics.LEFT|Graphics.TOP);
			}else{
				g.drawImage(imgLoseOrWin, Globe.SW>>1, 200, Graphics.HCENTER|Graphics.VCENTER);
				g.drawImage(imgBt[1], Globe.SW / 2, 360, Graphics.HCENTER|Graphics.VCENTER);
				g.drawImage(imgBt[0], Globe.SW / 2, 360, Graphics.HCENTER|Graphics.VCENTER);
			}
		}
		
	}

	public void init() {
		isLoading=true;
		loadingIndex=0;
		FillRect=true;
	}
	/**
	 * One step per call: 1 runs the garbage collector, 2-5 do nothing, 6-8 load images and compute
	 * scores, and 9 ends loading.
	 */
	public void updateLoading(){
		loadingIndex++;
		if(loadingIndex==1){ System.gc();
							
		}else if(loadingIndex==6){
				// A win advances Globe.gameCount, unless GameScreen.isStudy is set, in which case
				// the flag is cleared instead; step 6 runs once per load.
				if(isWin){
					if(!GameScreen.isStudy){
						Globe.gameCount++;	
					}
					else{
						GameScreen.isStudy=false;
					}
				}
			frm=0;
			try {
				imgBg=Image.createImage("/screens/result/bg.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(loadingIndex==7){
			try {
				if(isWin){
					currTotalScore=Globe.gameScore+GameScreen.skillNum*10;
					totalScore=currTotalScore+NetData.getScore();
					imgLoseOrWin=Image.createImage("/screens/result/win.png");
				}else{
					imgLoseOrWin=Image.createImage("/screens/result/lose.png");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if (loadingIndex == 8) {
			try {
				imgWord=Image.createImage("/screens/result/word.png");
				imgBt=new Image[2];
				imgBt[0]=Image.createImage("/screens/result/bt.png");
				imgBt[1]=Image.createImage("/screens/pub/select1.png");
				
			} catch (IOException e) {
				e.printStackTrace();
			}

		}else if(loadingIndex==9){
			
			isLoading=false;
			loadingIndex=0;
		}
	}
	public void update() {
		if(isLoading){
			updateLoading();
		}else{
			frm++;
			// Leaves for EndScreen once gameCount reaches 6, otherwise for the next briefing.
			if(frm==80){
				frm=0;
				if(Globe.gameCount==6){
				   GameCanvas.switchToScreen(new EndScreen(14));
				}
				else GameCanvas.switchToScreen(new ReadingScreen(5)); //闯关阅读
			}else if(frm>30){
				// Confirm is only accepted while frm is 31..79.
				if(GameCanvas.iskeyPressed(131072)){//确定
					
					if(Globe.gameCount==6){
						   GameCanvas.switchToScreen(new EndScreen(14));
						}
						else GameCanvas.switchToScreen(new ReadingScreen(5));
				}
			}else if(frm==20){
				// Runs once at frame 20: a win saves items 1 and 2 and totalScore, a loss only
				// item 1.
				if(isWin){
					NetData.saveNetData(1);
					NetData.saveNetData(2);
					NetData.saveScore(totalScore);
				}else{
					NetData.saveNetData(1);
				}
			}
		}
	}
	
	public void setWin(boolean isWin){
		this.isWin=isWin;
	}
	
}
