/*
 * Serializable pair of a picture string and a title.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;

public class JuZhao implements Serializable {
    public String pic;
    public String title;
}
