package cn.ixtanix.common.app;

/**
 * Implemented by both DamaiShareperfence stores (cn.ixtanix.app and cn.ixtanix.common.app).
 */
public interface ShareperfenceConstants {
}
