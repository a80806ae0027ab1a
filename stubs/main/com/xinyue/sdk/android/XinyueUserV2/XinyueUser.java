// Stand-in for Xinyue's user centre (a sign-in service, not served): init, login and logout answer through the
// callback given at init; login signs in a user it makes up.
package com.xinyue.sdk.android.XinyueUserV2;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class XinyueUser {
	private static XinyueUserConfig config = null;
	private static XinyueUserCallback callback = null;

	public static void Init(Activity activity, XinyueUserConfig userConfig, XinyueUserCallback userCallback) {
		config = userConfig;
		callback = userCallback;
		callback.InitCallback(0, "init success");
	}

	public static void Login() {
		try {
			JSONObject user = new JSONObject()
					.put("appId", config.XinyueAppId)
					.put("userId", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000000)))
					.put("token", UUID.randomUUID().toString());
			callback.LoginCallback(0, user.toString());
		} catch (JSONException e) {
			callback.LoginCallback(-1, e.getMessage());
		}
	}

	public static void Logout() {
		callback.LogoutCallback(0, "logout success");
	}

	public static void onStart(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
