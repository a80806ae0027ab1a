// Stand-in for NetEase YiDun's HTProtect SDK (not served): only what TRGame calls.
package com.netease.htprotect;

public interface HTPCallback {
	void onReceive(int code, String ret);
}
