/*
 * Contract for a one-call initialisation that receives an Android Context.
 */
package com.youku.middlewareservice.provider.huaweiad;

import android.content.Context;

public interface HuaweiAdInitProvider {
    public void init(Context context);
}
