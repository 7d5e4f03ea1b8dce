// Stand-in for the Umeng share SDK (not on Maven Central): share board look; the setting is
// accepted and kept, the plain dialog of ShareAction.open does not use it.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_CIRCULAR = 1;

    private int menuItemBackgroundShape;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }
}
