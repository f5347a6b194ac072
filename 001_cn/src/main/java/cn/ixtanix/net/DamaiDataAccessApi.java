package cn.ixtanix.net;

/**
 * Marks the classes that hold the app's request entry points.
 */
public interface DamaiDataAccessApi {
}
