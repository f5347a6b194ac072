package com.alibaba.responsive.widget.size;

/* Stand-in for Alibaba's responsive layout SDK's size info under its shrunk name: a() is the width
 * the layout suggests to its content, b() the height. */
public class a {
    private final int width;
    private final int height;

    public a(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }
}
