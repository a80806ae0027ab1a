// Stand-in for WeChat's old open SDK (not served): only what the project calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
