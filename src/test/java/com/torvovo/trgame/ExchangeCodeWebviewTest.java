/*
 * Drives the exchange-code round trip. TRGame starts the page for a result with request code
 * 10000, and the page must load the given URL. The bridge is called as a page script would call
 * it, and the decoded bytes must reach C++ through nativeGetHeaderImgCB.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

public class ExchangeCodeWebviewTest extends GameTestBase {
	@Test
	public void pageHandsBackHeaderImage() throws Exception {
		assertEquals(1, TRGame.showExchangeCodeWebView("http://127.0.0.1/exchange"));
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(10000, started.requestCode);
		ExchangeCodeWebview page = Robolectric.buildActivity(ExchangeCodeWebview.class, started.intent).setup().get();
		// setContentView put the WebView straight into the content frame, so it is that frame's
		// only child.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1/exchange", shadowOf(webView).getLastLoadedUrl());

		Object bridge = shadowOf(webView).getJavascriptInterface("TRGameBridge");
		Method setHeaderImage = bridge.getClass().getMethod("setHeaderImage", String.class);
		setHeaderImage.setAccessible(true);
		// "AQID" is the Base64 input whose bytes the last assertion expects as [1, 2, 3].
		setHeaderImage.invoke(bridge, "AQID");
		assertTrue(page.isFinishing());

		Intent result = shadowOf(page).getResultIntent();
		// Hands the page's result code and intent to the game activity as an activity result, as
		// the system would after the page finishes.
		shadowOf(game).receiveResult(started.intent, shadowOf(page).getResultCode(), result);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(received("nativeGetHeaderImgCB[[1, 2, 3]]"));
	}
}
