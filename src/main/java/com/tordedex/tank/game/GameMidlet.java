/*
 * Android activity that sets up the game: it reads the screen size to work out drawing scale,
 * loads or fetches the player account, logs in, and checks the server for a newer version. If an
 * update address comes back, it starts the updater through its Handler; otherwise it shows a
 * GameCanvas. It also runs in-app top-ups: recharge stores the amount and ware name in statics,
 * doRecharge pays through the YunOS PayClient, and updateResult reports the outcome and refreshes
 * the balance.
 */
package com.tordedex.tank.game;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.aliyun.pay.order.YunOSOrderManager;
import com.yunos.paydemo.util.Config;

import common.Globe;
import common.NetData;

import iptvNet.IptvNetException;
import iptvNet.NetHander;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.RmsAdapter;

import org.json.me.JSONException;

import screens.InfoScreen;
import screens.TopupScreen;

public class GameMidlet extends Activity{
	final public static int TEST_ACTIVITY = 10000;
    final public static int TEST_RECHARGE_ACTIVITY = 10001;
    public static GameCanvas GC;
    public static String testInfo = "";
    
    public static RmsAdapter rms = RmsAdapter.getInstance();
    
    final public static int STAGE_UPDATE = 222;
    public static int money;
    public static String wareName;
    
    /**
     * Created in onCreate, so changeUpdate must not be called before then.
     */
    public static Handler messageHandler;
    private UpdateManager mUpdateManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // The real pixel size is kept apart from Globe.SW and SH, the size the game is drawn for.
        Globe.factSW = dm.widthPixels;
        Globe.factSH = dm.heightPixels;
        System.out.println("Globe.factSW:"+Globe.factSW+"|"+Globe.factSH);
        
        Globe.context = this;
        
        messageHandler = new MessageHandler();
        NetData.netHander=new NetHander();
        
        // A stored uid skips the server account lookup; a fresh one gets NetHander.platformId as a
        // prefix.
        String uid = rms.getString("", 0);
        if(uid==null||uid.equals("")){
        	uid = getAccount();
        	boolean hasAccount = uid!=null&&!uid.equals("");
        	uid=NetHander.platformId+uid;
        	// kept only once the server gave one, so that the next start asks again
        	if(hasAccount)
        		rms.put("", uid, 0);
        }
        
        System.out.println("uid:"+uid);
        NetHander.account = uid;
        NetHander.adAccount=uid;
        // The sign is computed only after account and adAccount are set, since getSign is the next
        // call.
        NetHander.getSign();
        
        // Only the widths are compared; if the width matches, both scales stay 1 even when the
        // heights differ.
        if(Globe.factSW!=Globe.SW){
        	Globe.isZoom=true;
        	// The scale is real size over design size; a 1280-wide screen drawing a 640-wide
        	// design gets 2.0.
        	Globe.scaleWidht=(float)Globe.factSW/(float)Globe.SW;
        	Globe.scaleHeight=(float)Globe.factSH/(float)Globe.SH; 

            Image.setConfig(Globe.isZoom, Globe.scaleWidht, Globe.scaleHeight,Globe.context);
    		Graphics.setConfig(Globe.isZoom,Globe.scaleWidht, Globe.scaleHeight);
    		Globe.currentFont = Font.getFont(0, 0, 12);
        }else{
        	Globe.isZoom=false;
        	Globe.scaleWidht=1;
        	Globe.scaleHeight=1; 
        	Image.setConfig(Globe.isZoom, Globe.scaleWidht, Globe.scaleHeight,Globe.context);
    		Graphics.setConfig(Globe.isZoom,Globe.scaleWidht, Globe.scaleHeight);
        }
        
