// Stand-in for Xinyue's pay centre (a billing service, not served): only what TRGame calls.
package com.xinyue.sdk.android.XinyuePayV2;

import java.util.List;

public interface XinyuePayV2Listener {
	void InitCallback(int errorCode, String msgStr);

	void GetProductListCallback(int errorCode, String msgStr, List<XinyuePayV2Product> productList);

	void BuyProductCallback(XinyuePayV2BuyResult payResult);
}
