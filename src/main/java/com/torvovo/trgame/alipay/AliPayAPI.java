/*
 * Starts an Alipay payment. It builds a merchant order number and the key="value" order string,
 * then runs the blocking PayTask on a new thread. The raw result and the order number are posted
 * to the caller's handler as message SDK_PAY_FLAG, so the handler's thread sees the answer.
 */
package com.torvovo.trgame.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Random;

public class AliPayAPI {
	public static final int SDK_PAY_FLAG = 1;

	public static void startAlipay(final Activity activity, final Handler handler, String productName,
			String productDescription, String amount, String phoneNumber, String notifyUrl) {
		// The order number is made once, before the thread starts, so the same value goes into the
		// order string and back to the handler.
		final String outTradeNo = getOutTradeNo();
		final String orderInfo = getOrderInfo(outTradeNo, productName, productDescription, amount, phoneNumber, notifyUrl);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow ends, which is why it runs on its own
				// thread rather than the caller's.
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG);
				Bundle data = new Bundle();
				data.putString("AliPayOutTradeNo", outTradeNo);
				data.putString("AliPayResult", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 订单信息：支付宝的 key="value"& 格式
	private static String getOrderInfo(String outTradeNo, String subject, String body, String price,
			String sellerId, String notifyUrl) {
		return "seller_id=\"" + sellerId + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	// 商户订单号：时间戳加随机数
	private static String getOutTradeNo() {
		return System.currentTimeMillis() + String.format("%04d", new Random().nextInt(10000));
	}
}
