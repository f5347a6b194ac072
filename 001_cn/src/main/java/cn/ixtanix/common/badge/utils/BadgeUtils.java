/*
 * Declares an empty badge utility class with no members.
 */
package cn.ixtanix.common.badge.utils;

public class BadgeUtils {
}
