/*
 * Serializable holder of an artist's long id, name and logoUrl string.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 麦田广场 ---推荐艺人
 *
 */
public class MaitianRecommendArtist implements Serializable{
    public long  artistId;
    public String name;
    public String logoUrl ;
}
