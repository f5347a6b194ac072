/*
 * Serializable order reward holding a project id, URL and text.
 */
package cn.ixtanix.trade.model;

import java.io.Serializable;

public class OrderReward implements Serializable {
    public long projId;
    public String url;
    public String context;

}
