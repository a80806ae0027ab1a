// Stand-in for Xinyue's user centre (a sign-in service, not served): only what TRGame calls.
package com.xinyue.sdk.android.XinyueUserV2;

public class XinyueUserConfig {
	public int env;
	public String XinyueAppId;
	public boolean ShowLog;
	public String deviceId;
	private String userAgreementUrl;
	private String privacyPolicyUrl;
	private boolean autoShowFloatBall;

	public void setUserAgreementUrl(String url) {
		userAgreementUrl = url;
	}

	public void setPrivacyPolicyUrl(String url) {
		privacyPolicyUrl = url;
	}

	public void setAutoShowFloatBall(boolean show) {
		autoShowFloatBall = show;
	}
}
