/*
 * An empty class: it declares no fields, methods or nested types.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.constants;

public class ProjectConstants {
}
