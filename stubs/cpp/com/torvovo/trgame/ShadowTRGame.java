// Stand-in for the C++ game (not in this project): a Robolectric shadow of TRGame whose static methods stand
// for the native methods that the Java code calls. Each call is recorded with its arguments and logged.
package com.torvovo.trgame;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(TRGame.class)
public class ShadowTRGame extends ShadowActivity {
	public static final List<String> calls = new ArrayList<>();

	private static void received(String name, Object... args) {
		String call = name + Arrays.deepToString(args);
		calls.add(call);
		Log.i("C++", call);
	}

	@Implementation
	protected static void nativeInit(Object self) {
		received("nativeInit", self.getClass().getSimpleName());
	}

	@Implementation
	protected static void nativeGameDestory() {
		received("nativeGameDestory");
	}

	@Implementation
	protected static void nativeJavaCallCppBridge(String jsonStr) {
		received("nativeJavaCallCppBridge", jsonStr);
	}

	@Implementation
	protected static void nativeYDHeartInfoCallback(int type, String content) {
		received("nativeYDHeartInfoCallback", type, content);
	}

	@Implementation
	protected static void requestPermissionSuccess() {
		received("requestPermissionSuccess");
	}

	@Implementation
	protected static void nativeGetHeaderImgCB(byte[] hImg) {
		received("nativeGetHeaderImgCB", hImg);
	}

	@Implementation
	protected static void showExitWindow() {
		received("showExitWindow");
	}

	@Implementation
	protected static void nativewxpayResult(String orderId, int errCode, String message) {
		received("nativewxpayResult", orderId, errCode, message);
	}

	@Implementation
	protected static void nativeWXHttpRequest(String appid, String mch_id, String cp_orderId, String cp_nonceStr) {
		received("nativeWXHttpRequest", appid, mch_id, cp_orderId, cp_nonceStr);
	}

	@Implementation
	protected static void nativeGetWXAccessToken(String appId, String Secret, String code) {
		received("nativeGetWXAccessToken", appId, Secret, code);
	}

	@Implementation
	protected static void nativeWXShareCB(boolean isOpened) {
		received("nativeWXShareCB", isOpened);
	}

	@Implementation
	protected static void nativeAlipayResult(String orderId, int errCode, String message) {
		received("nativeAlipayResult", orderId, errCode, message);
	}
}
