/*
 * Builds the five RxJava requests of the order-creation flow: each fills a parameter map, sends it
 * through a TradeMtopRequest, maps the response with ResultFunMap and applies
 * RxSchedulers.io_main(). The transaction number from getMtopOrderTranNo is what the preview,
 * contacts and place-order calls later take as tranNo, so that call has to come first. Every
 * method adds the stored login key and an apiVersion. All but getMtopOrderPlaceInfo write into the
 * caller's map rather than a copy.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.net.retrofit1.TradeMtopRequest;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.contract.OrderCreateContract;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

public class OrderCreateModel implements OrderCreateContract.Model {
    /**
     * 获取TranNo
     */
    @Override
    public Observable<MtopResponse> getMtopOrderTranNo(Map<String, String> params) {
        // The caller's map is changed in place, so it must be mutable and non-null. Any loginKey
        // or apiVersion it already holds is overwritten.
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        params.put("apiVersion", "v4");
        return new TradeMtopRequest("mtop.damai.wireless.order.transationno",
                "2.0",
                false,
                true,
                Globals.getApplication())
                .request(params, Globals.getApplication())
                .map(new ResultFunMap())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取订单创建信息
     */
    @Override
    public Observable<MtopResponse> getMtopOrderCreateInfo(String tranNo, Map<String, String> params) {
        // tranNo goes in under the "tranNo" key and replaces any value the caller put there; the
        // preview uses apiVersion v6, where the first call uses v4.
        params.put("tranNo", tranNo);
        params.put("apiVersion", "v6");
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        return new TradeMtopRequest("mtop.damai.wireless.order.orderpreview",
                "2.0",
                false,
                true,
                Globals.getApplication())
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new ResultFunMap())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取联系人列表
     */
    @Override
    public Observable<MtopResponse> getMtopOrderContactsList(String tranNo, Map<String, String> params) {
        params.put("tranNo", tranNo);
        params.put("apiVersion", "v6");
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        // Sends the same parameter set as the preview request, with the same request type, to the
        // contacts (security id) endpoint.
        return new TradeMtopRequest("mtop.damai.wireless.order.securityid",
                "2.0",
                false,
                true,
                Globals.getApplication())
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new ResultFunMap())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 提交订单
     */
    @Override
    public Observable<MtopResponse> getMtopOrderPlaceInfo(String tranNo, BuyTaskDetailInfo buyTaskDetailInfo) {
        // A fresh map is built here, so nothing the caller holds is changed. The whole buy task
        // goes out as one fastjson string under "buyData", next to apiVersion v5.
        Map<String, String> params = new HashMap<>();
        params.put("tranNo", tranNo);
        params.put("apiVersion", "v5");
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        params.put("buyData", JSON.toJSONString(buyTaskDetailInfo));
        return new TradeMtopRequest("mtop.damai.wireless.order.placeorder",
                "2.0",
                false,
                true,
                Globals.getApplication())
                .request(params, Globals.getApplication())
                .map(new ResultFunMap())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Takes no tranNo argument, so only the caller's params plus apiVersion v4 and the login key
     * are sent.
     */
    @Override
    public Observable<MtopResponse> getMtopOrderPayParamInfo(Map<String, String> params) {
        params.put("apiVersion", "v4");
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        return new TradeMtopRequest("mtop.damai.wireless.order.payparam",
                "2.0",
                false,
                true,
                Globals.getApplication())
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new ResultFunMap())
                .compose(RxSchedulers.io_main());
    }
}
