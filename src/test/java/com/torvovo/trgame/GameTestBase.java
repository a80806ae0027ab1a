/*
 * Base for Robolectric tests. Before each test it clears the recorded native calls and builds a
 * fresh, resumed TRGame. After each test it stops any local HTTP server the test opened. Helpers
 * drain the main looper, poll for a condition, check for a recorded call, and serve bytes or a
 * generated PNG from 127.0.0.1.
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

// 每个测试开始时启动 TRGame；ShadowTRGame.calls 是 C++ 收到的调用
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<TRGame> controller;
	protected TRGame game;
	protected HttpServer server;

	@Before
	public void startGame() {
		ShadowTRGame.calls.clear();
		controller = Robolectric.buildActivity(TRGame.class).setup();
		game = controller.get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	// 执行主线程（"GL 线程"）上排队的事
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 400 times at 25 ms, about 10 s in all, draining the main looper between checks
	 * so that work posted from background threads runs. The test fails if the condition never
	 * holds.
	 */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean isDone = done.getAsBoolean();
		for (int i = 0; i < 400 && !isDone; i++) {
			Thread.sleep(25);
			idle();
			isDone = done.getAsBoolean();
		}
		assertTrue(isDone);
	}

	protected static boolean received(String call) {
		return ShadowTRGame.calls.contains(call);
	}

	protected String serve(HttpHandler handler) throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the URL. The server is
		// kept in the field so that stopServer closes it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	protected static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	protected String serveImage(byte[] image) throws Exception {
		return serve(exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		}) + "/thumb.png";
	}
}
