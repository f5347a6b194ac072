/*
 * Model for the expand-all row; desc keeps its default label unless it is replaced.
 */
package cn.ixtanix.user.star.club.item.content;

import java.io.Serializable;

public class ContentMoreBean implements Serializable {
    public String desc = "展开全部";
}
