// Stand-in for Xinyue's pay centre (a billing service, not served): only what TRGame calls.
package com.xinyue.sdk.android.XinyuePayV2;

public class XinyuePayV2BuyResult {
	public int code;
	public String message;
	public String ext;
	public String orderId;
}
