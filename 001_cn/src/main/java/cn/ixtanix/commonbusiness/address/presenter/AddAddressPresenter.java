package cn.ixtanix.commonbusiness.address.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.commonbusiness.address.bean.AddAddressResultBean;
import cn.ixtanix.commonbusiness.address.bean.DivisionListBean;
import cn.ixtanix.commonbusiness.address.contract.AddAddressContract;

import java.util.Map;

public class AddAddressPresenter extends AddAddressContract.Presenter {

    @Override
    public void getDivisionChildren(final int type, Map<String, String> params) {
        mRxManage.add(mModel.getDivisionChildren(params).subscribe(new RxSubscriber<DivisionListBean>(mContext) {
            @Override
            protected void _onNext(DivisionListBean divisionListBean) {
                mView.onRetrieveDivisionChildrenSuccess(type, divisionListBean);
            }

            @Override
            protected void _onError(String code, String message) {
                mView.onRetrieveDivisionChildrenError(code, message);
            }
        }));
    }

    @Override
    public void addShippingAddress(Map<String, String> params) {
        mRxManage.add(mModel.addShippingAddress(params).subscribe(new RxSubscriber<AddAddressResultBean>(mContext) {
            @Override
            protected void _onNext(AddAddressResultBean result) {
                mView.onAddShippingAddressSuccess(result);
            }

            @Override
            protected void _onError(String code, String message) {
                mView.onAddShippingAddressError(code, message);
            }
        }));
    }

    @Override
    public void modifyShippingAddress(Map<String, String> params) {
        mRxManage.add(mModel.modifyShippingAddress(params).subscribe(new RxSubscriber<AddAddressResultBean>(mContext) {
            @Override
            protected void _onNext(AddAddressResultBean result) {
                mView.onModifyShippingAddressSuccess(result);
            }

            @Override
            protected void _onError(String code, String message) {
                mView.onModifyShippingAddressError(code, message);
            }
        }));
    }
}
