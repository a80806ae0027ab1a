/*
 * Receives WeChat SDK answers and passes them on to TRGame. A successful login answer passes its
 * auth code on, while a failed one reports a login failure. Every answer that is not a login
 * answer is reported as a share result, true only for ERR_OK.
 */
package com.torvovo.styjz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvovo.trgame.FunctionConst;
import com.torvovo.trgame.TRGame;

// 微信登录与分享的结果回到这里
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id from FunctionConst lets the SDK parse the launch intent, and handleIntent
		// dispatches to onResp. The activity then finishes without ever setting a view.
		WXAPIFactory.createWXAPI(this, FunctionConst.getInstance(this).WXAPPID, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				TRGame.GetWXAccessToken(((SendAuth.Resp) resp).code);
			} else {
				TRGame.WXOrQQLoginFailed();
			}
		} else {
			TRGame.WXShareCB(resp.errCode == BaseResp.ErrCode.ERR_OK);
		}
	}
}
