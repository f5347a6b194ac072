/*
 * Empty interface that declares no constants and no methods.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.constants;

public interface SectionTitle {
}
