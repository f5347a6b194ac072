/*
 * Declares the contract for phone binding and verification codes. The Model exposes four
 * Observable-returning calls over string maps, and the Presenter declares matching abstract
 * methods. The View has separate success and failure callbacks for binding and for code sending,
 * and the failure callbacks take the response object rather than only a message.
 */
package cn.ixtanix.login.contract;

import android.content.Context;

import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.LoadVerCodeResponse;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * 给服务端发送验证码
 */
public interface SendVerCodeContract {

    interface Model extends BaseModel {
        Observable<Result<BindPhoneResponse>> sendVerDmAccountCode(String token, Map<String, String> map);

        Observable<Result<BindPhoneResponse>> sendVerCode(Map<String, String> map);
        Observable<Result<BindPhoneResponse>> sendVerCodeUnbind(String token,Map<String, String> map);

        Observable<Result<LoadVerCodeResponse>> loadVerCodeFromServer(Map<String, String> map);
    }

    interface View extends BaseView {

        void bindMobileSuccess(BindPhoneResponse verCodeResponse);

        void bindMobileFail(BindPhoneResponse bindPhoneErrorResponse);

        void loadVerCodeSuccess();

        void loadVerCodeFail(LoadVerCodeResponse verCodeErrorResponse);

    }

    abstract class Presenter extends BasePresenter<View,Model> {

        /**
         * These overloads differ only by the leading token. The Model implementation sends each to
         * a different request, so the two are not interchangeable.
         */
        public abstract void sendVerCodeToServer(String token,Map<String, String> map);

        public abstract void sendVerCodeToServer(Map<String, String> map);
        
        public abstract void sendVerCodeToServerUnbind(String token,Map<String, String> map);

        public abstract void loadVerCodeFromServer(Context context,Map<String, String> map);
    }
}
