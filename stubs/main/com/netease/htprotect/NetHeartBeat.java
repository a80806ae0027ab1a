// Stand-in for NetEase YiDun's HTProtect SDK (not served): only what TRGame calls.
package com.netease.htprotect;

public class NetHeartBeat {
	public interface InfoReceiver {
		void onReceive(int type, String content);
	}
}
