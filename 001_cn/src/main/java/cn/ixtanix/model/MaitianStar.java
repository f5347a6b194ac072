/*
 * Serializable holder of one maitian's id, logo URL, name and two int counts, plus a list of
 * MaitianFans entries.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的麦田 : 我参与的麦田
 *
 */
public class MaitianStar implements Serializable{
    public long maitianId ;
    // 麦田Log
    public String maitianLogoUrl ;
    public String maitianName ;
    public int maitianUserCount ;
    public int newTopicCount;
    public List<MaitianFans> list ;

}
