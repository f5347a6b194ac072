package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Navigation entry points. It only declares signatures; what each jump does is left to the
 * implementing class.
 */
public interface YoukuLaunchProvider {

    /**
     * The parameter named context is an Activity, so a plain Context cannot be passed.
     */
    void goVipProductPayActivty(Activity context);

    void goDownloadPageInner(Context context, String type, String from);

    /**
     * goPlay(context, null) does not compile, because the null literal matches both this Bundle
     * overload and the String overload below. Cast it to pick one.
     */
    void goPlay(Context context, Bundle bundle);

    /**
     * 播放视频
     *
     * @param context
     * @param videoId 视频ID
     */
    void goPlay(Context context, String videoId);

    /**
     * 播放视频
     *
     * @param context
     * @param videoId 视频ID
     * @param from    来源标记
     */
    void goPlay(Context context, String videoId, String from);

    /**
     * 播放视频
     *
     * @param context    上下文
     * @param video_id   视频ID
     * @param newProcess 是否启动新进程
     */
    void goPlay(final Context context, final String video_id, final String playlistId, final int ngoTo, final boolean newProcess, final boolean none, final boolean none_transform, final boolean none_activity, final String from);

    /**
     * 直播视频播放
     *
     * @param context
     * @param liveId
     * @param screenId
     * @param from
     */
    void goPlayLive(Context context, String liveId, String screenId, String from);

    /**
     * 播放视频,直接跳评论页面
     *
     * @param context
     * @param videoId
     * @param from
     */
    void goPlayToComment(Context context, String videoId, String from);

    /**
     * 跳转登录
     *
     * @param context
     */
    void goLogin(Context context);

    /**
     * 跳转登录
     *
     * @param context
     * @param from    来源标记
     */
    void goLogin(Context context, String from);

    /**
     * 跳转登录
     *
     * @param activity
     * @param requestCode
     */
    void goLoginForResult(final Activity activity, final int requestCode);

    /**
     * 跳转登录
     *
     * @param activity
     * @param requestCode
     * @param from        来源标记
     */
    void goLoginForResult(final Activity activity, final int requestCode, final String from);

    /**
     * 跳转搜索
     *
     * @param context
     * @param keyword
     */
    void goSearch(Context context, String keyword);

    /**
     * 跳转我的频道
     *
     * @param context
     */
    void goUserChannel(Context context, String searchType, String uid, String itemId);

    /**
     * 使用UCWebView加载URL
     *
     * @param context
     * @param webviewUrl 要访问的url
     */
    void goUCWebView(Context context, String webviewUrl);

    void goUCWebView(Context context, String webviewUrl, Bundle bundle);

    void goWebView(Context context, String url);

    /**
     * Overload with two independent flags. Both must be given, because there is no shorter form
     * carrying fromwhere.
     */
    void goWebView(Context context, String url, String fromwhere, boolean needMainActivity, boolean needClearTop);

    void gotoUserChannel(Context context, String shareAuthId, String shareType, String from);

    void goWindVaneWebView(Context context, String url);

    void goWindVaneWebView(Context context, String url, Bundle params);

    /**
     * Takes an Activity and a requestCode so the opened page can report back to that Activity.
     */
    void goInteractionWebViewForResult(Activity context, String url, Bundle params, int requestCode);

    /**
     * header supplies extra request headers for the opened page.
     */
    void goAdWebView(Context context, String url, Map<String, String> header);

    void goPlayToComment(Context context, String videoId, String playlistId, String from, int ngoTo);

    void goPlayToComment(Context context, String videoId, String playlistId, String strip_head_tail, int check_number, boolean strip_head, boolean strip_tail);

    void navToMainPage(Context context, int business, Bundle bundle, String packageName, boolean isPlayer);

    void navToMainPage(Context context, int business, Intent intent);
}
