/*
 * A utility class with no fields or methods.
 */
package cn.ixtanix.comment.util;

public class ColorUtil {
}
