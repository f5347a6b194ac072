package com.taobao.tao.purchase.ext;

import android.content.Context;

import com.taobao.tao.purchase.ui.holder.BottomViewHolder;

/**
 * The bottom bar in a festival's time; it takes the festival skin's look where one is configured,
 * and is the plain bottom bar otherwise.
 */
public class FestivalBottomViewHolder extends BottomViewHolder {

    public FestivalBottomViewHolder(Context context) {
        super(context);
    }
}
