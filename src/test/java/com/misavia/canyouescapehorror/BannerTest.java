/*
 * Drives the whole game under Robolectric through GameDriver and checks the banner that level
 * select fetches from a local HttpServer on port 8089. One test serves a disabled and an enabled
 * entry, then checks where the banner button sits and which store intent a tap on it starts. The
 * other checks that no button appears when nothing is listening or when the JSON is cut off. A
 * counter of answered requests shows how far the fetch got, and the server is stopped after each
 * test.
 */
package com.misavia.canyouescapehorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The more-levels banner on level select, served from the URL in more_levels_banner_url. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	private HttpServer server;
	/**
	 * Atomic because the server's handler threads increment it while the test thread reads it.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	@After
	public void stopServer() {
		// A test that starts with the server down may never create it.
		if (server != null) server.stop(0);
	}

	@Test
	public void levelSelectShowsEnabledBannerThatOpensItsStoreLink() throws Exception {
		// The disabled old entry comes first, so the enabled new entry must be the one chosen.
		serve("{\"banners\":[" + entry(false, "old") + "," + entry(true, "new") + "]}");
		MainActivity activity = GameDriver.start();

		ImageButton banner = waitForBanner(openLevelSelect(GameDriver.game(activity)), 5000);

		assertNotNull(banner);
		// Right third of the stage, centred in the band y 159..854: 1280*2/3 + (1280/3 - 128)/2 and 159 + (695 - 256)/2
		assertEquals(1002.67f, banner.getX(), 0.01f);
		assertEquals(378.5f, banner.getY(), 0.01f);
		GameDriver.tap(banner);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The intent carries the chosen entry's store_uri unchanged.
		assertEquals("market://details?id=new", intent.getDataString());
	}

	@Test
	public void noBannerWhenServerIsDownOrJsonIsInvalid() throws Exception {
		MyGame game = GameDriver.game(GameDriver.start());
		// Nothing is listening on 8089 yet, so the list fetch fails and no button appears.
		assertNull(waitForBanner(openLevelSelect(game), 1000));

		GameDriver.back();
		// The JSON is cut off after the first entry's closing brace, so it does not parse.
		serve("{\"banners\":[" + entry(true, "new"));
		assertNull(waitForBanner(openLevelSelect(game), 1000));
		// Only the list request was answered, so the invalid JSON stopped the banner before it
		// asked for the image.
		assertEquals(1, requests.get());
		// A failed banner leaves the game on level select.
		assertSame(game.scrLevelSelect, game.getScreen());
	}

	private static String entry(boolean enabled, String name) {
		return "{\"id\":\"more_levels\",\"title\":\"" + name + "\",\"language\":\"en\",\"enabled\":" + enabled
				+ ",\"bitmap_uri\":\"http://localhost:8089/" + name + ".png\",\"store_uri\":\"market://details?id=" + name + "\"}";
	}

	/** JSON at /banners.json and a 128x256 PNG at /new.png; any other path answers 404. */
	private void serve(String json) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(128, 256, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.MAGENTA);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The port is fixed because every entry's bitmap_uri points to localhost:8089.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
		server.createContext("/banners.json", exchange -> reply(exchange, json.getBytes("UTF-8")));
		server.createContext("/new.png", exchange -> reply(exchange, png.toByteArray()));
		server.start();
	}

	private void reply(HttpExchange exchange, byte[] body) throws IOException {
		requests.incrementAndGet();
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static LevelSelectScreen openLevelSelect(MyGame game) {
		GameDriver.tap(game.scrMainMenu.btnLevelSelect);
		return game.scrLevelSelect;
	}

	/** Runs frames while the banner thread works; the banner is the ImageButton that is neither back nor a lock. */
	private static ImageButton waitForBanner(LevelSelectScreen screen, long ms) throws InterruptedException {
		// Polls every 10 ms until the deadline and runs 50 game frames on each round.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
			GameDriver.frames(50);
			for (Actor actor : screen.getActors()) {
				if (actor instanceof ImageButton && actor != screen.backButton
						&& !Arrays.asList(screen.blockedLevel).contains(actor)) return (ImageButton) actor;
			}
		}
		// Null means no banner appeared within ms milliseconds.
		return null;
	}
}
