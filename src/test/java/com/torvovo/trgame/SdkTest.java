/*
 * Exercises TRGame's wrappers for the YiDun, user-center, game-center, pay-center, Lebian and
 * SWProtect SDKs. Most results are read from the last nativeJavaCallCppBridge call, whose JSON has
 * a name and a jsonStr. Private TRGame statics are read or replaced through reflection.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.excelliance.lbsdk.LebianSdk;
import com.swpprotect.sdk.SWProtectSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

// 易盾、新悦用户/游戏/支付中心、乐变、SWProtect
public class SdkTest extends GameTestBase {
	private static JSONObject lastBridge() throws Exception {
		// Fails with the call text if the last call is not a bridge call. Otherwise it strips the
		// prefix and the closing bracket that the recorder's array formatting adds, leaving the
		// JSON.
		String call = ShadowTRGame.calls.get(ShadowTRGame.calls.size() - 1);
		assertTrue(call, call.startsWith("nativeJavaCallCppBridge["));
		return new JSONObject(call.substring("nativeJavaCallCppBridge[".length(), call.length() - 1));
	}

	private static Field field(String name) throws Exception {
		Field field = TRGame.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void yiDun() throws Exception {
		TRGame.YDInit("yd-app", "yd-key", 0);
		assertEquals(true, field("yiDunInitSuccess").get(null));
		TRGame.YDUpRoleInfo("r42", "勇者", "s1", "一区", 30, "");
		assertTrue(TRGame.YDRequestInfo(1, "query").contains("\"roleId\":\"r42\""));
		TRGame.YDRegistHeartInfo();
		idle();
		// Index 1 is the first call after nativeInit. The heartbeat callback appears only after
		// idle, so it arrives through the main looper.
		assertTrue(ShadowTRGame.calls.get(1).startsWith("nativeYDHeartInfoCallback[1, {\"roleId\":\"r42\""));
		TRGame.YDLogout();
		// After YDLogout the role info is gone and the same query gives an empty string.
		assertEquals("", TRGame.YDRequestInfo(1, "query"));
	}

	@Test
	public void userCenter() throws Exception {
		TRGame.initUserCenter("xy-app", "device-1", 0, 1, "http://127.0.0.1/ua", "http://127.0.0.1/pp");
		idle();
		assertTrue(SWProtectSDK.initialized);
		assertEquals("{\"name\":\"userCenterInitSuccess\",\"jsonStr\":\"init success\"}", lastBridge().toString());
		TRGame.userCenterLogin();
		idle();
		JSONObject login = lastBridge();
		assertEquals("userCenterLoginSuccess", login.getString("name"));
		assertEquals("xy-app", new JSONObject(login.getString("jsonStr")).getString("appId"));
		TRGame.userCenterLogout();
		idle();
		assertEquals("userCenterLogout", lastBridge().getString("name"));
		game.mUserCenterCallback.GameTimeOut(1, "timeout");
		idle();
		assertEquals("{\"name\":\"userCenterGameTimeOut\",\"jsonStr\":\"timeout\"}", lastBridge().toString());
		game.mUserCenterCallback.GuestLogin();
		idle();
		// Here jsonStr is an empty JSON object, unlike the plain strings the other user-center
		// events carry.
		assertEquals("{\"name\":\"GuestLogin\",\"jsonStr\":{}}", lastBridge().toString());
	}

	@Test
	public void gameCenter() {
		TRGame.showGameCenter();
		// Before initGameCenter, showGameCenter only logs a failure under the cocos2dx tag and
		// shows no toast.
		assertTrue(ShadowLog.getLogsForTag("cocos2dx").get(0).msg.startsWith("GameCenter fail"));
		assertNull(ShadowToast.getTextOfLatestToast());
		TRGame.initGameCenter("gc-app", "taptap");
		TRGame.showGameCenter();
		assertEquals("GameCenter gc-app / taptap", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payCenterBuysUnpaid() throws Exception {
		TRGame.initPayCenter();
		idle();
		JSONObject init = lastBridge();
		assertEquals("payCenterInitSuccess", init.getString("name"));
		assertEquals("{\"code\":0,\"msg\":\"init success\"}", init.getString("jsonStr"));
		TRGame.payCenterBuy("gold_60", "role=7");
		idle();
		JSONObject result = new JSONObject(lastBridge().getString("jsonStr"));
		// An unpaid purchase reports code -2, echoes its ext and gets an order id starting with
		// XY.
		assertEquals(-2, result.getInt("code"));
		assertEquals("role=7", result.getString("ext"));
		assertTrue(result.getString("orderId").startsWith("XY"));
	}

	@Test
	public void payCenterBuyBranches() throws Exception {
		TRGame.initPayCenter();
		// With the product list cleared to null, a purchase must still answer with its ext.
		field("mProductList").set(null, null);
		TRGame.payCenterBuy("gold_300", "empty list");
		idle();
		assertEquals("empty list", new JSONObject(lastBridge().getString("jsonStr")).getString("ext"));
		TRGame.payCenterBuy("gold_9999", "unknown");
		idle();
		JSONObject unknown = lastBridge();
		assertEquals("payCenterBuyCallback", unknown.getString("name"));
		assertEquals("{\"code\":-1,\"msg\":\"商品信息不存在！\"}", unknown.getString("jsonStr"));
		// An unknown product id answers code -1 with a not-found message and must leave isPaying
		// false.
		assertEquals(false, TRGame.isPaying);
	}

	@Test
	public void lebianPrivacy() {
		TRGame.initLebianSDK();
		assertTrue(LebianSdk.privacyChecked);
	}

	@Test
	public void loginEventToSWProtect() {
		TRGame.sendEventToDT("{\"event\":\"loginGF\",\"acid\":\"acid-1\",\"uuid\":\"uuid-1\"}");
		idle();
		// The login event's uuid and acid reach SWProtect's user info in that order, after an
		// empty first entry.
		assertArrayEquals(new String[] {"", "uuid-1", "acid-1"}, SWProtectSDK.userInfo);
	}
}
