/*
 * Empty class with no fields or methods, so it has no behavior.
 */
package cn.ixtanix.common.image.luban;

public class FileSizeUtil {
}
