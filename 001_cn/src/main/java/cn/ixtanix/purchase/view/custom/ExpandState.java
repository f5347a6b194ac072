package cn.ixtanix.purchase.view.custom;

/**
 * The ticket buyer list's fold: HIDE (short list, no toggle), EXPAND (folded, the toggle shows
 * all) or PICKUP (all shown, the toggle folds it).
 */
public enum ExpandState {
    HIDE, EXPAND, PICKUP
}
