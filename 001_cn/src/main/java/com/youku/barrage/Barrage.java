/*
 * Declares a Java binding to a native barrage engine whose operations are all private native
 * methods, with no Java body and no call to them in this class. The handle field is only declared
 * here and is never set or read in Java. Removal, query, update and animation calls take a long
 * timestamp, while layer priority is an enum.
 */
package com.youku.barrage;

public class Barrage {

    /** 弹幕句柄,传入创建的instance */
    private long handle;

    private static final String TAG = "Barrage";

    /**
     * 弹幕层的优先级
     */
    enum OPRLayerPriority
    {
        OPRLayerUnknown(-1),  /**< 未知的层优先级 */
        OPRLayerBottom (0),  /**< 最底层  字幕*/
        OPRLayerMiddle (1),  /**< 中间层 普通弹幕*/
        OPRLayerTop(2);  /**< 最上层  高级弹幕*/

        /**
         * The int argument is discarded, so each constant's number is only a label.
         */
        OPRLayerPriority(int value) {}
    }

    /** 弹幕引擎的初始化,传入宽高等信息,surface为跟平台相关信息*/
    private native int init(Object w, Object h);

    /** 引擎创建了数据,需要释放 */
    private native void release();

    private native int insert(OPRBarrage barrage);

    private native int remove(long timestamp);

    private native int removeAll();

    private native boolean query(long timestamp, OPRBarrageMD barrageMD);

    private native boolean hitTest(OPRPoint point, OPRBarrageAction barrageAction);

    private native int update(long timestamp, OPRBarrageMD barrageMD);

    private native int updateAlpha(float alpha);

    private native int updatePauseStatus(boolean isPaused);

    private native int updateHiddenStatus(boolean isHiddened);

    private native int updateAnimation(long timestamp, int targetState, OPRAnimation animation);

    private native int updateStepRatio(float ratio);

    /**
     * 设置映射完大小
     *
     * @param w 宽度
     * @param h 高度
     */
    private native void setSurfaceSize(int w, int h);

}
