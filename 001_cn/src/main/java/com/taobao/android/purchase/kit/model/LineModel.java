package com.taobao.android.purchase.kit.model;

/**
 * One line of a separator: its height, its left and right insets (px) and its colour.
 */
public class LineModel {
    public int height;
    public int left;
    public int right;
    public int color;

    public LineModel(int height, int left, int right, int color) {
        this.height = height;
        this.left = left;
        this.right = right;
        this.color = color;
    }
}
