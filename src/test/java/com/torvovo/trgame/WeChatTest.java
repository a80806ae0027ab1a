/*
 * Registers a com.tencent.mm package before each test so the SDK treats WeChat as installed. Pay,
 * login and share are then followed to the activity the SDK starts, and that intent is fed to the
 * entry activities. The pay test also serves the unified-order endpoint and checks the signed XML
 * it receives.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.torvovo.styjz.wxapi.WXEntryActivity;
import com.torvovo.styjz.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeChatTest extends GameTestBase {
	@Before
	public void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = 553779201;
		shadowOf(game.getPackageManager()).installPackage(wechat);
	}

	private Intent answerFromWeChat() throws InterruptedException {
		Intent[] answer = new Intent[1];
		// Waits for the SDK to start an activity, and the one-element array lets the lambda pass
		// the intent out.
		waitFor(() -> (answer[0] = shadowOf(game).getNextStartedActivity()) != null);
		return answer[0];
	}

	@Test
	public void payUnifiedOrderThenUnpaidAnswer() throws Exception {
		Map<String, String> order = new LinkedHashMap<>();
		FunctionConst.wxUnifiedOrderUrl = serve(exchange -> {
			// Collects every simple tag/value pair of the order XML in document order, which the
			// sign check below relies on.
			Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			while (m.find()) {
				order.put(m.group(1), m.group(2));
			}
			byte[] body = "<xml><return_code>SUCCESS</return_code><prepay_id>wx20261216</prepay_id></xml>".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		}) + "/pay/unifiedorder";

		assertEquals(1, TRGame.startwxpay("", "T1001", "金币", "role=7", "600"));
		Intent answer = answerFromWeChat();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

		// Recomputes the sign from every field except sign, joined as key=value& in the order
		// received. The API key is appended as key=..., and the MD5 of the UTF-8 bytes is written
		// as uppercase hex.
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : order.entrySet()) {
			if (!e.getKey().equals("sign")) {
				signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		signed.append("key=").append(TRGame.WXAPI_KEY);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes("UTF-8"));
		// %032X pads with leading zeros, so a digest that starts with zero bytes still gives 32
		// characters.
		assertEquals(String.format("%032X", new BigInteger(1, md5)), order.get("sign"));
		assertEquals("金币", order.get("body"));
		assertEquals("T1001", order.get("out_trade_no"));
		assertEquals("600", order.get("total_fee"));
		assertEquals("https://gamehost.example/wxpayback", order.get("notify_url"));

		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		idle();
		// Feeding the answer intent to the pay entry activity must report order T1001 with errCode
		// 0 and the message Cancel.
		assertEquals("nativewxpayResult[T1001, 0, Cancel]", ShadowTRGame.calls.get(ShadowTRGame.calls.size() - 1));
	}

	@Test
	public void payWithoutWeChatShowsToast() {
		// With WeChat removed, startwxpay still returns 1 but only shows a toast and starts no
		// activity.
		shadowOf(game.getPackageManager()).deletePackage("com.tencent.mm");
		assertEquals(1, TRGame.startwxpay("", "T1002", "金币", "", "600"));
		assertEquals("微信支付不可用，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void loginGivesCodeForAccessToken() throws Exception {
		TRGame.sendWXAuthRequest();
		Robolectric.buildActivity(WXEntryActivity.class, answerFromWeChat()).setup();
		String call = ShadowTRGame.calls.get(ShadowTRGame.calls.size() - 1);
		// The login answer must reach nativeGetWXAccessToken with the app id, the secret and a
		// 32-hex-digit code, with no idle needed.
		assertTrue(call, call.matches("nativeGetWXAccessToken\\[YOUR_WX_APP_ID, YOUR_WX_SECRET, [0-9a-f]{32}\\]"));
	}

	@Test
	public void shareFetchesThumbAndReportsDone() throws Exception {
		String thumb = serveImage(png(4, 4));
		TRGame.sendWXShareRequest("标题", "内容", thumb, "http://127.0.0.1/share", 1);
		Robolectric.buildActivity(WXEntryActivity.class, answerFromWeChat()).setup();
		assertTrue(received("nativeWXShareCB[true]"));
	}
}
