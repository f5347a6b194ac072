/*
 * Turns video info, plus an optional bit stream and a type code such as TYPE_SWITCH_DATASOURCE,
 * into a playback URL string.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;

public interface IDataSourceProcessor {
    int TYPE_SWITCH_DATASOURCE = 1;

    String getUrl(SdkVideoInfo videoInfo, BitStream bs, int type);

    String getUrl(SdkVideoInfo videoInfo, BitStream bs);

    String getUrl(SdkVideoInfo videoInfo);
}
