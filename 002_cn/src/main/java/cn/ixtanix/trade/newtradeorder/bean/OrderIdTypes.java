/*
 * One accepted identity document type, an id and a display name, made Serializable so it can go
 * through Java serialization.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.io.Serializable;

public class OrderIdTypes implements Serializable {

    public int id;
    public String name;
}
