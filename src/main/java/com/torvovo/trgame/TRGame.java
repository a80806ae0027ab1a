/*
 * Hosts the Cocos2d-x game activity and connects native game code to several SDKs: the Xinyue user
 * and pay centers, WeChat pay, login and share, Alipay, HTProtect, Bugly, and a pinned HTTPS trust
 * manager. Native code calls the public static methods, which reach the live activity through the
 * static instance set in onCreate. SDK callbacks wrap their results as JSON {name, jsonStr} and
 * pass it back through nativeJavaCallCppBridge on the GL thread. WeChat pay runs startwxpay, then
 * GetPrepayIdTask, genPayReq and sendPayReq, sharing order data in the static wx_ fields. Xinyue
 * purchases coordinate payCenterBuy with the product-list callback through isPaying, productPayId
 * and extPayData.
 */
package com.torvovo.trgame;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvovo.styjz.R;
import com.torvovo.trgame.alipay.AliPayAPI;
import com.torvovo.trgame.alipay.AliPayResult;
import com.torvovo.trgame.wxpay.MD5Util;
import com.torvovo.trgame.wxpay.Util;
import com.netease.htprotect.HTPCallback;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.NetHeartBeat;
import com.swpprotect.sdk.SWProtectSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xinyue.sdk.android.XinyuePayV2.XinyuePayV2;
import com.xinyue.sdk.android.XinyuePayV2.XinyuePayV2BuyParam;
import com.xinyue.sdk.android.XinyuePayV2.XinyuePayV2BuyResult;
import com.xinyue.sdk.android.XinyuePayV2.XinyuePayV2Listener;
import com.xinyue.sdk.android.XinyuePayV2.XinyuePayV2Product;
import com.xinyue.sdk.android.XinyueUserV2.XinyueUser;
import com.xinyue.sdk.android.XinyueUserV2.XinyueUserCallback;
import com.xinyue.sdk.android.XinyueUserV2.XinyueUserConfig;
import com.xinyue.sdk.android.floatingball.FloatingBallConfig;
import com.xinyue.sdk.gamecenter.GameCenter;
import com.xinyue.sdk.gamecenter.GameCenterConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static state in this class assumes one live activity at a time. onCreate must run before any
 * static method that uses instance, context or mActivity; otherwise those calls dereference null.
 */
public class TRGame extends Cocos2dxActivity {
	/**
	 * Set in onCreate and cleared in onDestroy. Nearly every static entry point dereferences it,
	 * so those calls are only valid while the activity exists, and only some of them check for
	 * null first.
	 */
	public static TRGame instance = null;
	public static final String WXAPI_KEY = "YOUR_WXPAY_API_KEY";

	/**
	 * Set in onCreate and read by GetChannel to resolve the channel string resource.
	 */
	private static Activity mActivity = null;

	private static final Log log = LogFactory.getLog(TRGame.class);

	/**
	 * Application context captured in onCreate. InitOAID, YDInit and both permission checks pass
	 * it on, so they must not run before onCreate.
	 */
	private static Context context = null;

	public static OAIDHelper oaidHelper;

	private static int adNum = 0;

	private static IWXAPI msgApi = null;
	public static String WXAPPID = "";
	/**
	 * Holds data for the one WeChat payment in progress. startwxpay fills body, fee, trade number
	 * and attach; genProductArgs derives outTradeNo and nonceStr; onWXPayResult reads them back. A
	 * second payment started before the first returns overwrites all of them.
	 */
	private static String wx_outTradeNo;
	private static String wx_nonceStr;
	private static String wx_body;
	private static String wx_totalFee;
	private static String wx_tradeNo;
	private static String wx_attach;
	/**
	 * Set true in GetPrepayIdTask.onPostExecute just before the pay request is sent, and false
	 * after onWXPayResult handles any response.
	 */
	private static boolean wx_show = false;
	private static final String TAG = "MicroMsg.SDKSample.PayActivity";
	private static boolean isShowWeb = false;
	
	public FunctionConst funConst;

	/**
	 * As written the array is empty, so the check loops in checkSelfPermission and
	 * getAllPermissionsStatus do nothing and both report that every permission is granted.
	 */
	private static String[] permissions = new String[]{
	};

	/**
	 * Shared by checkSelfPermission and getAllPermissionsStatus, each of which clears it before
	 * refilling it. startRequestPermission reads it, so it must run right after
	 * checkSelfPermission fills it.
	 */
	private static List<String> noPermissions = new ArrayList<String>();

	/**
	 * Becomes true only when the HTProtect init callback reports code 200; any other code leaves
	 * it false.
	 */
	private static boolean yiDunInitSuccess = false;

	private static String byteDanceAPP_ID = "YOUR_BYTEDANCE_APP_ID";

	/**
	 * Written by the background thread in startGetServerCertificate. It stays empty until that
	 * thread finishes and becomes null if fingerprinting fails.
	 */
	private static String ServerCertificate = "";

	private static boolean canLogGDT = false;

	private Handler handler;

	/**
	 * Parsed unified-order response. GetPrepayIdTask.onPostExecute stores it, and genPayReq reads
	 * prepay_id from it.
	 */
	Map<String, String> resultunifiedorder;

	/**
	 * Created once in initWXSDK and refilled by genPayReq for every WeChat payment.
	 */
	PayReq req;
	
	/**
	 * Debug trace that genAppSign, genPayReq and GetPrepayIdTask append to. Only onCreate replaces
	 * it, so it grows with every payment.
	 */
	StringBuffer sb;

	// 新悦游戏中心 用户系统 用户中心回调函数
	public XinyueUserCallback mUserCenterCallback = new XinyueUserCallback() {
		@Override
		public void InitCallback(int errorCode, String msg) {
			//JSON制造
			JSONObject js = new JSONObject();
			try {
				js.put("name", "userCenterInitSuccess");
				js.put("jsonStr", msg);

			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			final String jsonStr = js.toString();
			instance.runOnGLThread(
				new Runnable() {
					@Override
					public void run() {
						nativeJavaCallCppBridge(jsonStr);
					}
			});
		}

		@Override
		public void LoginCallback(int errorCode, String msg) {
			//JSON制造
			JSONObject js = new JSONObject();
			try {
				js.put("name", "userCenterLoginSuccess");
				js.put("jsonStr", msg);

			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			final String jsonStr = js.toString();
			instance.runOnGLThread(
				new Runnable() {
					@Override
					public void run() {
						nativeJavaCallCppBridge(jsonStr);
					}
			});
		}

		@Override
		public void LogoutCallback(int errorCode, String msg) {
			//JSON制造
			JSONObject js = new JSONObject();
			try {
				js.put("name", "userCenterLogout");
				js.put("jsonStr", msg);

			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			final String jsonStr = js.toString();
			instance.runOnGLThread(
				new Runnable() {
					@Override
					public void run() {
						nativeJavaCallCppBridge(jsonStr);
					}
			});
		}

		@Override
		public void GameTimeOut(int errorCode, String msg) {
			//JSON制造
			JSONObject js = new JSONObject();
			try {
				js.put("name", "userCenterGameTimeOut");
				js.put("jsonStr", msg);

			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			final String jsonStr = js.toString();
			instance.runOnGLThread(
				new Runnable() {
					@Override
					public void run() {
						nativeJavaCallCppBridge(jsonStr);
					}
			});
		}

		@Override
		public void GuestLogin() {
			//JSON制造
			JSONObject js = new JSONObject();
			// Unlike the other callbacks, jsonStr here is an empty JSON object rather than a
			// string.
			JSONObject params = new JSONObject();
			try {
				js.put("name", "GuestLogin");
				js.put("jsonStr", params);
			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			final String jsonStr = js.toString();

			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeJavaCallCppBridge(jsonStr);
				}
			});
		}
	};

	@Override
	protected void onStart(){
		super.onStart();
		// Forwards the lifecycle event to the Xinyue user SDK, which also receives onDestroy
		// below.
		XinyueUser.onStart(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//glsurfaceview 
		if (getGLSurfaceView() != null){
			// Turns off multi-touch on the game view; the null check covers the case where the
			// view has not been created.
			getGLSurfaceView().setMultipleTouchEnabled(false);
		}
		// funConst must be set before initWXSDK, which reads WXAPPID from it. instance is assigned
		// only afterwards, so nativeInit inside initWXSDK runs before static entry points can
		// reach this activity.
		funConst = FunctionConst.getInstance(this);
		initWXSDK();

		instance = this;
		mActivity = this;

		context = getApplicationContext();
		
		handler = new Handler();
		sb = new StringBuffer();
	}

	/**
	 * Passing null key and trust managers makes the TLS context use the platform defaults. This
	 * therefore resets the process-wide default HTTPS socket factory to ordinary validation and
	 * replaces whatever checkServerCertificate installed. Failures are only printed.
	 */
	public static void trustAllCertificates() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialising with a null KeyStore loads the system CA store. The first X509TrustManager
	 * found is returned, and the method throws if there is none.
	 */
	private static X509TrustManager getPlatformTrustManager() throws GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	/**
	 * Runs the blocking handshake off the calling thread. getServerCertificate returns the empty
	 * initial value, or the previous fingerprint, until the thread finishes.
	 */
	public static void startGetServerCertificate(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取证书指纹
				ServerCertificate = instance.getCertificateFingerprint(url);
			}
		}).start();
	}

