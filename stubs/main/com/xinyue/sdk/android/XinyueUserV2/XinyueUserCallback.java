// Stand-in for Xinyue's user centre (a sign-in service, not served): only what TRGame calls.
package com.xinyue.sdk.android.XinyueUserV2;

public interface XinyueUserCallback {
	void InitCallback(int errorCode, String msg);

	void LoginCallback(int errorCode, String msg);

	void LogoutCallback(int errorCode, String msg);

	void GameTimeOut(int errorCode, String msg);

	void GuestLogin();
}
