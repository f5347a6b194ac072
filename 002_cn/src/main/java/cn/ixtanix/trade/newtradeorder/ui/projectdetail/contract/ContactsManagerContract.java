/*
 * Contract for deleting a stored ID card entry. The model returns the raw MtopResponse, and the
 * view has one callback for success and one for the error code and message.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

/**
 * 常用购票人contract接口
 */

public interface ContactsManagerContract {

    interface Model extends BaseModel{
        Observable<MtopResponse> deleteSecurityIdCard(Map<String, String> params);
    }

    /**
     * Declares no members; a concrete subclass links the model call to the view callbacks.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface View extends BaseView {
        void deleteSecurityIdCard();
        void deleteSecurityIdCardFailed(String errorCode, String errorMsg);
    }
}
