// Stand-in for the Umeng share SDK (not on Maven Central). open() shows a plain AlertDialog
// listing the platforms and the added buttons and reports the tap to the share board listener.
// share() cannot reach a platform here: it reports onStart and then onError on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    /**
     * This stub ignores icon and grayIcon, so the board shows only the word. The Umeng board also
     * draws the named icon.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(keyword, showWord));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /**
     * The config is ignored, and a plain AlertDialog list is shown in place of Umeng's styled
     * share board.
     */
    public ShareAction open(ShareBoardConfig config) {
        final int count = displayList.size() + buttons.size();
        String[] names = new String[count];
        for (int i = 0; i < displayList.size(); i++) {
            names[i] = chineseName(displayList.get(i));
        }
        for (int i = 0; i < buttons.size(); i++) {
            names[displayList.size() + i] = buttons.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (boardListener == null) {
                        return;
                    }
                    if (which < displayList.size()) {
                        SHARE_MEDIA media = displayList.get(which);
                        boardListener.onclick(new SnsPlatform(media.name(), chineseName(media)), media);
                    } else {
                        boardListener.onclick(buttons.get(which - displayList.size()), null);
                    }
                })
                .show();
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onError(target, new Throwable("分享不可用: sharing to " + target + " is unavailable here"));
        });
    }

    private static String chineseName(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return media.name();
        }
    }
}
