// Stand-in for the Lebian SDK (not served), which TRGame finds by reflection: it keeps the privacy flag.
package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;

public class LebianSdk {
	public static boolean privacyChecked = false;

	public static void setPrivacyChecked(Application application, Context context) {
		privacyChecked = application != null;
	}
}
