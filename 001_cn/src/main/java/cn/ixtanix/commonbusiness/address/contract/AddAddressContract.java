package cn.ixtanix.commonbusiness.address.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.commonbusiness.address.bean.AddAddressResultBean;
import cn.ixtanix.commonbusiness.address.bean.DivisionListBean;

import java.util.Map;

import rx.Observable;

public interface AddAddressContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * type (the division level) comes back with the answer.
         */
        public abstract void getDivisionChildren(int type, Map<String, String> params);

        public abstract void addShippingAddress(Map<String, String> params);

        public abstract void modifyShippingAddress(Map<String, String> params);
    }

    interface Model extends BaseModel {
        Observable<DivisionListBean> getDivisionChildren(Map<String, String> params);

        Observable<AddAddressResultBean> addShippingAddress(Map<String, String> params);

        Observable<AddAddressResultBean> modifyShippingAddress(Map<String, String> params);
    }

    interface View extends BaseView {
        void onAddShippingAddressSuccess(AddAddressResultBean addAddressResultBean);

        void onAddShippingAddressError(String errorCode, String errorMsg);

        void onModifyShippingAddressSuccess(AddAddressResultBean addAddressResultBean);

        void onModifyShippingAddressError(String errorCode, String errorMsg);

        void onRetrieveDivisionChildrenSuccess(int type, DivisionListBean divisionListBean);

        void onRetrieveDivisionChildrenError(String errorCode, String errorMsg);
    }
}
