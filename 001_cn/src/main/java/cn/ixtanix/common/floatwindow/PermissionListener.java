/*
 * Package-private callback that reports success or failure, each with no arguments.
 */
package cn.ixtanix.common.floatwindow;

interface PermissionListener {

    void onSuccess();

    void onFail();
}
