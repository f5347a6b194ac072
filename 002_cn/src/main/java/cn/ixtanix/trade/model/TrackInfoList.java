/*
 * Serializable track entry holding an info and time string.
 */
package cn.ixtanix.trade.model;

import java.io.Serializable;

public class TrackInfoList implements Serializable{
    public String Info;
    public String Time;
}
