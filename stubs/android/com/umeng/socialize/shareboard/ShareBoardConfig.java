// Stands in for umeng's share SDK (com.umeng.socialize), which no registry serves: how the share board is shown.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_TOP = 1;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    private int position = SHAREBOARD_POSITION_BOTTOM;
    private int menuItemBackgroundShape = BG_SHAPE_CIRCULAR;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    /**
     * Stored only; ShareAction here never reads it, while umeng's board draws item backgrounds in
     * this shape.
     */
    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }

    public int getShareboardPosition() {
        return position;
    }

    public int getMenuItemBackgroundShape() {
        return menuItemBackgroundShape;
    }
}
