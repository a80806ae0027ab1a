/*
 * Publishes the running Application in a static field once onCreate runs.
 */
package com.torvovo.trgame;

import android.app.Application;

public class TRApplication extends Application {
	public static TRApplication TRInstance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		TRInstance = this;
	}
}
