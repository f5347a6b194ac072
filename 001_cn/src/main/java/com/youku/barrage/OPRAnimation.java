package com.youku.barrage;

/**
 *
 * 动画数组
 */
public class OPRAnimation {
}
