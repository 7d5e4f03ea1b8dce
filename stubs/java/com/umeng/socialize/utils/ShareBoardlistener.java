// Stand-in for the Umeng share SDK (not on Maven Central): tap on a share board entry. For a
// button added with ShareAction.addButton, share_media is null.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
