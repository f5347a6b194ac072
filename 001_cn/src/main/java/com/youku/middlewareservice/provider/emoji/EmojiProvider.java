/*
 * Turns a character sequence into a SpannableString, given an Android Context.
 */
package com.youku.middlewareservice.provider.emoji;

import android.content.Context;
import android.text.SpannableString;

public interface EmojiProvider {

    SpannableString EmojiConverter(Context mContext, CharSequence source);
}
