// Stands in for the YunOS payment demo's com.yunos.paydemo.util.Config: the merchant's key, partner id
// and notify address, read from the settings pay.key, pay.partner and pay.notifyUrl.
package com.yunos.paydemo.util;

public class Config {
	public static String getPrikey() {
		return System.getProperty("pay.key", "test-key");
	}

	public static String getPartner() {
		return System.getProperty("pay.partner", "test-partner");
	}

	public static String getPartnerNotifyUrl() {
		return System.getProperty("pay.notifyUrl", "http://localhost/notify");
	}
}
