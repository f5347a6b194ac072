/*
 * Empty class declaring no fields or methods.
 */
package cn.ixtanix.common.util;

public class MathUtil {

}
