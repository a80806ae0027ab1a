/*
 * Launches the activity that the package manager names as the launcher and prints the Application
 * class, that activity and getDeviceParams(0). It then drives the activity through pause, stop and
 * destroy and prints every native call recorded.
 */
package com.torvovo.trgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// 在 Robolectric 中启动游戏（不属于测试集）：mvn -q test -Dtest=StartGame
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is looked up by name, so the run follows the manifest instead of
		// assuming TRGame.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> game = Robolectric.buildActivity(main, launch).setup();
		System.out.println("Application: " + TRApplication.TRInstance.getClass().getName());
		System.out.println("Activity: " + game.get().getClass().getName() + ", " + TRGame.getDeviceParams(0));
		game.pause().stop().destroy();
		// Draining the looper lets work posted during shutdown reach the recorder before the calls
		// are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("C++ received: " + ShadowTRGame.calls);
	}
}
