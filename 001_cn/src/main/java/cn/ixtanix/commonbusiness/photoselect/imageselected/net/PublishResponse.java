package cn.ixtanix.commonbusiness.photoselect.imageselected.net;

import java.io.Serializable;

/**
 * The answer to a post: the new comment's id.
 */
public class PublishResponse implements Serializable {
    public String commentId;
}
