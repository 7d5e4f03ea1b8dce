package com.nordetec.ec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.nordetec.base.BaseFragmentAdapter;
import com.nordetec.ec.model.GlobalCartNum;
import com.nordetec.ec.mvp.home.HomeActivity;
import com.nordetec.ec.mvp.shop.ShopMvpFragment;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        // The server is started once per JVM and reused. The property is set before any activity
        // is created.
        if (server == null) {
            server = ShopApiServer.start();
            System.setProperty("easyhttp.server", server.url());
        }
        // Called on every run, because each Robolectric test starts with a fresh application.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.nordetec.ec.com.squareup.picasso");
        // the app keeps the cart count and the tab index in a process-wide singleton
        GlobalCartNum.getInstance().setCartNum("");
        // Cleared so that values left by an earlier test do not carry over.
        GlobalCartNum.getInstance().setCurrentTabIndex("");
    }

    public static ShopApiServer server() {
        return server;
    }

    /** Opens HomeActivity as the app does for a page URL (EC_URL), or as the launcher does for null. */
    public static HomeActivity startHome(String ecUrl) {
        // With null, this uses the package's launcher intent, so HomeActivity must be the launcher
        // entry. Otherwise it builds an explicit intent with EC_URL.
        Intent intent = ecUrl == null
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.nordetec.ec")
                : new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("EC_URL", ecUrl);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static ShopMvpFragment page(HomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        // The cast assumes the pager's adapter is a BaseFragmentAdapter of ShopMvpFragment. index
        // must be below getCount().
        return ((BaseFragmentAdapter<ShopMvpFragment>) pager.getAdapter()).getItem(index);
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // A 10 second limit. Each pass idles the main looper, checks the condition, then sleeps 10
        // ms so that server answers can be posted.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is always checked at least once before the deadline can fail the test.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
