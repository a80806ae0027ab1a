/*
 * Starts the MSA identifier SDK and keeps the OAID it reports in a static field. The field changes
 * only when OnSupport arrives with support and a non-null supplier, and the InitSdk result code is
 * only logged.
 */
package com.torvovo.trgame;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

// 通过移动安全联盟（MSA）的 OAID 服务取设备的 OAID
public class OAIDHelper implements IIdentifierListener {
	public static String OAID = "";

	public void getDeviceIds(Context context) {
		int code = MdidSdkHelper.InitSdk(context, true, this);
		android.util.Log.i("cocos2dx", "OAID InitSdk = " + code);
	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier supplier) {
		if (isSupport && supplier != null) {
			OAID = supplier.getOAID();
		}
	}
}
