/*
 * Sends the two coupon requests of the project detail page: one lists the coupon activities of an
 * item for a user, and the other claims one coupon activity for a buyer. Each method packs its
 * arguments into a string HashMap and sends it with CommonMtopRequest and the application context.
 * MtopResultFuncImpl then turns the raw response into a result bean, the bean's data is unwrapped,
 * and the RxSchedulers io_main transformer is applied. The class keeps no state, so calls are
 * independent and may come in any order.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponApplyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponResultDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectCouponContract;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class ProjectCouponModel implements ProjectCouponContract.Model {
    @Override
    public Observable<CouponResultDataBean.CouponListDataBean> getProjectCouponList(String projectId,String userId) {
        // Keys are the request field names; projectId is sent as itemId.
        HashMap<String,String> map=new HashMap<>();
        map.put("itemId",projectId);
        map.put("userId",userId);
        // Stages run in order: parse the response into CouponResultDataBean, take its data, then
        // compose io_main last so it wraps both maps.
        return new CommonMtopRequest("mtop.damai.wireless.mkt.coupon.queryCouponActsOfItem", "1.0", false)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<CouponResultDataBean>(CouponResultDataBean.class))
                .map(new Func1<CouponResultDataBean, CouponResultDataBean.CouponListDataBean>() {
                    @Override
                    public CouponResultDataBean.CouponListDataBean call(CouponResultDataBean couponResultDataBeen) {
                        return couponResultDataBeen.getData();
                    }
                }).compose(RxSchedulers.<CouponResultDataBean.CouponListDataBean>io_main());
    }

    @Override
    public Observable<CouponApplyResultBean.CouponApplyDataBean> receiveProjectCoupon(String userId, boolean calc,
                                                                                      String couponActivityId) {
        HashMap<String,String> map=new HashMap<>();
        map.put("buyerId",userId);
        // The flag is sent as text, so true becomes "true" and false becomes "false".
        map.put("calcNextApplicable",String.valueOf(calc));
        map.put("couponActivityId",couponActivityId);
        return new CommonMtopRequest("mtop.damai.wireless.mkt.coupon.applyCoupon4User", "1.0", false)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<CouponApplyResultBean>(CouponApplyResultBean.class))
                .map(new Func1<CouponApplyResultBean, CouponApplyResultBean.CouponApplyDataBean>() {
                    @Override
                    public CouponApplyResultBean.CouponApplyDataBean call(CouponApplyResultBean couponApplyResultBean) {
                        return couponApplyResultBean.getData();
                    }
                }).compose(RxSchedulers.<CouponApplyResultBean.CouponApplyDataBean>io_main());
    }
}
