/*
 * Empty package-private base class; only subclasses and classes in this package can construct it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.statmonitor;

class BaseProjectStatMonitor {

    protected BaseProjectStatMonitor() {}
}
