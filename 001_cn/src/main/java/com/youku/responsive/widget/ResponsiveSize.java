package com.youku.responsive.widget;

public class ResponsiveSize {
    private int screenWidth;
    private int screenHeight;
    private int suggestWidth;
    private int suggestHeight;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getSuggestWidth() {
        return suggestWidth;
    }

    public void setSuggestWidth(int suggestWidth) {
        this.suggestWidth = suggestWidth;
    }

    public int getSuggestHeight() {
        return suggestHeight;
    }

    public void setSuggestHeight(int suggestHeight) {
        this.suggestHeight = suggestHeight;
    }
}
