/*
 * Serializable data holder of a long topicId plus picurl, title and subtitle strings.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 麦田广场 ---热门话题
 *
 */
public class MaitianHotTopic implements Serializable{
    public long topicId;
    public String picurl;
    public String title;
    public String subtitle ;
}
