package cn.ixtanix.common;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** The city used until one is chosen or located: Beijing. */
    public static final int DEFAULT_CITY_ID = 852;
}
