// Stand-in for Xinyue's user centre (a sign-in service, not served): only what TRGame calls.
package com.xinyue.sdk.android.floatingball;

public class FloatingBallConfig {
	private static FloatingBallConfig defaultConfig = null;

	public static void setDefault(FloatingBallConfig config) {
		defaultConfig = config;
	}
}
