/*
 * Callback with a single no-argument completion notice.
 */
package cn.ixtanix.ralberel.impl;

public interface OnSetRequestDataLinistener {
    void complete();
}
