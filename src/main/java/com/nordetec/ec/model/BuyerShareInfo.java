/*
 * Read-only holder for a slogan and an avatar picture field.
 */
package com.nordetec.ec.model;

/**
 * 买家分享信息
 */
public class BuyerShareInfo {

    private String slogan;
    private String avatarPic;

    public String getSlogan() {
        return slogan;
    }

    public String getAvatarPic() {
        return avatarPic;
    }
}
