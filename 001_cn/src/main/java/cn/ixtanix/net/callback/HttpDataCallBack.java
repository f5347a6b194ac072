/*
 * Declares one no-argument callback, httpDataOk, for implementers to supply.
 */
package cn.ixtanix.net.callback;

public interface HttpDataCallBack {
    public void httpDataOk();
}
