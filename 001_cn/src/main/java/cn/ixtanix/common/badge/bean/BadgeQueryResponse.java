package cn.ixtanix.common.badge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The nodes a badge query returns.
 */
public class BadgeQueryResponse implements Serializable {
    public List<BadgeNodeItem> nodes;
}
