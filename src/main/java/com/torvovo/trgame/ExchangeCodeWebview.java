/*
 * Shows the exchange-code page full screen in a WebView with JavaScript on, loading the "URL"
 * extra. When the page calls the bridge, the Base64 text is decoded and returned to the caller as
 * the "image_data" extra with RESULT_OK. The activity then finishes.
 */
package com.torvovo.trgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 兑换码网页；网页通过 TRGameBridge.setHeaderImage(base64) 交回一张图片
public class ExchangeCodeWebview extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void setHeaderImage(String base64) {
				setResult(RESULT_OK, new Intent().putExtra("image_data", Base64.decode(base64, Base64.DEFAULT)));
				finish();
			}
		}, "TRGameBridge");
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
