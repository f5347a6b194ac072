/*
 * Carries the us, usercode and os fields plus a list of MaitianStar entries.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 我的麦田
 *
 */
public class MyMaitianStarModel {

   public  int us ;
    public  long usercode ;
    public boolean os ;
    public List<MaitianStar> list ;
   
}
