/*
 * Serializable review record with id, user name, date string, text and an integer score.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class ProjectReview implements Serializable{

    public int pkid;
    
    public String userName;
    
    public String date;
    
    public String context;
    
    public int score;

}
