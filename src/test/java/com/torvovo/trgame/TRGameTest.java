/*
 * Checks TRGame's static helpers against the app's test resources and Robolectric shadows. It
 * looks at return codes, started intents and services, and the native calls the shadow records.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class TRGameTest extends GameTestBase {
	@Test
	public void startRegistersWeChatAndDestroyTellsCpp() {
		// Startup must leave multi-touch off, load the WeChat app id and make exactly one native
		// call. Destroying the activity must report nativeGameDestory and clear TRGame.instance.
		assertFalse(game.getGLSurfaceView().isMultipleTouchEnabled());
		assertEquals("YOUR_WX_APP_ID", TRGame.WXAPPID);
		assertEquals(Arrays.asList("nativeInit[TRGame]"), ShadowTRGame.calls);
		controller.pause().stop().destroy();
		assertTrue(received("nativeGameDestory[]"));
		assertNull(TRGame.instance);
	}

	@Test
	public void deviceParams() {
		assertTrue(TRGame.getDeviceParams(0).startsWith("platform=android&package_name=com.torvovo.styjz&system_version="));
		assertEquals("android", TRGame.getDeviceParams(1));
		assertEquals("com.torvovo.styjz", TRGame.getDeviceParams(2));
		assertEquals("1.0.0", TRGame.getDeviceParams(3));
		assertEquals("", TRGame.getDeviceParams(4));
		// Without the telephony feature, index 5 reads 000000, and once the feature is present it
		// becomes 1.
		assertEquals("000000", TRGame.getDeviceParams(5));
		shadowOf(game.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		assertEquals("1", TRGame.getDeviceParams(5));
	}

	@Test
	public void copyToClipboard() {
		assertEquals(1, TRGame.copyToClipboard("兑换码 ABC123"));
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("兑换码 ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void openBrowserURL() {
		TRGame.openBrowserURL("http://127.0.0.1/notice");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/notice"), intent.getData());
	}

	@Test
	public void runFunction() {
		// Code 1 starts the NEXT_CHAPTER service and returns 0, and an unknown code returns -2.
		assertEquals(0, TRGame.runFunction(1));
		assertEquals("com.torvovo.styjz.NEXT_CHAPTER", shadowOf(game).getNextStartedService().getAction());
		assertEquals(-2, TRGame.runFunction(2));
		// Clearing the static instance by hand makes the next call behave as if no activity
		// exists, which gives -1.
		TRGame.instance = null;
		assertEquals(-1, TRGame.runFunction(1));
	}

	@Test
	public void permissions() {
		TRGame.requestGamePermissions();
		assertEquals(1, TRGame.getAllPermissionsStatus());
		game.onRequestPermissionsResult(321, new String[] {"android.permission.CAMERA"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		// Two requestPermissionSuccess calls are expected, the last one after a denied CAMERA
		// result, so a denial still reports success to C++.
		assertEquals(Arrays.asList("nativeInit[TRGame]", "requestPermissionSuccess[]", "requestPermissionSuccess[]"), ShadowTRGame.calls);
	}

	@Test
	public void channel() {
		assertEquals("guanfang", TRGame.GetChannel());
		assertFalse(TRGame.IsDouYin());
		assertEquals("TRgame", TRGame.getLBChannelID());
	}

	@Test
	public void packageSign() {
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo("com.torvovo.styjz").signatures =
				new Signature[] {new Signature("3082abcd")};
		// The signature's character string must come back unchanged, and a package that is not
		// installed gives an empty string.
		assertEquals("3082abcd", TRGame.getPackageSign());
		assertEquals("", ApplySigningUtils.getRawSignatureStr(game, "com.example.absent"));
	}

	@Test
	public void fileInfoAndStack() throws Exception {
		File file = File.createTempFile("info", ".txt");
		Files.write(file.toPath(), "version=1\nchannel=guanfang\nchannel=taptap\n".getBytes());
		// Only the first channel line is returned, whole, and not the later taptap one. A missing
		// key or a missing file gives an empty string.
		assertEquals("channel=guanfang", TRGame.GetFileInfo(file.getPath(), "channel"));
		assertEquals("", TRGame.GetFileInfo(file.getPath(), "uid"));
		assertEquals("", TRGame.GetFileInfo(file.getPath() + ".absent", "channel"));
		String stack = TRGame.GetStack();
		// The stack text joins class names with '|', starting at TRGame and passing through this
		// test class.
		assertTrue(stack, stack.startsWith("com.torvovo.trgame.TRGame|") && stack.contains("|com.torvovo.trgame.TRGameTest|"));
	}

	@Test
	public void imageFromUrl() throws Exception {
		byte[] image = png(3, 2);
		String url = serveImage(image);
		// The served PNG must come back byte for byte, and getBitmap must decode it to its 3 by 2
		// size.
		assertTrue(Arrays.equals(image, TRGame.GetLocalOrNetImgData(url)));
		Bitmap bitmap = TRGame.getBitmap(url);
		assertEquals(3, bitmap.getWidth());
		assertEquals(2, bitmap.getHeight());
	}

	@Test
	public void exitWindow() {
		TRGame.kySdkExit();
		assertTrue(received("showExitWindow[]"));
	}

	@Test
	public void oaid() {
		TRGame.InitOAID();
		// The OAID here must be 36 lowercase hex digits and dashes, the shape of a UUID.
		assertTrue(TRGame.GetOAID().matches("[0-9a-f-]{36}"));
	}

	@Test
	public void pemFromAssets() {
		assertEquals("-----BEGIN CERTIFICATE-----\nMIIBtest\n-----END CERTIFICATE-----\n", TRGame.loadPemFromAssetFile(game, "test.pem"));
		assertEquals("", TRGame.loadPemFromAssetFile(game, "absent.pem"));
	}

	@Test
	public void bugly() {
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		TRGame.initBuglySDK("bugly-app-id", "1.0.0", "ch-01", 1);
		TRGame.BuglyPutUserData("13800000000", "utrid-42");
		// The keys ChannelCode, PhoneNumOrChannelID and UTrid hold the init channel and the two
		// BuglyPutUserData arguments.
		assertEquals("ch-01", CrashReport.getUserData(game, "ChannelCode"));
		assertEquals("13800000000", CrashReport.getUserData(game, "PhoneNumOrChannelID"));
		assertEquals("utrid-42", CrashReport.getUserData(game, "UTrid"));
	}
}
