/*
 * Sends one XML POST and buffers the whole response in memory. A status other than 200 counts as
 * failure, just like an exception, and only an exception's message is logged.
 */
package com.torvovo.trgame.wxpay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
	// POST entity（每个字符一个字节），返回响应体；失败时返回 null
	public static byte[] httpPost(String url, String entity) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml");
			try (OutputStream os = conn.getOutputStream()) {
				// ISO8859-1 writes one byte per char, and characters above U+00FF become '?' in
				// the request body.
				os.write(entity.getBytes("ISO8859-1"));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try (InputStream is = conn.getInputStream()) {
				byte[] buffer = new byte[1024];
				int count;
				while ((count = is.read(buffer)) != -1) {
					bo.write(buffer, 0, count);
				}
			}
			return bo.toByteArray();
		} catch (Exception e) {
			android.util.Log.e("orion", "httpPost fail, ex = " + e.getMessage());
			return null;
		}
	}
}
