package cn.ixtanix.common.badge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The nodes as they stand after being marked read.
 */
public class BadgeMarkResponse implements Serializable {
    public List<BadgeNodeItem> nodes;
}