	public static String getServerCertificate() {
		return ServerCertificate;
	}

	/**
	 * Opens a connection, takes the first certificate the server presented (the leaf), and hashes
	 * its DER encoding with SHA-256. Each byte becomes two uppercase hex digits, so a 32-byte
	 * digest gives a 64-character string. Returns null on any I/O, certificate or digest failure.
	 * The handshake uses the current default socket factory, so any trust manager installed by
	 * checkServerCertificate applies here too.
	 */
	public String getCertificateFingerprint(String urlString) {
		String fingerprint = null;
		try { 
			URL url = new URL(urlString);
			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.connect();
			Certificate[] certs = connection.getServerCertificates();
			Certificate cert = certs[0];  // 通常是服务器证书
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] digest = md.digest(cert.getEncoded());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b));
			}
			fingerprint = sb.toString();
		} catch (IOException | CertificateException | NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return fingerprint;
	}

/**
 * Splits the subject DN on commas and returns the value of the first part that starts with CN=.
 * For example, "CN=a.b.c, O=x" gives "a.b.c". Returns null when there is no CN part. Later parts
 * keep their leading space and would not match the prefix.
 */
private static String extractDomainFromCert(X509Certificate cert) {
    // 尝试从CN（Common Name）中获取域名
    String dn = cert.getSubjectDN().getName();
    String[] parts = dn.split(",");
    for (String part : parts) {
        if (part.startsWith("CN=")) {
            return part.substring(3).trim();
        }
    }
    return null;
}

/**
 * Parses the embedded Base64 DER certificates into public keys. Any decode or parse failure aborts
 * the whole call with an exception that names the failing index. The result array has fixed length
 * 2, so adding a third string would overflow it unless the array size is changed too. The null
 * filter only drops slots when fewer strings are listed.
 */
