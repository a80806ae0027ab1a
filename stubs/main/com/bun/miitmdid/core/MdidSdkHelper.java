// Stand-in for the MSA OAID SDK (not served): a device that has an OAID, one for the device's life.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {
	private static final String DEVICE_OAID = UUID.randomUUID().toString();

	public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
		// Always reports support, while the MSA SDK reports false on unsupported devices.
		listener.OnSupport(true, () -> DEVICE_OAID);
		return 0;
	}
}
