/*
 * Supplies the base request with the collection list API name, version "1.0" and its ecode and
 * session flags, while pageNo holds the page to ask for.
 */
package cn.ixtanix.mine.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

//我的收藏列表
public class MyCollectRequest extends DMBaseMtopRequest {
    public static transient /* synthetic */ IpChange $ipChange;
    public long pageNo;

    @Override
    public String getApiName() {
        // When a $ipChange handler is set, each getter passes the call to it by method signature
        // and returns its result instead of the value below.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.damai.wireless.community.account.relationship.projectandip";
    }

    @Override
    public String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedEcode.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean getNeedSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedSession.()Z", new Object[]{this})).booleanValue();
        }
        // Returning true marks this request as needing a session.
        return true;
    }
}
