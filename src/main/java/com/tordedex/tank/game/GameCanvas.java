/*
 * Runs the game loop on its own thread and keeps a static stack of screens that all share one key
 * buffer. Each loop pass updates only the active screen, draws every screen onto the locked
 * surface, then sleeps so a pass takes at least 60 ms. Surface callbacks pause and resume the loop
 * and the background music. Key presses are ORed into Globe.keyBuff as bit masks; iskeyPressed
 * reads them, and the buffer is cleared on key-up or keyReset only after some check has matched.
 */
package com.tordedex.tank.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import common.Globe;
import common.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import screens.LoginScreen;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback,Runnable{
    /**
     * Screens in the order they were added; the last one is the top and gets focus again when
     * another is deleted.
     */
    private static Vector<Screen> currScreenVer = new Vector<Screen>();
    private static Canvas canvas;
    /**
     * Set for a few frames after any screen change; draw clears it once paintAllFrm reaches 3.
     */
    public static boolean isPaintAll = false;
    public static int paintAllFrm = 0;
    public static Screen buffScreen;
    public static int key = 0;
    
    /**
     * Set by iskeyPressed when a mask matches, so the buffer is only wiped once a screen has seen
     * the press.
     */
    public static boolean canClearKeycode = false;
    
    private Graphics myGraphics;
    
    public static Image imgScreenBuf;
    private static SurfaceHolder handle =null;
    Thread th;
    public GameCanvas(GameMidlet context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Globe.sound = new Sound();
		handle =this.getHolder();
        handle.addCallback(this);
        
        initGame();
        
        Globe.isExit = false;
        // The thread starts paused and spins until surfaceCreated clears isPause, so it never
        // locks a surface that does not exist yet.
        Globe.isPause=true;
        th = new Thread(this);
        th.start();
    }
    public static void addScreen(Screen screen){
    	
    	isPaintAll = true;
    
    	paintAllFrm = 0;
    	
    	// init runs before the screen joins the stack, so it is never updated or drawn
    	// uninitialised.
    	screen.init();
    	
    	currScreenVer.add(screen);
    	
    	setActive(screen);
    
    }
    
    public static void delectAllScreen(){
    	
    	// The i-- and i++ cancel out, so i stays 0 and each pass clears and removes the head until
    	// the stack is empty.
    	for(int i = 0;  currScreenVer.size()> 0; i--){
    		currScreenVer.elementAt(i).clear();
    		currScreenVer.remove(i);
    		i++;
    	}
    	
    	System.gc();
    }
    
    public static void deleteScreen(Screen screen){
    	
    	screen.clear();
    	currScreenVer.remove(screen);
    	if(currScreenVer.size()>0){
    		// The last remaining screen becomes the only active one, which restores focus to the
    		// screen below the removed one.
    		setActive(currScreenVer.get(currScreenVer.size()-1));
    	}
    	
    	System.gc();
    	
    	isPaintAll = true;
    	
    	paintAllFrm = 0;
    	
    	Log.i("Delete Screen:", screen.screenId+"");
    }
    
    /**
     * Deactivates every stacked screen first, so at most one of them is active afterwards.
     */
    public static void setActive(Screen screen){
		for(int i = 0; i < currScreenVer.size();i++){
			currScreenVer.get(i).setActive(false);
		}
		screen.setActive(true);
	}
    
    public static void switchToScreen(Screen toScreen){
		isPaintAll = true;
		paintAllFrm = 0;
		// The old screens are cleared before the new one is initialised, so their resources are
		// freed first.
		delectAllScreen();
		addScreen(toScreen);
	}
    
    public void initGame(){
    	addScreen(new LoginScreen(100));
    }
    
    public void update(){
		// All screens stay on the stack, but only the active one receives update calls.
		for(int i = 0; i < currScreenVer.size();i++){
			if(currScreenVer.get(i).getActive()){
				currScreenVer.get(i).update();
			}
		}
	}
    
    public static void draw(Graphics g){
		g.setFont(Globe.currentFont);
	
		for(int i = 0; i < currScreenVer.size();i++){
			// The counter rises once per screen drawn, not once per frame: with one screen
			// isPaintAll drops after three frames, with three screens after the first.
			paintAllFrm++;
			currScreenVer.get(i).draw(g);
			if (paintAllFrm == 3) {
				paintAllFrm = 0;
				isPaintAll = false;
			}
		}
    }
    
    
    
    @Override
    public void run() {
		
		while(!Globe.isExit){
			// While paused the loop spins without sleeping and runs neither update nor paint.
			if(Globe.isPause) continue;
			
			long start = System.currentTimeMillis();
    		update();
            canvas = handle.lockCanvas(null);
            if (canvas != null) {
            	paint(new Graphics(canvas));
    			handle.unlockCanvasAndPost(canvas);
			}
            long end = System.currentTimeMillis();
            // Pads each pass to 60 ms; for example, if update and paint take 20 ms, it sleeps 40.
            if(60 > end-start){
            	try{
                    Thread.sleep(60-(end-start));
                }catch(Exception e){}
            }	
		}
		
		// Each screen is cleared, and i-- keeps the index at 0 while the list shrinks, before
		// logout and process exit.
		if(Globe.isExit){
			for(int i=0; i < currScreenVer.size(); i++){
				currScreenVer.get(i).clear();
				currScreenVer.remove(i);
				i--;
			}
			
			GameMidlet.exit();
		}
	}
	
	
	public void paint(Graphics g){
		if(!Globe.isPause){
			draw(g);
		}
	}

    
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Globe.isPause =true;
		if(Globe.sound!=null)
		    Globe.sound.pauseBgSound();
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreated");
		Globe.keyBuff=0;
		canClearKeycode=false;
		Globe.isPause=false;
		 if(Globe.sound!=null)
		     Globe.sound.restartBgSound();
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out.println("surfaceChanged");
		Globe.isPause =false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("onKeyUp:"+keyCode);
		// Key-up wipes the buffer only if a screen has consumed the press, so a quick tap is not
		// lost before the next update reads it.
		if (canClearKeycode)
    		Globe.keyBuff = 0;
    	canClearKeycode = false;
        return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		key=keyCode;
		if(keyCode==KeyEvent.KEYCODE_DPAD_UP ){
			Globe.keyBuff |= 0x1000000;
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
			Globe.keyBuff |= 0x800000;
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
			Globe.keyBuff |= 0x400000;
		}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
			Globe.keyBuff |= 0x200000;
		}else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BUTTON_1) {
			Globe.keyBuff |=0x20000;
        }else  if(keyCode==KeyEvent.KEYCODE_BACK){
			Globe.keyBuff |=0x10000;
			Globe.keyBuff |=0x40000;
			Globe.keyBuff |=0x80000;
		}else if(keyCode== KeyEvent.KEYCODE_0){
			Globe.keyBuff |=0x10000;
			Globe.keyBuff |=0x80000;
		}else if (keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BUTTON_2) {
			 Globe.keyBuff |= 0x8000;
		}else if(keyCode==KeyEvent.KEYCODE_2){
			Globe.keyBuff |=0x4000;
		}else if(keyCode==KeyEvent.KEYCODE_3){
			Globe.keyBuff |=0x2000;
		}else if(keyCode==KeyEvent.KEYCODE_4){
			Globe.keyBuff |=0x1000;
		}else if(keyCode==KeyEvent.KEYCODE_5){
			Globe.keyBuff |=0x0800;
		}else if(keyCode==KeyEvent.KEYCODE_6){
			Globe.keyBuff |=0x0400;
		}else if(keyCode==KeyEvent.KEYCODE_7){
			Globe.keyBuff |=0x0200;
		}else if(keyCode==KeyEvent.KEYCODE_8){
			Globe.keyBuff |=0x0100;
		}else if(keyCode==KeyEvent.KEYCODE_9){
			Globe.keyBuff |=0x0080;
		}
        
        return true;
	}
	
	public static void keyReset(){
		key = 0;
		if(canClearKeycode){
			Globe.keyBuff=0;
			canClearKeycode=false;
		}
	}
	
	public static void keyClear(){
		Globe.keyBuff = 0;
		canClearKeycode=false;
	}
	
	public static boolean iskeyPressed(int keyCode){
		// Every bit of the mask must be set; for example, with only 0x10000 set, a check for
		// 0x90000 fails.
		if((Globe.keyBuff & keyCode)==keyCode){
			canClearKeycode = true;
			return true;
		}
		return false;
	}
	
	public int getActiveScreenId(){
		int id=0;
		// Returns the id of the last active screen in the stack, or 0 if none is active.
		for(int i=0; i<currScreenVer.size(); i++){
			if(currScreenVer.elementAt(i).getActive()){
				id=currScreenVer.elementAt(i).screenId;
			}
		}
		return id;
	}
	
	Paint tempPaint = new Paint();
}
