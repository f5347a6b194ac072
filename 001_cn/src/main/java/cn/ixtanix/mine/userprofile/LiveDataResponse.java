/*
 * Abstract response type that adds an error code and message on top of BaseOutDo. instance()
 * builds an anonymous subclass whose getData returns null, unless $ipChange is set, in which case
 * creation is handed to it.
 */
package cn.ixtanix.mine.userprofile;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class LiveDataResponse extends BaseOutDo implements Serializable {

    public static transient IpChange $ipChange;
    public String errorCode;
    public String errorMsg;

    public static LiveDataResponse instance() {
        IpChange ipChange = $ipChange;
        // The abstract class cannot be constructed directly, so the anonymous subclass supplies
        // getData.
        return ipChange == null ? new LiveDataResponse() {

            public static transient IpChange $ipChange;

            @Override
            public Object getData() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null) {
                    return null;
                }
                return ipChange2.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
            }
        } : (LiveDataResponse) ipChange.ipc$dispatch("instance.()Lcn/ixtanix/mine/userprofile/LiveDataResponse;", new Object[0]);
    }
}
