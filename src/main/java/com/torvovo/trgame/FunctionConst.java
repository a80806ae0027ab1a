/*
 * Lazily builds one shared holder of the WeChat pay settings and server URLs, all read from string
 * resources. The instance fields need getInstance first. The two static URLs keep their empty
 * start values until that first call fills them, and tests overwrite them afterwards.
 */
package com.torvovo.trgame;

import android.content.Context;

import com.torvovo.styjz.R;

// 游戏的配置：微信支付参数与服务器地址，取自 res/values/strings.xml
public class FunctionConst {
	private static FunctionConst instance = null;

	public static String gameServerUrl = "";
	// 微信统一下单地址
	public static String wxUnifiedOrderUrl = "";

	public String WXAPPID;
	public String WXMCHID;
	public String WXSecret;

	private FunctionConst(Context context) {
		WXAPPID = context.getString(R.string.wx_app_id);
		WXMCHID = context.getString(R.string.wx_mch_id);
		WXSecret = context.getString(R.string.wx_secret);
		gameServerUrl = context.getString(R.string.game_server_url);
		wxUnifiedOrderUrl = context.getString(R.string.wx_unified_order_url);
	}

	public static synchronized FunctionConst getInstance(Context context) {
		if (instance == null) {
			instance = new FunctionConst(context.getApplicationContext());
		}
		return instance;
	}
}
