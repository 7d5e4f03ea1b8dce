package com.nordetec.ec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import shopapi.ShopApiServer;

/**
 * The host's part of a run: the shop API stand-in on 127.0.0.1 (the easyhttp.server setting points
 * every request at it) and the manifest's Picasso provider, which Robolectric does not create.
 */
public final class AppTestSupport {

    private static ShopApiServer server;

    private AppTestSupport() {
    }

    public static void setUpHost() {
        if (server == null) {
            server = ShopApiServer.start();
            System.setProperty("easyhttp.server", server.url());
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.nordetec.ec.com.squareup.picasso");
    }

    public static ShopApiServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
