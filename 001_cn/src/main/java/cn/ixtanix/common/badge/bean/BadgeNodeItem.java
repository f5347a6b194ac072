package cn.ixtanix.common.badge.bean;

import java.io.Serializable;

/**
 * One red-dot node: its count, whether reading clears it (elimination 1) or the server must be
 * told (0), and a version that grows with each change.
 */
public class BadgeNodeItem implements Serializable, Cloneable {
    private String nodeId;
    private int count;
    private int elimination;
    private long version;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getElimination() {
        return elimination;
    }

    public void setElimination(int elimination) {
        this.elimination = elimination;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
