// Stand-in for Xinyue's game centre (not served): show before init throws; after it, the centre opens (as a
// toast here) for the app and channel it was given.
package com.xinyue.sdk.gamecenter;

import android.app.Activity;
import android.widget.Toast;

public class GameCenter {
	private static final GameCenter instance = new GameCenter();
	private GameCenterConfig config = null;

	public static GameCenter getInstance() {
		return instance;
	}

	public void init(GameCenterConfig gameCenterConfig) {
		config = gameCenterConfig;
	}

	public void show(Activity activity) {
		if (config == null) {
			throw new IllegalStateException("GameCenter is not initialized");
		}
		Toast.makeText(activity, "GameCenter " + config.appId + " / " + config.channel, Toast.LENGTH_SHORT).show();
	}
}
