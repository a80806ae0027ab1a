/*
 * Pulls resultStatus out of a raw Alipay result split on ';' and maps it to success and a Chinese
 * message. Parts that are not exactly resultStatus={...} are ignored. A result with no status
 * therefore counts as failed and gets the default message.
 */
package com.torvovo.trgame.alipay;

// 解析支付宝结果：resultStatus={...};memo={...};result={...}
public class AliPayResult {
	private String resultStatus = "";

	public AliPayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public boolean isSucceed() {
		return "9000".equals(resultStatus);
	}

	public String getResultStatusMsg() {
		switch (resultStatus) {
		case "9000":
			return "订单支付成功";
		case "8000":
			return "正在处理中";
		case "4000":
			return "订单支付失败";
		case "5000":
			return "重复请求";
		case "6001":
			return "用户中途取消";
		case "6002":
			return "网络连接出错";
		case "6004":
			return "支付结果未知，请查询订单状态";
		default:
			return "支付失败";
		}
	}
}
