/*
 * Asks PackageManager for the package with GET_SIGNATURES and turns only the first entry into
 * text. An unknown package and an empty signature list both end in the same empty result.
 */
package com.torvovo.trgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplySigningUtils {
	// 包的第一个签名证书（十六进制），没有时返回 ""
	public static String getRawSignatureStr(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			return info.signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
