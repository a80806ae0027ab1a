package com.torvovo.styjz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvovo.trgame.FunctionConst;
import com.torvovo.trgame.TRGame;

// 微信支付结果回到这里，交给 TRGame
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, FunctionConst.getInstance(this).WXAPPID, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (TRGame.instance != null) {
			TRGame.instance.onWXPayResult(resp);
		}
	}
}
