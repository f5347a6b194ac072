/*
 * Groups an int, an error string, a boolean and a list of Comment records.
 */
package cn.ixtanix.commonbusiness.model;

import java.util.List;

public class CommentList {
    public int c;
    public String error;
    public boolean os;
    public List<Comment> p;
}
