/*
 * Declares a final class with no members, so it cannot be subclassed and holds nothing.
 */
package cn.ixtanix.trade.newtradeorder.helper;

public final class ProjectDetailHelper {

}
