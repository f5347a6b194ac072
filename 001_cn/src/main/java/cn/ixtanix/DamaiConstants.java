package cn.ixtanix;

/**
 * Shared constants of the app's older screens, which implement it (BaseActivity, MineBaseActivity).
 */
public interface DamaiConstants {
}
