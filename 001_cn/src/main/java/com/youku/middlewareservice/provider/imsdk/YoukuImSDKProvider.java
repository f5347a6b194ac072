/*
 * Contract to initialise, and later un-initialise, against a connect id and an access token.
 */
package com.youku.middlewareservice.provider.imsdk;

import android.content.Context;

public interface YoukuImSDKProvider {
    public void init(Context context,String connectId,String distinctId,String accessToken);
    public void unInit(Context context,String connectId,String accessToken);
}
