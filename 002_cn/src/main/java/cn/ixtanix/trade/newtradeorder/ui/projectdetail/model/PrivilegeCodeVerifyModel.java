/*
 * Verifies a privilege code over mtop and emits the PrivilegeVerifyBean carried in the response.
 * The body is parsed as PrivilegeVerifyResultBean and the result passes through the io_main
 * scheduler transformer.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.PrivilegeCodeVerifyContract;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class PrivilegeCodeVerifyModel implements PrivilegeCodeVerifyContract.Model {

    @Override
    public Observable<PrivilegeVerifyBean> verifyAndSignCode(String buyerId, String channelId, int bizObjType, long bizObjId, long activityId, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("buyerId", buyerId);
        params.put("channelId", String.valueOf(channelId));
        params.put("bizObjType", String.valueOf(bizObjType));
        params.put("bizObjId", String.valueOf(bizObjId));
        params.put("code", code);
        return new CommonMtopRequest( "mtop.damai.wireless.mkt.privilege.verifyandsigncode","1.0",false)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<>(PrivilegeVerifyResultBean.class))
                .map(new Func1<PrivilegeVerifyResultBean, PrivilegeVerifyBean>() {
                    @Override
                    public PrivilegeVerifyBean call(PrivilegeVerifyResultBean privilegeVerifyResultBean) {
                        // Emits only the data payload, dropping the rest of the result wrapper.
                        return privilegeVerifyResultBean.getData();
                    }
                }).compose(RxSchedulers.<PrivilegeVerifyBean>io_main());
    }
}
