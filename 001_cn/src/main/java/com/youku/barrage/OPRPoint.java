package com.youku.barrage;

/**
 * 屏幕点位信息
 */
public class OPRPoint {
}
