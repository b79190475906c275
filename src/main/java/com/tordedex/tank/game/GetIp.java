package com.tordedex.tank.game;

import java.net.InetAddress;

public class GetIp implements Runnable{
  public static  String ip = "";
  public static String yuming="";

  /**
   * ip starts as the host name, so a lookup still running after about 5 seconds also returns the
   * name. Both fields are static and shared by all callers.
   */
  public String get(String yuming){
	 this.yuming=yuming;
	 ip=this.yuming;
    //开启一个新的线程去获取IP，否则会造成ANR错误
	Thread th = new Thread(this);
	th.start();
	// wait up to 100 * 50ms for the lookup; on failure the host name is returned
	int num=0;
	while(th.isAlive() && (num<100)){
		num++;
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	return ip;
  }
  
  @Override
	public void run() {
	  	try {
	  		InetAddress address = InetAddress.getByName(yuming);
	  		ip = address.getHostAddress();
		} catch (Exception e) {
			ip=yuming;
			e.printStackTrace();
		}
	}
}
