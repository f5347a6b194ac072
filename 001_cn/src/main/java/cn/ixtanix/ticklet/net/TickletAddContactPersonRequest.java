/*
 * Describes one remote call that adds an ID holder. The four public fields carry the holder's ID
 * type code, name, ID number and login key. The getters give the API name and the version "1.0",
 * and return false for both the ecode flag and the session flag. When $ipChange is non-null, each
 * getter returns what its dispatch call yields.
 */
package cn.ixtanix.ticklet.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class TickletAddContactPersonRequest extends DMBaseMtopRequest {
    public static transient IpChange $ipChange;
    /**
     * Holds the ID type's numeric id as decimal text, for example "1".
     */
    public String cardType;
    public String idName;
    public String idNumber;
    public String loginkey;

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.user.customer.add";
    }

    @Override
    public String getVersion() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getNeedEcode.()Z", new Object[]{this})).booleanValue() : false;
    }

    @Override
    public boolean getNeedSession() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getNeedSession.()Z", new Object[]{this})).booleanValue() : false;
    }
}
