// Stand-in for WeChat's old open SDK and the WeChat app (neither is served). WeChat counts as installed when
// package com.tencent.mm is, its supported API level is that package's versionCode, and it answers each
// request as WeChat does, by starting this app's wxapi activity with the answer in the intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

public class WXAPIFactory {
	// WeChat answers a payment unpaid (cancelled); only a test's own call sets it paid
	public static boolean paid = false;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WeChat(context);
	}

	private static class WeChat implements IWXAPI {
		private static final int SDK_INT = 553779201;
		private final Context context;

		WeChat(Context context) {
			this.context = context;
		}

		private PackageInfo app() {
			try {
				return context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}

		@Override
		public boolean registerApp(String appId) {
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			return app() != null;
		}

		@Override
		public int getWXAppSupportAPI() {
			PackageInfo app = app();
			return app == null ? 0 : app.versionCode;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return getWXAppSupportAPI() >= SDK_INT;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			boolean pay = req instanceof PayReq;
			// WeChat answers only after the user acts in its app; here the answer goes out at
			// once, cancelled for payments unless paid is set.
			Intent answer = new Intent()
					.setClassName(context, context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("wx_err_code", pay && !paid ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
			if (req instanceof SendAuth.Req) {
				answer.putExtra("wx_auth_code", UUID.randomUUID().toString().replace("-", ""));
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra("wx_err_code")) {
				return false;
			}
			// Pay and share answers reach onResp as a plain BaseResp, unlike WeChat's SDK, which
			// passes a PayResp or SendMessageToWX.Resp.
			BaseResp resp = new BaseResp();
			if (intent.hasExtra("wx_auth_code")) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("wx_auth_code");
				resp = auth;
			}
			resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_OK);
			handler.onResp(resp);
			return true;
		}
	}
}
