/*
 * Reports whether a string is non-null with at least one character, so a whitespace-only string
 * counts as non-empty.
 */
package cn.ixtanix.commonbusiness.photoselect.imageselected.utils;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    /**
     * 判断给定字符串是不是非空字符串(包括空白字符串)
     *
     * @param str
     * @return true=非空字符；false=空字符串
     */
    public static boolean isNotEmptyString(String str) {
        return (null != str && str.length() > 0);
    }
}
