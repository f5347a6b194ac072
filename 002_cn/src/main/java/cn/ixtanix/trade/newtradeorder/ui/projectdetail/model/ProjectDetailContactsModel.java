/*
 * Removes a saved customer entry by sending the caller's parameter map to the customer remove mtop
 * API.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ContactsManagerContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

public class ProjectDetailContactsModel implements ContactsManagerContract.Model {
    
    @Override
    public Observable<MtopResponse> deleteSecurityIdCard(Map<String, String> params) {
        return new CommonMtopRequest("mtop.damai.wireless.user.customer.remove", "1.0", false)
                .request(params, Globals.getApplication()).map(new ResultFunMap())
                .compose(RxSchedulers.<MtopResponse>io_main());
    }
}
