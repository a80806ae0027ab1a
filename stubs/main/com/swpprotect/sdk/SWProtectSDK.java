// Stand-in for the SWProtect SDK (not served): it keeps what it is given.
package com.swpprotect.sdk;

public class SWProtectSDK {
	public static boolean initialized = false;
	public static String[] userInfo = null;

	public static void InitEx() {
		initialized = true;
	}

	public static void setUserInfo(String name, String uuid, String acid) {
		userInfo = new String[] {name, uuid, acid};
	}
}
