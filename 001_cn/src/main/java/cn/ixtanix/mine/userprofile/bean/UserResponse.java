/*
 * Carries a UserData payload and narrows LiveDataResponse's getData to return it already typed, so
 * callers need no cast; when $ipChange is set, the dispatched result is cast to UserData.
 */
package cn.ixtanix.mine.userprofile.bean;

import cn.ixtanix.mine.userprofile.LiveDataResponse;

import com.android.alibaba.ip.runtime.IpChange;

public class UserResponse extends LiveDataResponse {
    public static transient IpChange $ipChange;
    public UserData data;

    @Override // cn.ixtanix.mine.userprofile.LiveDataResponse
    public UserData getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (UserData) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/mine/userprofile/bean/UserData;", new Object[]{this}) : this.data;
    }
}
