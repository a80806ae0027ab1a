/*
 * Checks the Alipay path end to end and the status table of AliPayResult. Every listed code must
 * map to its message and must fail isSucceed, except 9000.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvovo.trgame.alipay.AliPayResult;

import org.junit.Test;

public class AlipayTest extends GameTestBase {
	@Test
	public void unpaidAnswerReachesCpp() throws Exception {
		assertEquals(1, TRGame.startAlipay("金币", "60 金币", "6.00", "13800000000", "http://127.0.0.1/notify"));
		// Two recorded calls are expected: nativeInit from startup, then the payment answer once
		// the background thread and the main looper have run.
		waitFor(() -> ShadowTRGame.calls.size() == 2);
		String call = ShadowTRGame.calls.get(1);
		// The unpaid answer reaches C++ as the numeric order number, code 0 and the cancel
		// message.
		assertTrue(call, call.matches("nativeAlipayResult\\[\\d+, 0, 用户中途取消\\]"));
	}

	@Test
	public void resultStatuses() {
		AliPayResult paid = new AliPayResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&success=\"true\"}");
		assertTrue(paid.isSucceed());
		assertEquals("订单支付成功", paid.getResultStatusMsg());
		String[][] statuses = {{"8000", "正在处理中"}, {"4000", "订单支付失败"}, {"5000", "重复请求"},
				{"6001", "用户中途取消"}, {"6002", "网络连接出错"}, {"6004", "支付结果未知，请查询订单状态"}, {"7000", "支付失败"}};
		for (String[] status : statuses) {
			AliPayResult result = new AliPayResult("resultStatus={" + status[0] + "};memo={};result={}");
			assertFalse(result.isSucceed());
			assertEquals(status[1], result.getResultStatusMsg());
		}
	}
}
