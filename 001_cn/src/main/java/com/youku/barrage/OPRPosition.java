package com.youku.barrage;

/**
 * 弹幕位置
 */
public class OPRPosition {
}
