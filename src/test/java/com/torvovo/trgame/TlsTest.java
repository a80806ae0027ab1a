/*
 * Runs a local HTTPS server whose key comes from a PKCS12 file that is also set as the JVM trust
 * store. One test expects TRGame to report the server certificate's SHA-256 fingerprint in
 * uppercase hex. The other expects the gamehost certificate to fail the handshake and send
 * useGameItem to C++, while a localhost certificate connects with status 200.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

// 127.0.0.1 上的 HTTPS 服务器；证书在 tls/*.p12，由本机信任库信任
public class TlsTest extends GameTestBase {
	private static final String USE_GAME_ITEM = "nativeJavaCallCppBridge[{\"name\":\"useGameItem\"}]";

	private KeyStore keyStore;

	private String serveTls(String name) throws Exception {
		String path = getClass().getResource("/tls/" + name + ".p12").getPath();
		System.setProperty("javax.net.ssl.trustStore", path);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(path)) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", exchange -> {
			// Length -1 sends the headers with no body, so a request sees only the 200 status.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		https.start();
		server = https;
		return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
	}

	private static int get(String url) throws IOException {
		return ((HttpsURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	@Test
	public void serverCertificateFingerprint() throws Exception {
		String url = serveTls("localhost");
		TRGame.trustAllCertificates();
		// The expected fingerprint comes from the "server" alias of the same key store, as
		// uppercase hex without separators.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyStore.getCertificate("server").getEncoded());
		StringBuilder expected = new StringBuilder();
		for (byte b : digest) {
			expected.append(String.format("%02X", b));
		}
		TRGame.startGetServerCertificate(url);
		waitFor(() -> expected.toString().equals(TRGame.getServerCertificate()));
	}

	@Test
	public void gameHostKeyIsPinned() throws Exception {
		// Two pinned public keys are expected, and checkServerCertificate must return true for the
		// gamehost server.
		assertEquals(2, TRGame.getPublicKeyFromCertificateString().length);
		String url = serveTls("gamehost");
		assertTrue(TRGame.checkServerCertificate(url));
		try {
			get(url);
			fail("a game host whose key is not pinned must fail the handshake");
		} catch (IOException expected) {
			// The report of the failed handshake reaches C++ through the main looper, so idle runs
			// it before the check.
			idle();
			assertTrue(received(USE_GAME_ITEM));
		}

		// The calls are cleared and the first server is stopped, so the localhost request is
		// judged on its own.
		ShadowTRGame.calls.clear();
		server.stop(0);
		assertEquals(200, get(serveTls("localhost")));
		idle();
		assertFalse(received(USE_GAME_ITEM));
	}
}
