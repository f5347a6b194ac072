/*
 * Stand-in for the UPS SDK's play-info client (com.youku.upsplayer): the video platform's play-info
 * server can't be had, so each request ends, on a worker thread, with a failed UpsStat and no info.
 */
package com.youku.upsplayer;

import android.content.Context;

import com.youku.antitheftchain.interfaces.AntiTheftChainParams;

import java.util.Map;

import tb.UpsRequestOptions;
import tb.UpsStat;
import tb.VideoRequestParams;

public class UpsClient {
    public static final int ERROR_NO_SERVER = 28001;
    private String upsDomain;

    public UpsClient(Context context, Object dataSource) {
    }

    public void setUpsDomain(String upsDomain) { this.upsDomain = upsDomain; }
    public void setCCode(String ccode) { }
    public void setUserAgent(String userAgent) { }
    public void setVideoType(int videoType) { }
    public void setAntiTheftChainParams(AntiTheftChainParams params) { }

    public void getVideoInfo(final VideoRequestParams params, Map<String, String> extendParams, Map<String, String> headers,
                             UpsRequestOptions options, final IVideoInfoCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpsStat stat = new UpsStat();
                stat.success = false;
                stat.code = ERROR_NO_SERVER;
                stat.errorMsg = "no play-info server at " + upsDomain + " for " + params.vid;
                callBack.onGetVideoInfoResult(null, stat);
            }
        }, "UpsClient").start();
    }
}