public static PublicKey[] getPublicKeyFromCertificateString() throws Exception {
	
	String[] certParts = {
		"MIIEqjCCA5KgAwIBAgIQAnmsRYvBskWr+YBTzSybsTANBgkqhkiG9w0BAQsFADBhMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBDQTAeFw0xNzExMjcxMjQ2MTBaFw0yNzExMjcxMjQ2MTBaMG4xCzAJBgNVBAYTAlVTMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5jb20xLTArBgNVBAMTJEVuY3J5cHRpb24gRXZlcnl3aGVyZSBEViBUTFMgQ0EgLSBHMTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALPeP6wkab41dyQh6mKcoHqt3jRIxW5MDvf9QyiOR7VfFwK656es0UFiIb74N9pRntzF1UgYzDGu3ppZVMdolbxhm6dWS9OK/lFehKNT0OYI9aqk6F+U7cA6jxSC+iDBPXwdF4rs3KRyp3aQn6pjpp1yr7IB6Y4zv72Ee/PlZ/6rK6InC6WpK0nPVOYR7n9iDuPe1E4IxUMBH/T33+3hyuH3dvfgiWUOUkjdpMbyxX+XNle5uEIiyBsi4IvbcTCh8ruifCIi5mDXkZrnMT8nwfYCV6v6kDdXkbgGRLKsR4pucbJtbKqIkUGxuZI2t7pfewKRc5nWecvDBZf3+p1MpA8CAwEAAaOCAU8wggFLMB0GA1UdDgQWBBRVdE+yck/1YLpQ0dfmUVyaAYca1zAfBgNVHSMEGDAWgBQD3lA1VtFMu2bwo+IbG8OXsj3RVTAOBgNVHQ8BAf8EBAMCAYYwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMBIGA1UdEwEB/wQIMAYBAf8CAQAwNAYIKwYBBQUHAQEEKDAmMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5kaWdpY2VydC5jb20wQgYDVR0fBDswOTA3oDWgM4YxaHR0cDovL2NybDMuZGlnaWNlcnQuY29tL0RpZ2lDZXJ0R2xvYmFsUm9vdENBLmNybDBMBgNVHSAERTBDMDcGCWCGSAGG/WwBAjAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2VydC5jb20vQ1BTMAgGBmeBDAECATANBgkqhkiG9w0BAQsFAAOCAQEAK3Gp6/aGq7aBZsxf/oQ+TD/BSwW3AU4ETK+GQf2kFzYZkby5SFrHdPomunx2HBzViUchGoofGgg7gHW0W3MlQAXWM0r5LUvStcr82QDWYNPaUy4taCQmyaJ+VB+6wxHstSigOlSNF2a6vg4rgexixeiV4YSB03Yqp2t3TeZHM9ESfkus74nQyW7pRGezj+TC44xCagCQQOzzNmzEAP2SnCrJsNE2DpRVMnL8J6xBRdjmOsC3N6cQuKuRXbzByVBjCqAA8t1L0I+9wXJerLPyErjyrMKWaBFLmfK/AHNF4ZihwPGOc7w6UHczBZXH5RFzJNnww+WnKuTPI0HfnVH8lg==",
		"MIIGIjCCBQqgAwIBAgIQAZDzWrG01YER6R8Ihtv97zANBgkqhkiG9w0BAQsFADBgMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3d3cuZGlnaWNlcnQuY29tMR8wHQYDVQQDExZSYXBpZFNTTCBUTFMgUlNBIENBIEcxMB4XDTI1MDYxODAwMDAwMFoXDTI2MDYxNzIzNTk1OVowFjEUMBIGA1UEAwwLKi54eXBsYXkuY24wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC99ohjXjJhGLDSrryqbv+Pj93nQz+N+C0cyCC1jL4LrjvraqW+X1qkiRobddSRiSBxIfZn89bd+xnRUJm9hfKKWolK9Td3UkFc8cziKuv55HmmGmC/AjtIPop835l2NtBXWy5TrwVG0OtqjOqNVJsBiBnIJZPRVYflRYzraDYhqSSJONT62EnAQX+DbaHOHZ5H2UXzU1jEPMVY0l1RTnLNQ8b/P4s3mq7pquO6zBwZDpuThiJuL/DZQoODMyIuGovXG/8FIgXdjGc8puPvIdWJ/C0EfA8bMSrel8e16GSCt80iyxXNBiQsJyF/pTklU1cCllL6ifn5ARU1DL0gqIthAgMBAAGjggMgMIIDHDAfBgNVHSMEGDAWgBQM22yCSQ9KZwq4FO56xEhSiOtWODAdBgNVHQ4EFgQU779rjOjzqxbZvYi13Z3zPoA+DfYwIQYDVR0RBBowGIILKi54eXBsYXkuY26CCXh5cGxheS5jbjA+BgNVHSAENzA1MDMGBmeBDAECATApMCcGCCsGAQUFBwIBFhtodHRwOi8vd3d3LmRpZ2ljZXJ0LmNvbS9DUFMwDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjA/BgNVHR8EODA2MDSgMqAwhi5odHRwOi8vY2RwLnJhcGlkc3NsLmNvbS9SYXBpZFNTTFRMU1JTQUNBRzEuY3JsMHYGCCsGAQUFBwEBBGowaDAmBggrBgEFBQcwAYYaaHR0cDovL3N0YXR1cy5yYXBpZHNzbC5jb20wPgYIKwYBBQUHMAKGMmh0dHA6Ly9jYWNlcnRzLnJhcGlkc3NsLmNvbS9SYXBpZFNTTFRMU1JTQUNBRzEuY3J0MAwGA1UdEwEB/wQCMAAwggF/BgorBgEEAdZ5AgQCBIIBbwSCAWsBaQB2AA5XlLzzrqk+MxssmQez95Dfm8I9cTIl3SGpJaxhxU4hAAABl4IrqbAAAAQDAEcwRQIhAMR4dClEmJKLvM786vftdAN1VTPM8NR9Zv6fEcwSJfnrAiBl2b6oEpA3FwqfxTewKmmx2hcSGWEtmsQ13avWlcPZrgB3AGQRxGykEuyniRyiAi4AvKtPKAfUHjUnq+r+1QPJfc3wAAABl4Irqe0AAAQDAEgwRgIhAKnQIFKRVaKbhMdBwkww25ZC5Rjn4GQwCWbwy6fedmOCAiEAzBPwgIc8+vWP3YbXqj9TK0urzl37R0026wFkMKlbQUYAdgBJnJtp3h187Pw23s2HZKa4W68Kh4AZ0VVS++nrKd34wwAAAZeCK6oIAAAEAwBHMEUCIQCMLXExp4HGN5tKQFzCZynURwuv8nx9TKSjyDb+eyM5fAIgNOse/j6AlAalGcdS5LPGBb2dkSO8/hQ3LqRGMqGYowcwDQYJKoZIhvcNAQELBQADggEBALlhuk94dIYRsHI3vcFeYe3/4jRlj5g8sPiurUn02IaRxsOCEjoIzdHH/7NtIegFlifqM9ncWDpIwb3b8o726y2/ERlQCFEaCu7oifWjU+X0PWRe08trEPxUjXleJmXsUaTTOgdOfA4VePRVFdTpPrKJeuHZVb3c+gg81/0O/YoLQaI5YvibJRH54wBKygtGNCnl3RUk1zncM0YO+LzuuxloBo96DGgDwv/ya1WDBZP8NrcP/0ldwk745s/7zrC6NP1jywT9Za+Kg3qQi8HXhvErE7L1/969mTqoCuUfQgjq/8Mctv8FknBBBPsB2PYjjVGKHdzuUF6dgepqX1808yo="
	};
	PublicKey[] publicKeys = new PublicKey[2];
	// 解码并重组证书
	for (int i = 0; i < certParts.length; i++) {
		try {
			// Base64解码
			byte[] certBytes = Base64.decode(certParts[i], Base64.DEFAULT);
			
			// 解析为X509证书
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream in = new ByteArrayInputStream(certBytes);
			X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(in);
			// 设置证书到数组中
			publicKeys[i] = x509Cert.getPublicKey();
		} catch (IllegalArgumentException e) {
			throw new Exception("Base64解码失败，证书索引: " + i, e);
		} catch (CertificateException e) {
			throw new Exception("证书解析失败，证书索引: " + i, e);
		}
	}
	// 过滤掉null值（如果有）
	List<PublicKey> validCertificates = new ArrayList<>();
	for (int i = 0; i < publicKeys.length; i++) {
		if (publicKeys[i] != null) {
			validCertificates.add(publicKeys[i]);
		}
	}
	return validCertificates.toArray(new PublicKey[0]);
}

/**
 * Installs, as the process-wide default HTTPS socket factory, a trust manager that first runs
 * normal platform chain validation. For servers whose leaf CN contains the host string, it also
 * requires a certificate in the chain to carry one of the embedded public keys. The factory
 * affects every HttpsURLConnection opened afterwards, until trustAllCertificates replaces it. The
 * method always returns true, and setup failures are only printed.
 */
