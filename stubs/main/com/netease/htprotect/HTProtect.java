// Stand-in for NetEase YiDun's HTProtect SDK (not served): init answers 200 for an app id and key, the role
// is kept until logout, ioctl answers from it, and a registered receiver gets a heartbeat every 30 seconds.
package com.netease.htprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HTProtect {
	private static final long HEARTBEAT_MS = 30000;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static JSONObject role = null;

	public static void init(Context context, String appId, String key, int debugModel, HTPCallback callback) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(key)) {
			callback.onReceive(-1, "appId or key is empty");
		} else {
			callback.onReceive(200, "init success");
		}
	}

	public static int setRoleInfo(String roleId, String roleName, String areaId, String areaName, int level, String custom) {
		try {
			role = new JSONObject().put("roleId", roleId).put("roleName", roleName).put("areaId", areaId)
					.put("areaName", areaName).put("level", level).put("custom", custom);
			return 0;
		} catch (JSONException e) {
			return -1;
		}
	}

	public static void logOut() {
		role = null;
	}

	public static String ioctl(int type, String content) {
		return role == null ? "" : type + ":" + content + ":" + role;
	}

	public static void registInfoReceiver(final NetHeartBeat.InfoReceiver receiver) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				receiver.onReceive(1, role == null ? "" : role.toString());
				handler.postDelayed(this, HEARTBEAT_MS);
			}
		});
	}
}
