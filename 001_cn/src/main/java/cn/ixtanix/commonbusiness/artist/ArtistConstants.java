package cn.ixtanix.commonbusiness.artist;

/**
 * 常量类
 */

public final class ArtistConstants {

    //关注艺人信息改变
    public static final String EVENT_ARTIST_FOLLOW_STATUS = "artist_follow_status";

}
