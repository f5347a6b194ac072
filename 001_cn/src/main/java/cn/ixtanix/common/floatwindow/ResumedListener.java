/*
 * Package-private callback with one no-argument method, onResumed.
 */
package cn.ixtanix.common.floatwindow;

interface ResumedListener {
    void onResumed();
}
