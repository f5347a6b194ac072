/*
 * Carries a response payload as a Serializable BaseOutDo subclass, exposing it through a covariant
 * getData override. Both accessors defer to the static $ipChange hook when it is set.
 */
package cn.ixtanix.repertoite.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class RepertoireDetailBean extends BaseOutDo implements Serializable {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Public, so it can also be assigned directly, which skips setData and its hook.
     */
    public RepertoireDetailDataBean data;

    @Override
    public RepertoireDetailDataBean getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (RepertoireDetailDataBean) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/repertoite/bean/RepertoireDetailDataBean;", new Object[]{this}) : data;
    }

    public void setData(RepertoireDetailDataBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/repertoite/bean/RepertoireDetailDataBean;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }
}