public static boolean checkServerCertificate(String extserver) {	
	TrustManager[] trustManagers = new TrustManager[] {
			new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
				public void checkClientTrusted(X509Certificate[] certs,
						String authType) throws CertificateException {
				}
				// The platform trust manager is looked up again on every handshake. A lookup
				// failure becomes a CertificateException, so the connection fails.
				public void checkServerTrusted(X509Certificate[] chain,String authType) throws CertificateException {
					X509TrustManager platformTrustManager;
					try {
						platformTrustManager = getPlatformTrustManager();
					} catch (GeneralSecurityException e) {
						throw new CertificateException(e);
					}
					// Platform validation runs first, so an untrusted chain throws here before any
					// key comparison takes place.
					platformTrustManager.checkServerTrusted(chain, authType);
					X509Certificate serverCert = chain[0];
					String serverDomain  = extractDomainFromCert(serverCert);
					android.util.Log.i("cocos2dx","checkServerCertificate = " + serverDomain);
					// Servers whose leaf CN does not contain the host string are accepted after
					// platform validation alone.
					if (!serverDomain.contains("gamehost.example")){
						android.util.Log.d("cocos2dx","checkServerCertificate "+serverDomain +" 证书域名不匹配");
						return ;
					}
					//获取内置证书的公钥，服务器如果更新证书则需要更新
					PublicKey[] trustedKeys = null;
					try {
						trustedKeys = getPublicKeyFromCertificateString();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					if (trustedKeys == null || trustedKeys.length == 0) {
						throw new CertificateException("没有可用的公钥进行验证");
					}
					boolean certificateVerified = false;
					String serverSigAlgName = serverCert.getSigAlgName();
					// Every certificate in the chain is compared, both leaf and intermediates, so
					// a match on any of them passes. The break leaves only the inner loop; the
					// outer loop keeps running, but the flag stays true once set.
					for (X509Certificate cert : chain) {
						PublicKey serverKey = cert.getPublicKey();
						android.util.Log.i("cocos2dx", "checkServerTrusted: serverKey =" + serverKey);
						// 尝试验证每个可信公钥
						for (PublicKey trustedKey : trustedKeys) {
							android.util.Log.i("cocos2dx", "checkServerTrusted: trustedKey =" + trustedKey);
							if(serverKey.equals(trustedKey)){
								android.util.Log.i("cocos2dx", "check true ");
								certificateVerified = true;
								break;
							}
						}
					} 
					// 验证结果处理
					if (certificateVerified) {
						android.util.Log.i("cocos2dx", "验证成功 = " + serverDomain);
					} else {
						android.util.Log.i("cocos2dx", "验证失败 = " + serverDomain);
						//通知c++证书验证失败
						JSONObject js = new JSONObject();
						try {
							js.put("name", "useGameItem");

						} catch (JSONException e) {
							e.printStackTrace();
							throw new RuntimeException(e);
						}
						final String jsonStr = js.toString();
						instance.runOnGLThread(
							new Runnable() {
								@Override
								public void run() {
									nativeJavaCallCppBridge(jsonStr);
								}
						});
						throw new CertificateException("所有公钥验证签名均失败");
					}
				}
				private String getPublicKeyIdentifier(PublicKey publicKey) {
					if (publicKey instanceof RSAPublicKey) {
						RSAPublicKey rsaKey = (RSAPublicKey) publicKey;
						return "RSA-" + rsaKey.getModulus().toString(16).substring(0, 8) + "...";
					} else {
						return publicKey.getAlgorithm() + "-" + publicKey.getFormat();
					}
				}
			}
	};
	try {
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, trustManagers, new SecureRandom());
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	} catch (Exception e) {
		e.printStackTrace();
	}
	return true;
}

	/**
	 * Reads the asset line by line and appends a newline after each line. CRLF input therefore
	 * comes back as LF, and the result always ends with a newline. Returns an empty string if the
	 * asset cannot be opened or read.
	 */
	public static String loadPemFromAssetFile(Context con, String assetFileName) {
		try {
			InputStream inputStream = con.getAssets().open(assetFileName);
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}
			in.close();
			return builder.toString();
		} catch (IOException e) {
			android.util.Log.e(TAG, "loadPemFromAssetFile failed");
			return "";
		}
	}

	/**
	 * Needs the context captured in onCreate. GetOAID reads OAIDHelper's static OAID field, so
	 * InitOAID has to be called first.
	 */
	public static void InitOAID(){
		oaidHelper = new OAIDHelper();
		oaidHelper.getDeviceIds(context);
	}

	public static String GetOAID(){
		return OAIDHelper.OAID;
	}

	public static void YDInit(String appId, String publicKey, int debugModel) {
		// The callback may arrive later. Only code 200 marks initialisation as successful; other
		// codes are ignored.
		HTProtect.init(context, appId, publicKey, debugModel, new HTPCallback() {
			@Override
			public void onReceive(int code, String ret) {
				if (code == 200) {
					yiDunInitSuccess = true;

				}
			}
		});
	}

	public static void YDUpRoleInfo(String roleId, String roleName, String areaId,String areaName,int level, String custom) {
		HTProtect.setRoleInfo(roleId, roleName, areaId, areaName, level, custom);
	}

	public static void YDLogout(){
		HTProtect.logOut();
	}

	public static String YDRequestInfo(int type, String content) {
		return HTProtect.ioctl(type, content);
	}

	public static void YDRegistHeartInfo(){
		HTProtect.registInfoReceiver(new MyInfoReceiver());
	}
	

	/**
	 * Forwards heartbeat messages of types 1, 2 and 3 to native code and drops every other type.
	 */
	private static class MyInfoReceiver implements NetHeartBeat.InfoReceiver {
		@Override
		public void onReceive(int type, String content) {
			if (type == 1) {
				nativeYDHeartInfoCallback(type, content);
			}
			if (type == 2) {
				nativeYDHeartInfoCallback(type, content);
			}
			if (type == 3) {
				nativeYDHeartInfoCallback(type, content);
			}
		}
	}

	public static native void nativeYDHeartInfoCallback(int type, String content);

	public static native void nativeJavaCallCppBridge(String jsonStr);

	public void initWXSDK() {
		// The PayReq object is created once here and reused by genPayReq. The app is registered
		// with WeChat before nativeInit gives this activity to native code.
		req = new PayReq();

		WXAPPID = funConst.WXAPPID;
		msgApi = WXAPIFactory.createWXAPI(this, WXAPPID, true);
		msgApi.registerApp(funConst.WXAPPID);
		nativeInit(this);
	}
	
	
	// 初始化 新悦游戏中心 用户系统
	public static void initUserCenter(String appId, String channelId, int env,
			int IsShowFloatingBall, String UserAgreement,
			String PrivacyPolicy) {
		// An env of 0 is treated as 1. An env of 2 turns SDK logging off, and any other value
		// leaves it on. For example, env 0 runs with logs, and env 2 runs without them. channelId
		// goes into config.deviceId. The method needs instance, because the SDK is initialised
		// with this activity and its user callback.
		FloatingBallConfig.setDefault(new FloatingBallConfig());

		// 配置类
		XinyueUserConfig config = new XinyueUserConfig();
		if (env == 0) {
			env = 1;
		}
		config.env = env;
		// 新悦appid
		config.XinyueAppId = appId;

		config.ShowLog = true;
		if (env == 2) {
			config.ShowLog = false;
		}

		config.setUserAgreementUrl(UserAgreement);
		config.setPrivacyPolicyUrl(PrivacyPolicy);

		config.deviceId = channelId;
		if (IsShowFloatingBall == 1) {
			config.setAutoShowFloatBall(true);
		} else {
			config.setAutoShowFloatBall(false);
		}
		

		XinyueUser.Init(TRGame.instance, config, TRGame.instance.mUserCenterCallback);

		SWProtectSDK.InitEx();
		IsDouYin();
	}
	
	public static void initGameCenter(String appid, String channel) {
		GameCenterConfig.Builder builder = new GameCenterConfig.Builder();
		// Loading the local web content is turned off, so the game center uses its remote pages.
		builder.setAppId(appid)
				.setChannel(channel)
				.setLoadLocalWeb(false);

		GameCenter.getInstance().init(builder.build());
	}

	public static void showGameCenter() {
		// Any failure to show the game center is logged and swallowed, so native code gets no
		// result from this call.
		try{
			GameCenter.getInstance().show(TRGame.instance);
		}catch(Exception e){
			android.util.Log.e("cocos2dx", "GameCenter fail: " + e.getMessage());
		}
	}
	
	public static void userCenterLogin() {
		XinyueUser.Login();
	}

	public static void userCenterLogout() {
		XinyueUser.Logout();
	}

	

	// 新悦支付中心 回调函数
	public static XinyuePayV2Listener mXinyuePayCallback = new XinyuePayV2Listener() {
		// Init回调
		@Override
		public void InitCallback(int errorCode, String msgStr) {

			//JSON制造
			JSONObject js = new JSONObject();
			// The init result is nested as a JSON string holding code and msg under jsonStr.
			// Afterwards the product list is fetched straight away, so payCenterBuy can usually
			// buy from the cache without waiting.
			try {
				js.put("name", "payCenterInitSuccess");

				JSONObject params = new JSONObject();
				params.put("code", errorCode);
				params.put("msg", msgStr);

				js.put("jsonStr", params.toString());

			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			final String js_cpp = js.toString();
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeJavaCallCppBridge(js_cpp);
				}
			});

			// 初始化后，获取商品列表
			
			PayGetProductList();
		}

		
		@Override
		public void GetProductListCallback(int errorCode, String msgStr, List<XinyuePayV2Product> productList) {
			// Every call replaces the cached list, whatever errorCode is. If payCenterBuy left a
			// purchase waiting, it is retried here by matching xinyueProductId. If the product is
			// still missing, isPaying is cleared and native code receives payCenterBuyCallback
			// with code -1.
			mProductList = productList;


			if(true ==isPaying){
				
				boolean findProduct = false;
			
				for (int i=0; i<mProductList.size(); ++i) {					
					
					if(mProductList.get(i).xinyueProductId.equals(productPayId)) {
						
						findProduct = true;
						XinyuePayV2BuyParam buyParam = new XinyuePayV2BuyParam();
						
						buyParam.xinyueProduct = mProductList.get(i);
						buyParam.ext = extPayData;
						
						XinyuePayV2.Buy(buyParam);
						break;
					}
				}
				
				if(findProduct == false)
				{
					isPaying = false;

					//JSON制造
					JSONObject js = new JSONObject();
					try {
						js.put("name", "payCenterBuyCallback");

						JSONObject params = new JSONObject();
						params.put("code", -1);
						params.put("msg", "商品信息不存在！");

						js.put("jsonStr", params.toString());

					} catch (JSONException e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}

					final String js_cpp = js.toString();
					instance.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeJavaCallCppBridge(js_cpp);
						}
					});
					
					
				}
			}
			
		}

		// 购买结果回调，将结果通知给C++
		@Override
		public void BuyProductCallback(XinyuePayV2BuyResult payResult) {

			// isPaying is cleared before reporting, so a later product-list refresh cannot restart
			// this purchase. The code, message, ext and orderId from the SDK are passed to native
			// code unchanged.
			isPaying = false;

			//JSON制造
			JSONObject js = new JSONObject();
			try {
				js.put("name", "payCenterBuyCallback");

				JSONObject params = new JSONObject();
				params.put("code", payResult.code);
				params.put("msg", payResult.message);
				params.put("ext", payResult.ext);
				params.put("orderId", payResult.orderId);
				

				js.put("jsonStr", params.toString());

			} catch (JSONException e) {
								
				e.printStackTrace();
				throw new RuntimeException(e);
			}


			final String js_cpp = js.toString();
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeJavaCallCppBridge(js_cpp);
				}
			});
			
		}
	};

	// 新悦支付中心 初始化支付中心
	public static void initPayCenter() {
		// Registers the shared listener. Its InitCallback then fetches the product list
		// automatically.
		XinyuePayV2.Init(mXinyuePayCallback);


	}

	// 获取支付中心商品列表
	private static List<XinyuePayV2Product> mProductList = null;

	public static void PayGetProductList() {
			XinyuePayV2.GetProductList();
	}

	/**
	 * Pending-purchase state shared by payCenterBuy and GetProductListCallback. A second
	 * payCenterBuy before the first finishes overwrites productPayId and extPayData.
	 */
	public static boolean isPaying = false;
	public static String productPayId = "";
	public static String extPayData = "";


	/**
	 * Records the request, then buys straight from the cached list when the product is in it. When
	 * the list is empty or the product is missing, it requests a fresh list and returns, and the
	 * purchase completes or fails inside GetProductListCallback. For example, with A and B cached,
	 * buying C triggers a refetch; if the new list still lacks C, native code gets code -1.
	 */
	public static void payCenterBuy(String productId, String ext ) {
		isPaying = true;

		productPayId = productId;
		extPayData = ext;

		// 如果商品列表是空的话，先去获取商品列表
		if (mProductList == null || mProductList.size() == 0) {
			PayGetProductList();
			return;
		}
		// 唤起新悦支付中心
		// 填充购买参数
		boolean findProduct = false;
		for (int i=0; i<mProductList.size(); ++i) {
			
			
			if(mProductList.get(i).xinyueProductId.equals(productId)) {
			
				findProduct = true;
				XinyuePayV2BuyParam buyParam = new XinyuePayV2BuyParam();
	
				buyParam.xinyueProduct = mProductList.get(i);
				buyParam.ext = ext;
	
				XinyuePayV2.Buy(buyParam);
				break;
			}
		}

			if(findProduct == false)
			{
				PayGetProductList();
				return;
			}
	}


	public static void requestGamePermissions(){
		try {
			// Entry point for native code; it runs the permission check on the activity instance.
			instance.checkSelfPermission();
		} catch (Exception e) {
			instance.checkSelfPermission();
		}
	}

	/**
	 * Collects the permissions not yet granted. If none are missing, native code is told on the GL
	 * thread at once. Otherwise the system dialog is requested, and onRequestPermissionsResult
	 * reports later.
	 */
	public  void checkSelfPermission() {
		noPermissions.clear(); // 确保每次调用前清空列表
		
		// 检查所有权限，即使某些权限已授予
		for (int i = 0; i < permissions.length; i++) {
			int result = ContextCompat.checkSelfPermission(context, permissions[i]);
			if (result != PackageManager.PERMISSION_GRANTED) {
				noPermissions.add(permissions[i]);
			}
		}

		if (noPermissions.isEmpty()) {
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					requestPermissionSuccess();
				}
			});
		}else{
			startRequestPermission();
		}
	}
	
	private static void startRequestPermission(){
		android.util.Log.e("fdc request permission","request2222");
		//Android6.0申请权限
		String[] strings = noPermissions.toArray(new String[noPermissions.size()]);
		// Request code 321. onRequestPermissionsResult below does not examine the request code.
		ActivityCompat.requestPermissions(instance, strings, 321);
	}

	public static native void requestPermissionSuccess();
	
	//Android6.0申请权限的回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The combined result only goes to the log. Native code receives requestPermissionSuccess
		// in both cases and can query getAllPermissionsStatus to learn the real state.
		boolean result = true;
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					result = false;
			}
		}
		android.util.Log.e("cocos2dx", "onRequestPermissionsResult resulet = " + result);
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				requestPermissionSuccess();
			}
		});

	}
	
	/**
	 * Returns 1 when every listed permission is granted and 0 otherwise. It also refreshes
	 * noPermissions as a side effect. The per-permission check results briefly reuse the result
	 * variable before it is overwritten with 1 or 0.
	 */
	public static int getAllPermissionsStatus(){
		noPermissions.clear(); // 确保每次调用前清空列表
		int result = 0;
		
		// 检查所有权限，即使某些权限已授予
		for (int i = 0; i < permissions.length; i++) {
			result = ContextCompat.checkSelfPermission(context, permissions[i]);
			if (result != PackageManager.PERMISSION_GRANTED) {
				noPermissions.add(permissions[i]);
			}
		}

		if (noPermissions.isEmpty()) {
			result = 1;			
		}else{
			result = 0;
		}

		return result;
		
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Request code 10000 comes from
		// showExchangeCodeWebView, and its image_data bytes, null if the extra is absent, go to
		// native code.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 10000) {
			byte[] headerImg = data.getByteArrayExtra("image_data");
			nativeGetHeaderImgCB(headerImg);
		}
		
	}

		

	public static native void nativeGetHeaderImgCB(byte[] hImg);

	public static native void nativeOnHttpReqQQLogin(String openId, String openToken);


	@Override
	protected void onPause() {
		
		
		super.onPause();

	}

	@Override
	protected void onDestroy() {

		
		// Pending Alipay messages are dropped before native teardown, so mHandler cannot call into
		// native code after nativeGameDestory. Clearing instance makes the static entry points
		// that check it return early from then on.
		mHandler.removeCallbacksAndMessages(null);
		nativeGameDestory();
		instance = null;

		android.util.Log.e("123", "==========================TRGame onDestroy ===========");
		
		//新悦用户系统
		XinyueUser.onDestroy(this);

		super.onDestroy();

		
	}


	/**
	 * Clears the fullscreen and hide-navigation bits while keeping all other flags. The XOR runs
	 * only when a bit is already set, so it can never turn a bit on. For example, flags
	 * FULLSCREEN|HIDE_NAVIGATION|STABLE become STABLE.
	 */
	public void onWindowFocuesChagned(boolean hasFocus) { 
		if (hasFocus) {
			View decorView = getWindow().getDecorView();

			int uiOptions = decorView.getSystemUiVisibility(); 

			// 取消全屏和隐藏导航栏标志，保留其余标志
			if((uiOptions&View.SYSTEM_UI_FLAG_FULLSCREEN)!=0){
				uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
			} 
			if((uiOptions&View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)!=0){
				uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			} 

			decorView.setSystemUiVisibility(uiOptions);
		}
	}


	public static native void nativeGameDestory();
		
	public static void openBrowserURL(String url) {

		// Fires a plain ACTION_VIEW intent with no chooser. If no app can handle the URI,
		// startActivity throws ActivityNotFoundException.
		Intent intent = new Intent();


		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		
		instance.startActivity(intent);
	}
	
	/**
	 * Returns 1 as soon as the write is posted to the UI thread, before the clipboard actually
	 * changes. It returns 0 only if posting itself throws.
	 */
	public static int copyToClipboard(final String copyStr) {
		try {
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager cmb = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text", copyStr);
					cmb.setPrimaryClip(clip);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	
	/**
	 * Result codes: -1 when there is no activity, -2 for an unknown funId, -3 when starting the
	 * service fails, and 0 on success. Case 1 builds the action "<package>.NEXT_CHAPTER" and
	 * starts a service limited to this app's own package.
	 */
	public static int runFunction(int funId) {
		int result = -1;
		
		if(instance == null)
			return result;
		
		switch (funId) {
		case 1:
			try {
				result = 0;
				String LUAJNI_GlOBAL = "NEXT_CHAPTER";
				String intentString = instance.getPackageManager().getPackageInfo(
						instance.getPackageName(),
						Integer.MIN_VALUE)
						.packageName
						+ "."
						+ LUAJNI_GlOBAL;
				Intent niceIntent = new Intent(intentString);
				niceIntent.setPackage(instance.getPackageName());
				instance.startService(niceIntent);
				result = 0;
			} catch (Exception e1) {
				e1.printStackTrace();
				android.util.Log.e("TRGame", e1.toString());
				result = -3;
			}
			break;
		default:
			result = -2;
		}
		
		return result;
	}

	/**
	 * Selects by what: 0 gives a query string, 1 gives "android", 2 the package name, 3 the
	 * version name, and 5 the telephony flag. Any other value, including 4, gives an empty string.
	 * In case 0 only the model is URL-encoded, so a model "My Phone" appears as
	 * device_model=My+Phone.
	 */
	public static String getDeviceParams(int what) {
		String param = "";
		switch (what) {
		case 0: {
			StringBuilder params = new StringBuilder();
			if (instance != null) {
				String package_name = instance.getPackageName();
				params.append("platform=android")
				.append("&package_name=").append(package_name) // major
				.append("&system_version=").append(Build.VERSION.RELEASE);
				try {
					params.append("&device_model=")
					.append(URLEncoder.encode(Build.MODEL, "UTF-8"))
					.append("&manufacturer=").append(Build.MANUFACTURER);
					params.append("&serial=").append(Build.SERIAL);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return params.toString();
		}
		case 1: {
			return "android";
		}
		case 2: {
			if (instance != null) {
				return instance.getPackageName();
			} else {
				return "";
			}
		}
		case 3: {
			// "1.0" is returned when there is no activity or the package lookup fails.
			String vName = "1.0";
			if (instance != null) {
				try {
					PackageManager pManager = instance.getPackageManager();
					PackageInfo packageInfo = pManager.getPackageInfo(
							instance.getPackageName(), 0);
					vName = packageInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			return vName;
		}
		case 5: {
			// Returns "1" when the device has telephony, and "000000" otherwise or when there is
			// no activity.
			String telInfo = "000000";
			if(instance != null)
			{
				boolean hasSystemFeature =
					instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
				if (hasSystemFeature)
				{
					telInfo = "1";
				}
			}
			return telInfo;
		}
		default:
			break;
		}
		return param;
	}

	public static native String nativeGetClientToken();
	
	/**
	 * Opens the web view with request code 10000, so onActivityResult routes its returned image
	 * bytes to nativeGetHeaderImgCB. Returns 1 once the view is launched and 0 when there is no
	 * activity.
	 */
	public static int showExchangeCodeWebView(String url) {
		if (instance != null) {
		    isShowWeb = true;
			Intent intent = new Intent(instance, ExchangeCodeWebview.class);
			intent.putExtra("URL", url);
			instance.startActivityForResult(intent, 10000);
			return 1;
		}
		return 0;
	}

	public static void WXOrQQLoginFailed() {
	}

	/**
	 * Always returns false, whatever the arguments; the two methods below do the same.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		return false;
	}

	public static boolean isZQSGInstalled() {
		return false;
	}

	public static boolean isZQTXInstalled() {
		return false;
	}

	/**
	 * Passes mHandler so the Alipay result comes back as a message on the main thread. Returns 1
	 * once the request is handed over and 0 when there is no activity.
	 */
	public static int startAlipay(String productName, String productDescription, String amountOfMoney, String phoneNumber, String notify_url) {
		
		if (instance == null) {
			return 0;
		} else {
			AliPayAPI.startAlipay(instance, instance.mHandler, productName,
					productDescription, amountOfMoney, phoneNumber, notify_url);
			return 1;
		}
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is being constructed, so
	 * it binds to the main thread. Only SDK_PAY_FLAG messages are reported: success sends 1 with
	 * "succeed", and failure sends 0 with the SDK's status message. Other message codes are
	 * ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String tradeNo = msg.getData().getString("AliPayOutTradeNo");
			String resultstr = msg.getData().getString("AliPayResult");
			AliPayResult result = new AliPayResult(resultstr);
			switch (msg.what) {
			case AliPayAPI.SDK_PAY_FLAG: {
				if (result.isSucceed()) {
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeAlipayResult(tradeNo, 1, "succeed");
						}
					});
				} else {
					final String errorMessage = result.getResultStatusMsg();
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeAlipayResult(tradeNo, 0, errorMessage);
						}
					});
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the order fields, then checks on the UI thread that WeChat is installed and supports
	 * the API. GetPrepayIdTask has to be started there because it is an AsyncTask. The return
	 * value 1 only means the request was accepted; an unavailable WeChat shows a toast and
	 * produces no native callback. reserved is not used.
	 */
	public static int startwxpay(String reserved, String tradeNo, String body, String attach, String totalFee) {
		if (instance == null) {
			return 0;
		} else {
			wx_body = body;
			wx_totalFee = totalFee;
			wx_tradeNo = tradeNo;
			wx_attach = attach;
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
						instance.new GetPrepayIdTask().execute();
					} else {
						Toast.makeText(instance, "微信支付不可用，请选择其他支付方式", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		return 1;
	}
	
	/**
	 * On success, native code gets the trade number and then nativeWXHttpRequest with the app id,
	 * merchant id, outTradeNo and nonceStr that genProductArgs stored. Those fields must therefore
	 * still belong to this order. Code -1 is the generic WeChat error. Any other code shows
	 * nothing and tells native code nothing, and wx_show is cleared in every case.
	 */
	public void onWXPayResult(BaseResp resp) {
		if (instance != null) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:{
				Toast.makeText(instance, "支付成功", Toast.LENGTH_LONG).show();
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativewxpayResult(wx_tradeNo, 1, "Succeed");
						nativeWXHttpRequest(
							instance.funConst.WXAPPID,
							instance.funConst.WXMCHID,
							wx_outTradeNo,
							wx_nonceStr	
						);
					}
				});	
			}
				break;
			case -1:{
				Toast.makeText(instance, "微信支付不可用，请选择其他支付方式", Toast.LENGTH_LONG).show();
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativewxpayResult(wx_tradeNo, 0, "Failed");
					}
				});
			}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(instance, "支付已取消", Toast.LENGTH_LONG).show();
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativewxpayResult(wx_tradeNo, 0, "Cancel");
					}
				});
				break;
			default:
				break;
			}
		}
		wx_show = false;
	}
	
	public static void sendWXAuthRequest() {		
		if(msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {			
			SendAuth.Req req = new SendAuth.Req();
			// Asks for the snsapi_userinfo scope. GetWXAccessToken below later forwards an
			// authorization code, together with the app id and secret, to native code.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			msgApi.sendReq(req);
		} else {
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(instance, "微信不可用，请选择其他登陆方式", Toast.LENGTH_LONG).show();
				}
			});
		}
	}


	public static void sendWXShareRequest(String title, String content, String thumb, String url, int shareToFriend) {
		
    	// Below the version threshold, a version toast shows and control falls through to the
    	// generic unavailable toast, so two messages appear. When WeChat is missing, only the
    	// second one shows.
    	if(msgApi.isWXAppInstalled()) {
    		// 支持朋友圈分享的最低微信版本
    		if (msgApi.getWXAppSupportAPI() >= 553779201) {
    			WXWebpageObject webpage = new WXWebpageObject();
        		webpage.webpageUrl = url;
        		WXMediaMessage msg = new WXMediaMessage(webpage);
        		msg.title = title;
        		msg.description = content;

				// The thumbnail is downloaded synchronously on the calling thread. On failure it
				// is null, and the share proceeds without it.
				msg.thumbData = GetLocalOrNetImgData(thumb);
        
        		SendMessageToWX.Req req = new SendMessageToWX.Req();
        		req.transaction = buildTransaction("webpage");
        		req.message = msg;
        		// Any shareToFriend value other than 0 selects scene 1.
        		if (shareToFriend == 0) {
        			req.scene = 0;
        		}
        		else {
        			req.scene = 1;
        		}
        		msgApi.sendReq(req);
        		return;
    		}
    		Toast.makeText(instance, "微信版本低", Toast.LENGTH_LONG).show();
    	}
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(instance, "微信不可用，请选择其他登陆方式", Toast.LENGTH_LONG).show();
			}
		});
    }
	
    /**
     * Appends the current millisecond time to the type, for example "webpage" followed by the
     * current millis, so successive shares get distinct transaction ids. A null type gives the
     * bare millis.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
 
    /**
     * Reads every byte from any URL scheme that java.net.URL can open and blocks until it
     * finishes. Returns null on any IOException.
     */
    public static byte[] GetLocalOrNetImgData(String url) {  
        try {  
            // create a bufferedinputstream with the inputstream  
            BufferedInputStream bi = new BufferedInputStream(new URL(url)  
                    .openStream(), 1024);  
  
            // create the new outputstream  
            ByteArrayOutputStream bo = new ByteArrayOutputStream();  
  
            // create a new bufferedoutput stream with the output stream  
            BufferedOutputStream bos = new BufferedOutputStream(bo, 1024);  
            copy(bi, bos);  
            bos.flush();  
            bi.close();
            
            return bo.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    } 
    
    private static void copy(InputStream is, OutputStream os) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. Neither stream is closed here.
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}
    
    
    
    /**
     * Returns null when the download fails or BitmapFactory cannot decode the data.
     */
    public static Bitmap getBitmap(String url) {
    	Bitmap bitmap = null;
    	try {  
            URL aURL = new URL(url);  
            URLConnection conn = aURL.openConnection();  
            conn.connect();  
            InputStream is = conn.getInputStream();  
            bitmap = BitmapFactory.decodeStream(is);  
            is.close();
        } catch (IOException e) {  
            e.printStackTrace();  
        } 
        return bitmap;
    }  
    
    public static native void nativeWXOrQQLoginFailed();
    
    public static native void nativeGetWXAccessToken(String appId, String Secret, String code);
    
    /**
     * Reads the app id and secret from funConst, so the activity must exist.
     */
    public static void GetWXAccessToken(String code) {
    	nativeGetWXAccessToken(
    		instance.funConst.WXAPPID,
    		instance.funConst.WXSecret,
    		code
    	);
    }
    
    public static native void nativeUpdateClientLogin(int uid, String sessionId); 
    
    private native static void nativeInit(Object self);
    
    public static native void nativewxpayResult(String orderId, int errCode, String message);
 
    public static native void nativeAlipayResult(String orderId, int errCode, String message);

	public static native void showExitWindow();
    
    public static void kySdkExit() {
    	showExitWindow();
    }
	
	public static native void nativeWXShareCB(boolean isOpened);
    
	public static void WXShareCB(boolean showSuccess) {
		nativeWXShareCB(showSuccess);
	}
	
    public static native void nativeWXHttpRequest(String appid,
                                                    String mch_id,
                                                    String cp_orderId,
                                                    String cp_nonceStr);

	// 统一下单签名
	private String genPackageSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=" + WXAPI_KEY);
		String packageSign = MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase();
		android.util.Log.e("orion", packageSign);
		return packageSign;
	}

	// 调起支付签名
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=" + WXAPI_KEY);
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase();
		android.util.Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * Wraps each pair as <name>value</name> in list order inside a root <xml> element, inserting
	 * values exactly as given.
	 */
	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		android.util.Log.e("orion", sb.toString());
		return sb.toString();
	}

	/**
	 * Produces a flat map from element name to text content, skipping the root xml element. A
	 * repeated name keeps its last value. Any parse error, including an element that contains
	 * child elements, which makes nextText throw, returns null.
	 */
	public Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				if (event == XmlPullParser.START_TAG && !"xml".equals(nodeName)) {
					xml.put(nodeName, parser.nextText());
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			android.util.Log.e("orion", e.toString());
		}
		return null;
	}

	private String genNonceStr() {
		Random random = new Random();
		// Returns the MD5 hex of a random integer in the range 0 to 9999.
		return MD5Util.MD5Encode(String.valueOf(random.nextInt(10000)), "UTF-8");
	}

	private long genTimeStamp() {
		// Returns Unix time in whole seconds, the unit the WeChat timestamp field uses.
		return System.currentTimeMillis() / 1000;
	}

	private String genOutTradeNo() {
		Random random = new Random();
		return MD5Util.MD5Encode(String.valueOf(random.nextInt(10000)), "UTF-8");
	}

	// 统一下单请求参数
	private String genProductArgs() {
		// The caller's trade number becomes outTradeNo, and a fresh nonce is drawn. Both are kept
		// for onWXPayResult. Parameters are listed in ascending name order because genPackageSign
		// signs them in list order. sign is appended only after signing, so it is not part of its
		// own input.
		wx_outTradeNo = wx_tradeNo;
		wx_nonceStr = genNonceStr();
		try {
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", funConst.WXAPPID));
			packageParams.add(new BasicNameValuePair("body", wx_body));
			packageParams.add(new BasicNameValuePair("mch_id", funConst.WXMCHID));
			packageParams.add(new BasicNameValuePair("nonce_str", wx_nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", FunctionConst.gameServerUrl + "/wxpayback"));
			packageParams.add(new BasicNameValuePair("out_trade_no", wx_outTradeNo));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
			packageParams.add(new BasicNameValuePair("total_fee", wx_totalFee));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			String sign = genPackageSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring = toXml(packageParams);
			// Reinterprets the UTF-8 bytes as ISO-8859-1, so each byte becomes one char. For
			// example, a two-character Chinese body, which is six UTF-8 bytes, becomes six chars.
			// Returns null on any failure.
			return new String(xmlstring.getBytes(), "ISO8859-1");
		} catch (Exception e) {
			android.util.Log.e(TAG, "genProductArgs fail, ex = " + e.getMessage());
			return null;
		}
	}

	/**
	 * Needs resultunifiedorder from a successful unified order; a missing prepay_id stays null. A
	 * new nonce and timestamp are drawn for every request. The six signed names are lowercase
	 * WeChat keys in ascending order, not the PayReq field names.
	 */
	private void genPayReq() {
		req.appId = funConst.WXAPPID;
		req.partnerId = funConst.WXMCHID;
		req.prepayId = resultunifiedorder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);
		sb.append("sign\n" + req.sign + "\n\n");
		android.util.Log.e("orion", signParams.toString());
	}

	private void sendPayReq() {
		// Sends the request prepared by genPayReq; the result arrives later through onWXPayResult.
		msgApi.sendReq(req);
	}

	/**
	 * Reads the build's channel resource through mActivity, so it fails before onCreate.
	 */
	public static String GetChannel() {
		return mActivity.getString(R.string.channel);
	}
	
	/**
	 * True only for an exact, case-sensitive match on "douyin".
	 */
	public static boolean IsDouYin() { 
		boolean ret = false; 
		if (GetChannel().equals("douyin")){
			ret = true; 
		}
		return ret; 
	}

	public static void initLebianSDK() {
		// Hands the application and activity context to setPrivacyChecked below.
		setPrivacyChecked(TRApplication.TRInstance, TRGame.getContext());
	}

	/**
	 * Maps the build channel to a distribution id, for example "taptap" to "TapTap". Unknown
	 * channels map to "default".
	 */
	public static String getLBChannelID() {
		String channelID = "default";
		String channelName = GetChannel();
		if (channelName.equals("guanfang")){
			channelID = "TRgame"; 
		}
		else if (channelName.equals("taptap")){
			channelID = "TapTap"; 
		}
		else if (channelName.equals("douyin")){
			channelID = "NetDouyin"; 
		}
		return channelID; 
	}

	public static String getPackageSign() {
		// Delegates to ApplySigningUtils with this package name; requires a live instance.
		return ApplySigningUtils.getRawSignatureStr(TRGame.instance ,TRGame.instance.getPackageName());
	}

	
	/**
	 * Looks the SDK up by reflection, so the app still runs when that class is absent. Any lookup
	 * or invocation failure is printed and ignored. The static method is invoked with the Class
	 * object as the unused receiver.
	 */
	public static void setPrivacyChecked(Application application ,Context context) {    
		try {          
			Class lebianSdk = Class.forName("com.excelliance.lbsdk.LebianSdk");           
			Method setPrivacyChecked = lebianSdk.getDeclaredMethod("setPrivacyChecked",Application.class , Context.class);            
			setPrivacyChecked.invoke(lebianSdk,application, context);       
		} catch (Exception e) {            
			e.printStackTrace();  
		}
	}
	
	public static void initGDT() {
		// Only sets the flag; sendEventToGDT below is empty.
		canLogGDT = true;
	}

	/**
	 * The channel reported to Bugly comes from getLBChannelID; the CHANNEL_ID argument goes only
	 * into the ChannelCode user data. Reports upload only from the main process, whose name equals
	 * the package name. versionType 2 starts release mode, and any other value starts debug mode.
	 * The two login fields get fixed initial text until BuglyPutUserData replaces them.
	 */
	public static void initBuglySDK(String bugly_app_id,String APP_VERSION,String CHANNEL_ID,int versionType) {
		
		Context context = instance; 
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppVersion(APP_VERSION);
		strategy.setAppChannel(getLBChannelID());
		String packageName = context.getPackageName();

		strategy.setAppPackageName(packageName);
		String processName = getProcessName(android.os.Process.myPid());
		strategy.setUploadProcess(processName.equals(packageName));
		if (2 == versionType) { 
			//正式服
			CrashReport.initCrashReport(context, bugly_app_id, false,strategy);
			CrashReport.setIsDevelopmentDevice(context,false);
		}
		else {
			//测试服
			CrashReport.initCrashReport(context, bugly_app_id, true,strategy);
			CrashReport.setIsDevelopmentDevice(context,true);
		}
		CrashReport.setAllThreadStackEnable(context, true, false);
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			CrashReport.putUserData(context, "AppVersion", pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		CrashReport.putUserData(context,"ChannelCode",CHANNEL_ID);
		CrashReport.putUserData(context,"PhoneNumOrChannelID","BeforeLoginNotHaveData");
		CrashReport.putUserData(context,"UTrid","BeforeLoginNotHaveUTrid");
	}

	/**
	 * The three ByteDance event methods are empty, and calls to them have no effect.
	 */
	public static void sendByteDanceKeyEvent(String eventName) {
	}
	public static void sendByteDanceRegisterEvent(String registerType,int registerSuccess) {
	}

	public static void sendByteDancePayEvent(String orderNum,String paymentType,String currencyType,int money,int setIsSuccess) {
	}

	/**
	 * key is stored as PhoneNumOrChannelID; value is stored as UTrid and also becomes the Bugly
	 * user id.
	 */
	public static void BuglyPutUserData(String key,String value) {
		Context context = instance; 
		CrashReport.putUserData(context,"PhoneNumOrChannelID",key);
		CrashReport.putUserData(context,"UTrid",value);
		CrashReport.setUserId(value);//关联Bugly用户与UTrid

	}

	/**
	 * /proc/<pid>/cmdline holds NUL-separated arguments ending in NUL, and readLine keeps those
	 * NULs. trim removes them because it strips every char up to and including space, so "com.x\0"
	 * becomes "com.x". Returns null on any failure.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	public static void sendEventToGDT(String actionString) {
	}

	public static void sendEventToDT(String actionString) {

		// Parsing runs on the GL thread. Only the loginGF event does anything, passing uuid and
		// acid to SWProtectSDK. Malformed JSON or missing keys are printed and ignored.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(actionString);

					//事件key
					String event_name = json.getString("event");

					if (event_name.equals("loginGF")) {
						String acid = json.getString("acid");
						SWProtectSDK.setUserInfo("", json.getString("uuid"), acid);
					}

				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Returns the first line that contains key, or an empty string when none does or the file
	 * cannot be read. For example, with lines "a=1" and "b=2", key "b" returns "b=2".
	 */
	public static String GetFileInfo(String filePath,String key){
		String str = "";
		try{
			File file = new File(filePath);
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;
			while((line = br.readLine()) != null){
				if(line.contains(key)){
					str = line;
					break;
				}
			}
			br.close();
			return str;
		}catch(Exception e){

			return str;
		}
	}

	/**
	 * Captures the current call stack and joins the class names with "|", leaving a trailing
	 * separator. The first entry is TRGame itself, because the exception is created inside this
	 * method.
	 */
	public static String GetStack() {
		String msg = "";
		try {
			throw new Exception();
		} catch (Exception e){
			StackTraceElement[] elems = e.getStackTrace();
			
			for(int i=0; i<elems.length; i++) {
				msg = msg + elems[i].getClassName()+"|";
			}
		} 
		
		return msg;
	}

	// 微信统一下单，获取prepay_id
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

		/**
		 * The task is an inner class so it can use the owning activity's funConst, sb,
		 * resultunifiedorder, genPayReq and sendPayReq. The dialog is shown before the request and
		 * dismissed when it finishes.
		 */
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(instance, getString(R.string.app_tip), getString(R.string.getting_prepayid));
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// A null result means the HTTP post failed or the reply could not be parsed.
			if (result == null) {
				Toast.makeText(instance, "微信支付不可用，请检查网络是否异常", Toast.LENGTH_LONG).show();
				return;
			}
			sb.append("prepay_id\n" + result.get("prepay_id") + "\n\n");

			// The response must be stored before genPayReq runs, because genPayReq reads prepay_id
			// from it; sending comes last.
			resultunifiedorder = result;
			wx_show = true;
			genPayReq();
			sendPayReq();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			// Runs on a worker thread. It posts the signed XML to the unified-order URL and
			// decodes the reply, using the platform default charset, which is UTF-8 on Android.
			String url = FunctionConst.wxUnifiedOrderUrl;
			String entity = genProductArgs();

			android.util.Log.e("orion", entity);

			byte[] buf = Util.httpPost(url, entity);
			if (buf != null) {
				String content = new String(buf);
				android.util.Log.e("orion", content);
				return decodeXml(content);
			}
			return null;
		}
	}

}
