package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * One text part of a comment.
 */
public class CommentTextDoBean implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
