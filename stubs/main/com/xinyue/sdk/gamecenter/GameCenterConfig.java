// Stand-in for Xinyue's game centre (not served): only what TRGame calls.
package com.xinyue.sdk.gamecenter;

public class GameCenterConfig {
	final String appId;
	final String channel;
	final boolean loadLocalWeb;

	private GameCenterConfig(Builder builder) {
		appId = builder.appId;
		channel = builder.channel;
		loadLocalWeb = builder.loadLocalWeb;
	}

	public static class Builder {
		private String appId;
		private String channel;
		private boolean loadLocalWeb;

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Builder setLoadLocalWeb(boolean loadLocalWeb) {
			this.loadLocalWeb = loadLocalWeb;
			return this;
		}

		public GameCenterConfig build() {
			return new GameCenterConfig(this);
		}
	}
}