        try {
			NetData.netHander.loginGame();
		} catch (IptvNetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // The installed versionName is sent to the server, and a non-empty address back means a
        // newer build is available.
        NetHander.version=getCurrentVersion();
        String addr="";
        try {
			addr=NetData.netHander.getVersion(NetHander.version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        if(!addr.equals("")){
        	UpdateManager.apkUrl=addr;
        	 // On the update path no GameCanvas is created here, so the game loop does not start.
        	 changeUpdate();
        }else{
        	GC = new GameCanvas(this);
        	setContentView(GC);
        }
       
    }
    
  //--如果有更新--//
  	public static boolean isPlay=false;
  	public static void changeUpdate(){
  		isPlay=true;
  		Message message = Message.obtain();
  		message.what = STAGE_UPDATE;
  		messageHandler.sendMessage(message); 
  	}
    public String getAccount(){
    	String ret="";
    	try {
    		ret = NetData.netHander.getAccount();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	if(ret==null||ret.equals("")){
    		// GameCanvas.addScreen is static, so this tip is queued on the screen stack even
    		// before a canvas exists.
    		InfoScreen tip = new InfoScreen(3);
    		tip.setString("getAccount error!");
    		GameCanvas.addScreen(tip);
    	}
    	
    	return ret;
    }
    
    public String productId="";
    
    public void doRecharge(){
    	System.out.println("productId:"+productId+"|"+wareName);
        PayClient payer = new PayClient();
        YunOSOrderManager orderManager = new YunOSOrderManager();
        // The same amount is passed twice, as is and multiplied by 100; for example money 10 gives
        // "10" and "1000".
        int price=money;
        orderManager.GenerateOrder(Config.getPrikey(),Config.getPartner(), price+"", wareName,price*100+"", 
        Config.getPartnerNotifyUrl(),productId);
        String order = orderManager.getOrder();
        String sign = orderManager.getSign();
        YunOSPayResult payResult = null;
        String errorMsg = "errorMsg";
        Bundle bundle = new Bundle();
        bundle.putString("provider", "alipay");

        if (payer != null) {
            try {
            	// The call blocks until payment finishes; any exception leaves payResult null and
            	// its message becomes the failure text.
            	payResult = payer.YunPay(getBaseContext(), order, sign, bundle);
            } catch (Exception e) {
            	errorMsg = e.getMessage() + "----" + e.getLocalizedMessage();        
            }        
        }
        
        // The end flag is set before the success flag, on all three result paths.
        NetHander.isRrchargeEnd = true;
        if (payResult != null) {       
			if (payResult.getPayResult())  {
				NetHander.isRrchargeOk = true;
				updateResult(true,"");				
			} else {			
				NetHander.isRrchargeOk = false;
				updateResult(false,payResult.getPayFeedback());            
			}  
        
        } else {
    		NetHander.isRrchargeOk = false;
			updateResult(false,errorMsg);
		}
    }
    
	/**
	 * Sets the static money and wareName that doRecharge reads, opens the top-up on the server
	 * under NetHander.myOrderCode, then pays at once on the calling thread.
	 */
	public void recharge(int topupMoney,String topupWareName){
		money = topupMoney;
		wareName = topupWareName;
		isPlay=true;
		productId=NetHander.myOrderCode;
		NetData.netHander.beginTopup(NetHander.myOrderCode, money);
		doRecharge();
	}
	 
	public static void close(){
		System.exit(0);
	}
	
	class MessageHandler extends Handler {  
      @Override  
      public void handleMessage(Message msg) {  
              // One armed flag allows one message; a second message sent before re-arming is
              // dropped.
              if(!isPlay){
      			return;
      		}
              switch (msg.what) {  
              // Code 111 starts a payment through the same path as recharge, using whatever money
              // and wareName were stored last.
              case 111:  
            	  doRecharge();
            	  break;  
              case STAGE_UPDATE : //前台升级
					 mUpdateManager = new UpdateManager(Globe.context);
					 mUpdateManager.checkUpdateInfo();
              	break;
              }
              isPlay=false;
      }  
    } 
	
	/**
	 * Either way the game is unpaused and the server is told the outcome; the balance is then
	 * fetched again into Globe.token.
	 */
	public void updateResult(boolean isSuccess,String error){
		if(isSuccess){
			NetData.netHander.resultTopup("",money,true, "");
			Globe.isPause=false;
		}else{
			Globe.isPause=false;
			NetData.netHander.resultTopup("",money,false, error);
			
		}
		
		try {
			Globe.token = NetData.netHander.getBalance();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IptvNetException e) {
			e.printStackTrace();
		}
		
		// Clearing this last lets the top-up screen leave its waiting state only after the balance
		// refresh.
		TopupScreen.isRechargeing=false;
	}
	
	/**
	 * Logs out before ending the process; close ends it without logging out.
	 */
	public static void exit() {
		try {
			NetData.netHander.logout();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
	
	/***
	 * 获取当前客户端的版本
	 * ***/
	public String getCurrentVersion() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns the versionName the package manager reports for this app.
		return packInfo.versionName;
	}
}
