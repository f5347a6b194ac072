package cn.ixtanix.commonbusiness.search;

/**
 * A countdown view that a shared timer redraws on every tick.
 */
public interface DaojishiListener {
    void updateView();
}
