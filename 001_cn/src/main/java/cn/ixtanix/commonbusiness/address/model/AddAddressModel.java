package cn.ixtanix.commonbusiness.address.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.commonbusiness.address.bean.AddAddressResultBean;
import cn.ixtanix.commonbusiness.address.bean.DivisionListBean;
import cn.ixtanix.commonbusiness.address.contract.AddAddressContract;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class AddAddressModel implements AddAddressContract.Model {
    private static final String API_DIVISION_CHILDREN = "mtop.damai.wireless.user.division.getChildren";
    private static final String API_ADD_ADDRESS = "mtop.damai.wireless.user.shippingaddress.add";
    private static final String API_MODIFY_ADDRESS = "mtop.damai.wireless.user.shippingaddress.modify";

    @Override
    public Observable<DivisionListBean> getDivisionChildren(Map<String, String> params) {
        return request(API_DIVISION_CHILDREN, params, DivisionListBean.class);
    }

    @Override
    public Observable<AddAddressResultBean> addShippingAddress(Map<String, String> params) {
        return request(API_ADD_ADDRESS, params, AddAddressResultBean.class);
    }

    @Override
    public Observable<AddAddressResultBean> modifyShippingAddress(Map<String, String> params) {
        return request(API_MODIFY_ADDRESS, params, AddAddressResultBean.class);
    }

    /**
     * The answer's data part as a T.
     */
    private static <T> Observable<T> request(String api, Map<String, String> params, final Class<T> clz) {
        CommonMtopRequest request = new CommonMtopRequest(api, "1.0", false);
        request.setRequestType(101);
        return request.request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<JsonObject>(JsonObject.class))
                .map(new Func1<JsonObject, T>() {
                    @Override
                    public T call(JsonObject body) {
                        return new Gson().fromJson(body.get("data"), clz);
                    }
                }).compose(RxSchedulers.<T>io_main());
    }
}
