/*
 * Serializable wrapper around a list of ContentBean items.
 */
package cn.ixtanix.user.star.club.item.content;

import java.io.Serializable;
import java.util.List;

public class ContentBeanList implements Serializable {
    private static final long serialVersionUID = 1743240836577862589L;

    public List<ContentBean> contents;

}
