/*
 * Describes one network request for the DMBaseMtopRequest base class: a fixed API name string and
 * version "1.0", with ecode and session both off unless $ipChange returns other answers.
 */
package cn.ixtanix.mine.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class UserCenterDataRequest extends DMBaseMtopRequest {
    /**
     * When set, each getter returns the result of ipc$dispatch instead of its own constant.
     */
    public static transient IpChange $ipChange;

    @Override
    public String getApiName() {
        final IpChange $ipChange = UserCenterDataRequest.$ipChange;
        return (String) (($ipChange != null) ? $ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.user.my.content.get");
    }

    @Override
    public String getVersion() {
        final IpChange $ipChange = UserCenterDataRequest.$ipChange;
        return (String) (($ipChange != null) ? $ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0");
    }

    @Override
    public boolean getNeedEcode() {
        final IpChange $ipChange = UserCenterDataRequest.$ipChange;
        // The && makes both flags false whenever $ipChange is null. Otherwise the dispatched
        // Object is cast and unboxed, so it must be a Boolean.
        return $ipChange != null && (boolean) $ipChange.ipc$dispatch("getNeedEcode.()Z", new Object[]{this});
    }

    @Override
    public boolean getNeedSession() {
        final IpChange $ipChange = UserCenterDataRequest.$ipChange;
        return $ipChange != null && (boolean) $ipChange.ipc$dispatch("getNeedSession.()Z", new Object[]{this});
    }
}
