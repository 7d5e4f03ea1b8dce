package com.nordetec.ec.mvp.home;

/**
 * Description: ECShop 唯一对外协议
 *
 */
public interface ECShopProtocol {
    /**
     结束本身Activity
     */
    void finishSelfActivity();

    /**
     处理 URL Change

     @param url URL
     @param searchBarText 搜索栏文字
     @return 是否接受处理了这个 URL
     */
    Boolean handleUrlChange(String url, String searchBarText);
}
