/*
 * Routes emoji conversion through one EmojiProvider stored statically, chosen by inject or built
 * by reflection when first needed. Because inject returns early once the field is set, it must run
 * before getProxy or EmojiConverter.
 */
package com.youku.middlewareservice.provider.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;

import org.joor.Reflect;

public class EmojiProviderProxy {
    private static EmojiProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }

        if (!EmojiProvider.class.isAssignableFrom(clazz)) {
            return;
        }

        try {
            sProxy = (EmojiProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creation errors propagate from here, as there is no catch.
     */
    public static EmojiProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.emoji.EmojiProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Returns null when creation or conversion throws, so callers must handle a null span instead
     * of getting the unconverted source back.
     */
    public static SpannableString EmojiConverter(Context mContext, CharSequence source) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.emoji.EmojiProviderImpl").create().get();
            }
            return sProxy.EmojiConverter(mContext, source);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.emoji.EmojiProviderImpl  Throwable: " + t.toString());
        }
        return null;
    }

}
