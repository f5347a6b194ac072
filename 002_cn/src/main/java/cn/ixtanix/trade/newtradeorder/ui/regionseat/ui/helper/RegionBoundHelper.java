/*
 * Has no members and cannot be instantiated, since its only constructor is private.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper;

public class RegionBoundHelper {

    private RegionBoundHelper(){}

}
