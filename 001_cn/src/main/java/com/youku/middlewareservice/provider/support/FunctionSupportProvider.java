/*
 * Declares feature keys and two boolean queries, isSupported and isSupportedUrl, each taking one
 * String named fun and answered by the implementation. Fields in an interface are implicitly
 * public static final, so callers and implementations share these exact strings. Some strings
 * differ from their constant names; for example, FUN_DOWNLOAD is DOWNLOAD_SDK and
 * FUN_MESSAGECENTER is ImSDK, so implementations must compare by value, not by name.
 */
package com.youku.middlewareservice.provider.support;

/**
 * FunctionSupportProviderProxy creates implementations reflectively or through inject, so they
 * need an accessible no-argument constructor.
 */
public interface FunctionSupportProvider {

    /**
     * AI功能
     */
    String FUN_AI = "AI";

    /**
     * DLNA
     */
    String FUN_DLNA = "DLNA";

    /**
     * 直播相关
     */
    String FUN_LIVE = "LIVE";

    /**
     * 推送
     */
    String FUN_PUSH = "PUSH";

    /**
     * 弹幕
     */
    String FUN_DANMU = "DANMU";

    /**
     * An undocumented key whose value equals the constant name without the FUN_ prefix.
     */
    String FUN_APP_UPDATE = "APP_UPDATE";

    /**
     * 云游戏
     */

    String FUN_CLOUD_GAME = "CLOUD_GAME";

    /**
     * 游戏
     */
    String FUN_GAME = "GAME";

    /**
     * 扫描识别
     * */
    String FUN_SCAN = "SCAN";

    /**
     * 少儿
     * */
    String FUN_CHILD = "CHILD";

    /**
     * 测试发布
     */
    String FUN_TEST_RELEASE = "TEST_RELEASE";

    /**
     * 上传
     * */
    String FUN_UPLOAD = "UPLOAD";

    /**
     * 下载
     */
    String FUN_DOWNLOAD = "DOWNLOAD_SDK";

    /**
     * 消息中心
     * */
    String FUN_MESSAGECENTER = "ImSDK";

    /**
     * 学堂
     * */
    String FUN_XUETANG = "XUETANG";


    /**
     * 来疯
     */
    String FUN_LAIFENG = "LAIFENG";

    String FUN_PLANET = "PLANET";

    /**
     * dinamicx
     */
    String FUN_DINAMICX = "DINAMICX";

    /**
     * gaiax
     */
    String FUN_GAIAX = "GAIAX";

    /**
     * 发现
     */
    String FUN_DISCOVER = "DISCOVER";

    /**
     * 是否展示短视频
     * */
    String FUN_SHORT_VIDEO = "DISCOVER";

    String FUN_SKIN_CHANGE = "SKIN_CHANGE";

    /**
     * 是否支持播放器画中画
     */
    String FUN_PLAYER_PIP = "PLAYER_PIP";
    /**
     * flutter
     */
    String FUN_FLUTTER = "FLUTTER";

    /**
     * 小程序
     */
    String FUN_MINIAPP = "MINIAPP";

    /**
     * 视频预览
     * */
    String FUN_VIDEO_PREVIEW = "VIDEO_PREVIEW";

    /**
     * 首页长按预览
     * */
    String FUN_HOME_LONGPRESS_PREVIEW = "HOME_LONGPRESS_PREVIEW";
    /**
     * 支持双列发现页
     */
    String FUN_DOUBLE_FEED_MORE = "DOUBLE_FEED_MORE";
    /**
     * 支持首页二屏
     */
    String FUN_HOME_SECOND_STAGE = "HOME_SECOND_STAGE";


    /**
     * 是否支持用户中心头部设置图标
     */
    String FUN_USERCENTER_HEADER_SETTING_ICON = "USER_HEADER_SETTING_ICON";

    /**
     * 是否支持用户中心个人频道
     */
    String FUN_USERCENTER_PERSONALCHANNEL = "PERSONALCHANNEL";

    /**
     * 旧播放器
     */
    String FUN_OLD_PLAYER = "OLD_PLAYER";

    /**
     * 小说广告
     */
    String FUN_NOVEL_AD = "NOVEL_AD";

    /**
     * An undocumented key, meaningful only as an argument to isSupported.
     */
    String FUN_DEVICE_AI = "DEVICE_AI";

    String FUN_PLAYER_CONTENT_SURVEY = "PLAYER_CONTENT_SURVEY";

    /**
     * 是否支持功能
     */
    boolean isSupported(String fun);

    /**
     * 是否支持Url
     */
    boolean isSupportedUrl(String fun);
}
