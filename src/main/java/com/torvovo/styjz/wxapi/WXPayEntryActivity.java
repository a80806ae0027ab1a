/*
 * Keeps the inherited intent handling but sends every pay answer to the live TRGame, dropping it
 * when none exists.
 */
package com.torvovo.styjz.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.torvovo.trgame.TRGame;

// 微信支付结果回到这里，交给 TRGame
public class WXPayEntryActivity extends WXEntryActivity {
	@Override
	public void onResp(BaseResp resp) {
		if (TRGame.instance != null) {
			TRGame.instance.onWXPayResult(resp);
		}
	}
}
