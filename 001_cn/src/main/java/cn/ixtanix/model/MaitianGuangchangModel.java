/*
 * Serializable wrapper pairing the us, usercode and os fields with one MaitianMainPage payload.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 麦田广场
 *
 */
public class MaitianGuangchangModel implements Serializable{
   public  int us ;
   public  long usercode ;
   public boolean os ;
   public MaitianMainPage mainPage ;
}
