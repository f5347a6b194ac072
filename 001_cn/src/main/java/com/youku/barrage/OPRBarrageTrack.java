package com.youku.barrage;

/**
 *  弹幕轨道
 */
public class OPRBarrageTrack {

}
