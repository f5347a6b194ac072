package cn.ixtanix.commonbusiness.tab;

import android.graphics.Bitmap;

/**
 * A tab of the bottom tab bar: its name (HOME, CATEGORY, CENTER, FIND, MINE), its title and its
 * icon for the normal and the selected look, from resources, bitmaps or image URLs.
 */
public class TabItem {
    public static final int ICON_TYPE_RES = 0;
    public static final int ICON_TYPE_BITMAP = 1;
    public static final int ICON_TYPE_URL = 2;

    public String tab;
    public String title;
    public int tabImageType = ICON_TYPE_RES;
    public int normalIconRes;
    public int selectedIconRes;
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;
    public String normalImageUrl;
    public String selectedImageUrl;

    public TabItem(String tab, String title, int normalIconRes, int selectedIconRes) {
        this.tab = tab;
        this.title = title;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
