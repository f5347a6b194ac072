/*
 * A one-method callback that carries no data, so implementers receive only the call itself.
 */
package cn.ixtanix.net.retrofit1.callback;

public interface HttpDataCallBack{
    void httpDataOk();
}
