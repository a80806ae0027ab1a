// Stand-in for cocos2d-x's GL view (no renderer here): its "GL thread" is the main looper.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private final Handler mGLHandler = new Handler(Looper.getMainLooper());
	private boolean mMultipleTouchEnabled = true;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Only stored here; cocos2d-x's view reads it when dispatching touches.
	 */
	public void setMultipleTouchEnabled(boolean enabled) {
		mMultipleTouchEnabled = enabled;
	}

	public boolean isMultipleTouchEnabled() {
		return mMultipleTouchEnabled;
	}

	public void queueEvent(Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
