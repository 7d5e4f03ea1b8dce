/*
 * Robolectric tests that drive the mall page of HomeActivity through its shop API calls: top info
 * with search, sharing with OSS info, and the update check. Each test starts a HomeActivity with
 * AppTestSupport.startHome, with or without a page URL, and takes page 0 as a ShopMvpFragment.
 * Work arrives asynchronously, so each check first waits with AppTestSupport.waitFor. The tests
 * then read the EC_URL extra of started intents, the latest dialogs, the clipboard, toasts and
 * DownloadManager requests. The latest-dialog lookups are static Robolectric state, so they are
 * reset before a new dialog is awaited.
 */
package com.nordetec.ec.mvp.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.mvp.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall page's calls to the shop API: top info, search, share, OSS info, check update. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerCallsTest {

    /**
     * Every page URL the tests expect starts with this prefix.
     */
    private static final String SITE = "https://mobile.demoshop.example/";

    @Before
    public void setUp() {
        // Runs before each test, so each test starts from the host state AppTestSupport prepares.
        AppTestSupport.setUpHost();
    }

    /**
     * getNextStartedActivity removes the intent it returns. The one-element array keeps the intent
     * popped by the last successful poll, because a second call would return the next intent or
     * null.
     */
    private static Intent startedBy(HomeActivity home) {
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void topInfoAndSearchOpenTheActivityCategoryOrResultsPage() {
        HomeActivity home = AppTestSupport.startHome(null);
        ShopMvpFragment mall = AppTestSupport.page(home, 0);
        // The hot-sale tabs come from the top info reply, so nothing on the page can be checked
        // until all three tabs exist.
        AppTestSupport.waitFor(() -> mall.scrollHotSale.getTabCount() == 3);
        assertEquals("搜索商品", mall.searchBox.getText().toString());
        assertEquals("母婴", mall.scrollHotSale.getTabAt(1).getText());

        // A category activity gets parentActivityID, activityID and a UTF-8 percent-encoded
        // categoryName. For example, 母婴 (two characters, three bytes each) becomes
        // %E6%AF%8D%E5%A9%B4.
        mall.scrollHotSale.getTabAt(1).select();
        assertEquals(SITE + "ts9/categorySort?memberID=79AK&parentActivityID=A200&activityID=A210&categoryName=%E6%AF%8D%E5%A9%B4",
                startedBy(home).getStringExtra("EC_URL"));
        mall.scrollHotSale.getTabAt(2).select();
        // A plain activity opens its info page as member and activity id path segments.
        assertEquals(SITE + "mall/info/79AK/A300", startedBy(home).getStringExtra("EC_URL"));
        // a root activity opens one search page carrying the search box's text
        mall.scrollHotSale.getTabAt(0).select();
        Intent search = startedBy(home);
        assertEquals(SITE + "ts9/searchBar?memberID=79AK", search.getStringExtra("EC_URL"));
        assertEquals("搜索商品", search.getStringExtra("text"));
        // Null here proves that the root tab started exactly one page.
        assertNull(shadowOf(home).getNextStartedActivity());

        // the search box's send key on the search page: other words open the results page
        HomeActivity searchPage = AppTestSupport.startHome(search.getStringExtra("EC_URL"));
        // The search URL opens its own HomeActivity, whose page 0 shows the search bar box.
        ShopMvpFragment searchBar = AppTestSupport.page(searchPage, 0);
        assertEquals(View.VISIBLE, searchBar.searchBarBox.getVisibility());
        searchBar.searchBarBox.setText("毛衣&围巾 #1");
        // This calls the box's editor action listener as a send key press would.
        searchBar.searchBarBox.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // In the expected URL, & becomes %26, the space becomes %20 (not +) and # becomes %23. So
        // the words cannot split into a second parameter or a fragment.
        assertEquals(SITE + "ts9/searchResults?memberID=79AK&searchWords=%E6%AF%9B%E8%A1%A3%26%E5%9B%B4%E5%B7%BE%20%231",
                startedBy(searchPage).getStringExtra("EC_URL"));
    }

    @Test
    public void shareBoardCopiesTheLinkAndOssInfoIsSaved() {
        String product = SITE + "ts9/productDetails/79AK/10001";
        HomeActivity home = AppTestSupport.startHome(product);
        ECCookieModel token = new ECCookieModel();
        token.setAccessTocken("t1");
        TokenHelper.saveTokenToSharedPreferences(token, home);
        // The test waits until the access URL read through the chat SDK's TokenHelper is filled
        // in. That is where the OSS info is stored.
        AppTestSupport.waitFor(() -> com.m7.imkfsdk.utils.TokenHelper.getTokenFromSharedPreferences(home).getAccessUrl().length() > 0);
        assertEquals("http://img.demoshop.example/", com.m7.imkfsdk.utils.TokenHelper.getTokenFromSharedPreferences(home).getAccessUrl());

        // The right text of the nav bar opens the share board.
        AppTestSupport.page(home, 0).navBar.getRightView().performClick();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Index 3 holds the copy-link entry only because of the order in which the page adds
        // platforms and buttons to the board.
        assertEquals("复制链接", shadowOf(board).getItems()[3].toString());
        // The copied link is the product page's own URL.
        shadowOf(board).clickOnItem(3);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(product, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(board).clickOnItem(1);
        // The stub share SDK reports onError for every platform share, so tapping a platform entry
        // ends in the failure toast.
        AppTestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // the buyer share on another page
        ShadowAlertDialog.reset();
        // The order list page also offers sharing once its OSS info has loaded. Here the test only
        // checks that the board appears.
        HomeActivity orders = AppTestSupport.startHome(SITE + "ts9/orderList?memberID=79AK");
        AppTestSupport.waitFor(() -> com.m7.imkfsdk.utils.TokenHelper.getTokenFromSharedPreferences(orders).getAccessUrl().length() > 0);
        AppTestSupport.page(orders, 0).navBar.getRightView().performClick();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    /**
     * Clears the last dialog first so that a dialog from an earlier call cannot be returned. It
     * then sets the installed versionName that the update check compares against. The 300 ms pause
     * and the always-true waitFor give the update reply a chance to show its dialog, and the
     * method returns null if none is shown.
     */
    private static Dialog updateDialogFor(String versionName) {
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.nordetec.ec").versionName = versionName;
        HomeActivity home = AppTestSupport.startHome(null);
        AppTestSupport.waitFor(() -> AppTestSupport.page(home, 0).scrollHotSale.getTabCount() == 3);
        SystemClock.sleep(300);
        AppTestSupport.waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkUpdateShowsTheNewestVersionOnlyToOlderOnes() {
        // The newest version is 1.2.0, so an app already at 1.2.0 gets no dialog.
        assertNull(updateDialogFor("1.2.0"));

        Dialog update = updateDialogFor("1.1.0");
        assertEquals("1.2.0", text(update, R.id.tv_update_name));
        assertEquals("13.8M", text(update, R.id.tv_update_size));
        assertEquals("首页搜索可直达活动页；优化分享体验", text(update, R.id.tv_update_content));
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_update_close).getVisibility());
        // Tapping update queues exactly one download and closes the dialog.
        update.findViewById(R.id.btn_update_update).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertFalse(update.isShowing());

        Dialog forced = updateDialogFor("1.0.0");
        assertEquals("1.2.0", text(forced, R.id.tv_update_name));
        // The 1.0.0 app gets the same version, but its close button is hidden, so that update
        // cannot be dismissed.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_update_close).getVisibility());
    }
}
