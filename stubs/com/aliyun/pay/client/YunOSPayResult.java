// Stands in for the YunOS payment SDK's com.aliyun.pay.client.YunOSPayResult.
package com.aliyun.pay.client;

public class YunOSPayResult {
	boolean payResult;
	String feedback;

	YunOSPayResult(boolean payResult, String feedback) {
		this.payResult = payResult;
		this.feedback = feedback;
	}

	public boolean getPayResult() {
		return payResult;
	}

	public String getPayFeedback() {
		return feedback;
	}
}
