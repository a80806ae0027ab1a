// Stand-in for Alipay's SDK (not served), a billing service: every payment answers unpaid (6001, cancelled)
// unless a test's own call sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once, while Alipay's real pay blocks until the user finishes.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
