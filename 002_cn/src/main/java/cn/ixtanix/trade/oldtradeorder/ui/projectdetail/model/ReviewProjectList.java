/*
 * Serializable record of one review with text, an int mark, a picture, a time string and a user
 * name.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;

public class ReviewProjectList implements Serializable{
    public String Context;
    public int Mark;
    public String Pic;
    public String Time;
    public String UserName;
}
