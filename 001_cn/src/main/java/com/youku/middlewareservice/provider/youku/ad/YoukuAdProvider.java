package com.youku.middlewareservice.provider.youku.ad;

/**
 * ad模块middleware接口定义
 */
@SuppressWarnings("all")
public interface YoukuAdProvider {

    /**
     * 按key设置ScreenNum
     */
    public void setScreenNumByKey(java.lang.String callerName, int number);

    /**
     * 获取ScreenNum
     */
    public int getScreenNumber(java.lang.String callerName);

    /**
     * 开屏广告是否已结束
     */
    public boolean isSplashAdFinished();

    /**
     * 设置VB广告相关的资源ID
     */
    public void setVbRelatedResId(java.lang.String id);

    /**
     * 获取开屏广告资源ID
     */
    public java.lang.String getSplashAdResId();

    /**
     * 同步加载bundle
     */
    public void loadBundleSync(java.lang.String bundleName);

    /**
     * 获取前贴广告标识
     */
    public java.lang.String getAdvertPreStr();

    /**
     * 获取中插广告标识
     */
    public java.lang.String getAdvertMiddleStr();

    /**
     * 获取暂停广告标识
     */
    public java.lang.String getAdvertPauseStr();

    /**
     * 获取VB请求参数
     */
    public java.util.Map<java.lang.String, java.lang.String> getVbRequestParams();

    /**
     * 解析VB广告数据
     */
    public java.lang.Object parseVbAdvertData(java.lang.String json);

    /**
     * 解析页面广告数据
     */
    public java.lang.Object parsePageAdData(java.lang.String json);

    /**
     * 低端机是否禁用抽屉广告
     */
    public boolean disableLowTierDeviceDrawerAd(boolean disAble);

    /**
     * 是否需要请求UC广告
     */
    public boolean needRequestUCAd(boolean disAble);


}
