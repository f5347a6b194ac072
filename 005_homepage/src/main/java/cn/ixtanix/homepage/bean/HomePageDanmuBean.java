/*
 * Pairs a Drawable icon with a message string; unlike its sibling beans, it is not Parcelable.
 */
package cn.ixtanix.homepage.bean;

import android.graphics.drawable.Drawable;

public class HomePageDanmuBean {

    public Drawable icon;
    public String msg;
}
