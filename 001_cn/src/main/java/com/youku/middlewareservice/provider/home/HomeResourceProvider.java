/*
 * Contract for storing Drawables and Views under a name and picking them back out by that name.
 */
package com.youku.middlewareservice.provider.home;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface HomeResourceProvider {
    public Drawable pickInitialDrawable(String name);
    public View pickInitialView(String name);
    public void putInitialDrawable(String name,Drawable value);
    public void putInitialView(String name,View value);
}
