// Stands in for the YunOS payment SDK's com.aliyun.pay.order.YunOSOrderManager: builds the order
// text and signs it with the key (MD5 of the text and the key).
package com.aliyun.pay.order;

import java.math.BigInteger;
import java.security.MessageDigest;

public class YunOSOrderManager {
	String order = "", sign = "";

	public void GenerateOrder(String prikey, String partner, String price, String subject, String totalFee,
			String notifyUrl, String productId) {
		order = "partner=" + partner + "&subject=" + subject + "&price=" + price + "&total_fee=" + totalFee
				+ "&notify_url=" + notifyUrl + "&out_trade_no=" + productId;
		try {
			sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((order + prikey).getBytes("UTF-8"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getOrder() {
		return order;
	}

	public String getSign() {
		return sign;
	}
}
