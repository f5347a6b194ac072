/*
 * Holds a network response whose payload is a nested result carrying one success value. Every
 * accessor first reads the static $ipChange hook. When the hook is non-null, the call goes to
 * ipc$dispatch with a method-signature string and the arguments, and the field is neither read nor
 * written. When the hook is null, instanceof fails and the plain field access runs.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ProjectDetailsReserveBaseData extends BaseOutDo {
    public static transient IpChange $ipChange;
    /**
     * Payload of the response, which holds null unless something assigns it, so callers of getData
     * must handle null.
     */
    private ProjectDetailsReserveResult data;

    public ProjectDetailsReserveResult getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ProjectDetailsReserveResult) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/bean/ProjectDetailsReserveBaseData$ProjectDetailsReserveResult;", new Object[]{this}) : this.data;
    }

    public void setData(ProjectDetailsReserveResult projectDetailsReserveResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/bean/ProjectDetailsReserveBaseData$ProjectDetailsReserveResult;)V", new Object[]{this, projectDetailsReserveResult});
            return;
        }
        this.data = projectDetailsReserveResult;
    }

    public static class ProjectDetailsReserveResult {
        public static transient IpChange $ipChange;
        /**
         * Kept as a String rather than a boolean, so callers compare text instead of testing a
         * flag.
         */
        private String success;

        public String getSuccess() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this}) : this.success;
        }

        public void setSuccess(String success) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
                return;
            }
            this.success = success;
        }
    }
}
