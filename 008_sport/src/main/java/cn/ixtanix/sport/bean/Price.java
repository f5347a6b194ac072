/*
 * Serializable ticket-tier record whose number starts at 1 and whose addClick and reduceClick
 * flags start true.
 */
package cn.ixtanix.sport.bean;

import java.io.Serializable;

public class Price implements Serializable {
    public long i;//票档id
    public String n;//票档名称
    public double p;//票档价格
    public int s;
    public boolean t;
    public int buyNowSum;
    public int number = 1;
    public boolean addClick = true;
    public boolean reduceClick = true;
    public long performId;//场次id
}
