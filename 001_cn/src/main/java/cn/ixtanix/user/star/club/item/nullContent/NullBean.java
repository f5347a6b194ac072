/*
 * Serializable item model with no fields, bound by the empty-content delegate and view holder.
 */
package cn.ixtanix.user.star.club.item.nullContent;

import java.io.Serializable;

public class NullBean implements Serializable {

    private static final long serialVersionUID = 2657131018668299317L;
}
