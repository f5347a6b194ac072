/*
 * Move data holder; position starts as a new, non-null OPRPosition.
 */
package com.youku.barrage;

/**
 * 弹幕移动到相应位置的数据模型
 */
public class OPRBarrageMD {

    public OPRPosition position = new OPRPosition();    /* 弹幕位置 */
}
