/*
 * Holds a FeedsData payload and returns it through LiveDataResponse's getData typed only as
 * Object, so callers must cast it; a set $ipChange hook replaces that result.
 */
package cn.ixtanix.mine.userprofile.bean;

import cn.ixtanix.mine.userprofile.LiveDataResponse;

import com.android.alibaba.ip.runtime.IpChange;

public class FeedsResponse extends LiveDataResponse {
    public static transient IpChange $ipChange;
    public FeedsData data;

    @Override // cn.ixtanix.mine.userprofile.LiveDataResponse
    public Object getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this}) : this.data;
    }
}
