/*
 * Touch event holder; position starts as a new, non-null OPRPosition.
 */
package com.youku.barrage;

/**
 * 弹幕触控事件
 */
public class OPRBarrageAction {

    public OPRPosition position = new OPRPosition();    /* 1.[I]触控点;2.[O]偏移量（细调弹幕区域，根据客户端设计进行设置） */

}
