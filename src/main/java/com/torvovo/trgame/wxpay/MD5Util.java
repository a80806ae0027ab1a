/*
 * Digest helper that rethrows every failure, such as an unknown charset, as
 * IllegalArgumentException. %02x keeps signed bytes to two digits, so -1 prints as ff.
 */
package com.torvovo.trgame.wxpay;

import java.security.MessageDigest;

public class MD5Util {
	// 按 charsetname 编码后的小写十六进制 MD5
	public static String MD5Encode(String origin, String charsetname) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetname));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
