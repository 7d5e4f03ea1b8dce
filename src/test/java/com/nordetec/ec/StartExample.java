/*
 * Sets up the test host, then launches the home screen with the launcher intent and waits until
 * the search box has text, which comes from server answers run on the main looper. It then prints
 * the five tab labels, the shown page and the page count, the search box text, and the last URL
 * the current page's WebView loaded.
 */
package com.nordetec.ec;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordetec.ec.mvp.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: `mvn -B -q test -Dtest=StartExample`.
 * Does the host's part only, launches HomeActivity from the launcher intent and prints the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        AppTestSupport.setUpHost();
        HomeActivity home = AppTestSupport.startHome(null);
        TextView searchBox = home.findViewById(R.id.search_box);
        AppTestSupport.waitFor(() -> searchBox.length() > 0);

        StringBuilder tabs = new StringBuilder();
        for (int id : new int[]{R.id.text_home, R.id.text_category, R.id.text_member, R.id.text_cart, R.id.text_my}) {
            tabs.append(((TextView) home.findViewById(id)).getText()).append(' ');
        }
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        // Looks up the WebView in the pager child at the current item's index.
        WebView web = ((ViewGroup) pager.getChildAt(pager.getCurrentItem())).findViewById(R.id.webview_shop);
        System.out.println("tabs: " + tabs.toString().trim());
        // The page number is printed 1-based.
        System.out.println("page shown: " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        System.out.println("search box: " + searchBox.getText());
        System.out.println("WebView loaded: " + shadowOf(web).getLastLoadedUrl());
    }
}
