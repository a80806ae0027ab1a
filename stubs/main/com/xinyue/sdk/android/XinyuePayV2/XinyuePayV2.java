// Stand-in for Xinyue's pay centre (a billing service, not served): a small catalogue, and every purchase
// answers unpaid (cancelled) unless a test's own call sets it paid.
package com.xinyue.sdk.android.XinyuePayV2;

import java.util.ArrayList;
import java.util.List;

public class XinyuePayV2 {
	public static boolean paid = false;
	private static final String[] CATALOGUE = {"gold_60", "gold_300"};
	private static XinyuePayV2Listener listener = null;
	private static int orderCount = 0;

	public static void Init(XinyuePayV2Listener payListener) {
		listener = payListener;
		listener.InitCallback(0, "init success");
	}

	public static void GetProductList() {
		List<XinyuePayV2Product> products = new ArrayList<>();
		for (String id : CATALOGUE) {
			XinyuePayV2Product product = new XinyuePayV2Product();
			product.xinyueProductId = id;
			products.add(product);
		}
		listener.GetProductListCallback(0, "success", products);
	}

	public static void Buy(XinyuePayV2BuyParam param) {
		XinyuePayV2BuyResult result = new XinyuePayV2BuyResult();
		result.code = paid ? 0 : -2;
		result.message = paid ? "支付成功" : "支付已取消";
		result.ext = param.ext;
		result.orderId = "XY" + System.currentTimeMillis() + "_" + (++orderCount);
		listener.BuyProductCallback(result);
	}
}
