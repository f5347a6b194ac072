/*
 * Named String tags for kinds of marks, kept as constants on a class rather than as a Java enum.
 */
package com.youku.arch.pom.constant;

/**
 * Values are plain strings, so callers compare them with equals; the constant named LIVING holds
 * the value "ICON".
 */
public class MarkTypeEnum {
    /**
     * 普通节目
     */
    public static final String NORMAL = "NORMAL";
    /**
     * 单体单独的一个mark
     */
    public static final String SINGLE = "SINGLE";
    /**
     * HD, SUPERHD, 4K,
     */
    public static final String CLARITY = "CLARITY";
    /**
     * 会员、付费
     */
    public static final String PAY = "PAY";
    public static final String ATTRIBUTE = "ATTRIBUTE";
    /**
     * 广告
     */
    public static final String AD = "AD";
    /**
     * icon
     */
    public static final String LIVING = "ICON";
    public static final String SPECIAL = "SPECIAL";
    public static final String WELFARE = "WELFARE";
    public static final String RECOMMEND = "RECOMMEND";
}
