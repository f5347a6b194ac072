/*
 * Serializable review with an int id, author name, integer score, text and a date kept as a
 * string.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;

public class ProjectReview implements Serializable {
    public int pkid;
    public String userName;
    public int score;
    public String context;
    public String date;
}
