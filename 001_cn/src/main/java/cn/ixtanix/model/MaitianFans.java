/*
 * Mutable Serializable record with public fields only: long ids for member, topic and maitianId,
 * text and image strings, and int counters; ynTop and ynEssence are plain ints, not booleans.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class  MaitianFans implements  Serializable {
    public int recoveryCount;
    public String memberName;
    public long topicId;
    public String topicContent;
    public String topicImage;
    public String publishTime;
    public long memberId;
    public String memberHeadImg;

    public int topicHitCount;
    public int favorCount;
    public long maitianId;
    public String title;
    public int ynTop;

    public int ynEssence;
    public int sex;
}
