/*
 * Loads the icon-font typeface from app assets once and shares it among the views that refer to
 * it, releasing it when the last view unrefers.
 */
package cn.ixtanix.uikit.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.util.WeakHashMap;

public class DMIconFontUtils {
    // iconfont显示相关
    private static Typeface sIconfont;
    /**
     * Keys are held weakly, so a collected view stops counting as a user; the values are unused.
     */
    private static WeakHashMap<View, Void> sReference = new WeakHashMap<>();

    public static Typeface refer(View view) {
        if (sIconfont == null) {
            try {
                Context applicationContext = view.getContext().getApplicationContext();
                sIconfont = Typeface.createFromAsset(applicationContext.getAssets(), "damai_iconfont.ttf");
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
        sReference.put(view, null);

        return sIconfont;
    }

    public static void unRefer(View view) {
        sReference.remove(view);
        if (sReference.size() == 0) {
            sIconfont = null;
        }
    }

}
