/*
 * Final class with no members, so it cannot be subclassed.
 */
package cn.ixtanix.common.util;

public final class SystemUtil {
}
