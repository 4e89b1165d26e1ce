/*
 * Robolectric tests that run CanYouEscapeBanner against a JDK HttpServer on the loopback
 * interface, bound to a free port. The first test serves a list whose entries differ in id and
 * enabled flag, checks which store link reaches the listener, then checks that the JSON parser
 * rejects a list in which one entry lacks store_uri. The second test checks that the failure
 * callback receives the very same request object, both for a list with no matching entry and after
 * the server has stopped. Callbacks arrive from the banner's own thread, so the results pass
 * through blocking queues polled with a timeout.
 */
package com.dralazo.canyouescapemorelevelsbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanYouEscapeBannerTest {

    @Test
    public void loadsFirstEnabledEntryWithRequestedIdAndRejectsEntryWithMissingKey() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 ARGB bitmap compressed to PNG supplies the image that every entry points to.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        String json = "{\"banners\":[" + entry(base, "wanted", false, "disabled") + ","
                + entry(base, "other", true, "other") + "," + entry(base, "wanted", true, "chosen") + ","
                + entry(base, "wanted", true, "later") + "]}";
        // /banners.json gets the list, any other path (every entry's image) the PNG
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".json") ? json.getBytes("UTF-8") : png.toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A capacity of 4 is more than the single banner expected, so add never throws here.
        final ArrayBlockingQueue<Banner> received = new ArrayBlockingQueue<>(4);
        CanYouEscapeBanner canYouEscapeBanner = new CanYouEscapeBanner();
        canYouEscapeBanner.setBannerListener(new BannerListener() {
            public void onReceiveBanner(Bitmap bitmap, Banner banner) {
                received.add(banner);
            }

            public void onFailedToReceiveBanner(BannerRequest bannerRequest) {
            }
        });
        try {
            canYouEscapeBanner.loadBanner(new BannerRequest("wanted", base + "banners.json"));
            // poll returns null after 5 seconds, so a missing banner fails the test with a
            // NullPointerException instead of hanging.
            assertEquals("market://chosen", received.poll(5, TimeUnit.SECONDS).getStoreUri());
        } finally {
            server.stop(0);
        }

        // Dropping the later entry's store_uri leaves one incomplete entry, and the parser must
        // reject the whole list rather than skip that entry.
        assertNull(new JsonHelper().parseRepositoryJsonString(json.replace(",\"store_uri\":\"market://later\"", "")));
    }

    @Test
    public void reportsFailureWhenTheListIsUnreachableOrHasNoSuchEntry() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        // The only entry has id other, so a request for wanted finds no match.
        byte[] json = ("{\"banners\":[" + entry(base, "other", true, "other") + "]}").getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        final ArrayBlockingQueue<BannerRequest> failed = new ArrayBlockingQueue<>(2);
        CanYouEscapeBanner canYouEscapeBanner = new CanYouEscapeBanner();
        canYouEscapeBanner.setBannerListener(new BannerListener() {
            public void onReceiveBanner(Bitmap bitmap, Banner banner) {
            }

            public void onFailedToReceiveBanner(BannerRequest bannerRequest) {
                failed.add(bannerRequest);
            }
        });
        server.start();
        try {
            BannerRequest missing = new BannerRequest("wanted", base + "banners.json");
            canYouEscapeBanner.loadBanner(missing);
            assertSame(missing, failed.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }

        // The server is stopped by now, so this request cannot reach the list and must fail too.
        BannerRequest unreachable = new BannerRequest("wanted", base + "banners.json");
        canYouEscapeBanner.loadBanner(unreachable);
        assertSame(unreachable, failed.poll(5, TimeUnit.SECONDS));
    }

    private static String entry(String base, String id, boolean enabled, String name) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + name + "\",\"language\":\"en\",\"enabled\":" + enabled
                + ",\"bitmap_uri\":\"" + base + name + ".png\",\"store_uri\":\"market://" + name + "\"}";
    }
}
