// Stands in for the YunOS payment SDK's com.aliyun.pay.client.PayClient: a billing stand-in that
// answers unpaid unless a test's own call has set it to paid.
package com.aliyun.pay.client;

import android.content.Context;
import android.os.Bundle;

public class PayClient {
	static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public YunOSPayResult YunPay(Context context, String order, String sign, Bundle bundle) {
		return new YunOSPayResult(paid, paid ? "" : "未支付");
	}
}
