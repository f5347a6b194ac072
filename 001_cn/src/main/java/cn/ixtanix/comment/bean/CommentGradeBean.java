package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * One grade of a comment: its score (out of 10) as text.
 */
public class CommentGradeBean implements Serializable {
    public String value;
}
