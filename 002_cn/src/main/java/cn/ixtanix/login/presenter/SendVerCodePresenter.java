/*
 * Sends phone-binding and verification-code requests and turns each reply into a View callback.
 * Every method starts an Rx pipeline, registers it with mRxManage, and from _onNext or _onError
 * calls one of the View's result callbacks. The three bind methods also wrap this in showLoading
 * and stopLoading. The token-free sendVerCodeToServer and loadVerCodeFromServer choose per call
 * between the model's request and a CommonMtopRequest, depending on AppConfig.MtopEnabled(), while
 * the token methods always use the model. Success rules differ: isOs() for the token-free bind, a
 * data object with isResult() and code 1 for the token bind and unbind, and isData() for sending a
 * code.
 */
package cn.ixtanix.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.LoadVerCodeResponse;
import cn.ixtanix.login.contract.SendVerCodeContract;
import cn.ixtanix.trade.R;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @说明：给服务端发送验证码的表示类
 */

public class SendVerCodePresenter extends SendVerCodeContract.Presenter {

    private static final String TAG = "SendVerCodePresenter";

    /**
     * Binds a phone number without a token. On the CommonMtopRequest path the params map must be
     * mutable, because apiVersion is written into it.
     */
    @Override
    public void sendVerCodeToServer(Map<String, String> params) {

        // The indicator is shown before the branch, so both paths must end in stopLoading, which
        // each _onNext and _onError below does.
        mView.showLoading("");
        // The flag is read on every call, so its value at call time chooses the path.
        if (!AppConfig.MtopEnabled()) {
            // The model already applies RxSchedulers.io_main(), so no scheduler calls are added
            // here.
            mRxManage.add(mModel.sendVerCode(params)
                    .map(new ResultFuncImpl<BindPhoneResponse>())
                    .subscribe(new RxSubscriber<BindPhoneResponse>(mContext) {

                        @Override
                        protected void _onNext(BindPhoneResponse verCodeResponse) {
                            Log.d(TAG, "_onNext() called with: verCodeResponse = [" + verCodeResponse + "]");
                            if (null != verCodeResponse) {
                                // isOs() alone decides success. A non-null reply with isOs() false
                                // still reaches bindMobileFail as the whole object.
                                if (verCodeResponse.isOs()) {
                                    mView.bindMobileSuccess(verCodeResponse);
                                } else {
                                    mView.bindMobileFail(verCodeResponse);
                                }
                            } else {
                                // bindMobileFail receives null both for an empty reply and for any
                                // error in _onError, so View implementations must accept null.
                                mView.bindMobileFail(null);
                            }
                            mView.stopLoading();
                        }

                        @Override
                        protected void _onError(String errorCode, String errorMsg) {
                            // RxSubscriber's own error handling runs before the view is told.
                            super._onError(errorCode, errorMsg);
                            Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                            mView.bindMobileFail(null);
                            mView.stopLoading();
                        }
                    }));
        } else {
            // apiVersion is written into the caller's map, so the caller sees the extra key
            // afterwards, and an unmodifiable map would make put throw.
            params.put("apiVersion", "1");
            // This path bypasses the model, so it sets its own schedulers. The request subscribes
            // on Schedulers.io(), while ResultFunMap and the view callbacks run on the Android
            // main thread.
            mRxManage.add(
                    new CommonMtopRequest("mtop.damai.wireless.login.handleThirdLogin", "1.0", false)
                    .request(params, mContext)
                            .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<BindPhoneResponse>(mContext, BindPhoneResponse.class) {

                        @Override
                        protected void _onNext(BindPhoneResponse verCodeResponse) {
                            Log.d(TAG, "_onNext() called with: verCodeResponse = [" + verCodeResponse + "]");
                            if (null != verCodeResponse) {
                                if (verCodeResponse.isOs()) {
                                    mView.bindMobileSuccess(verCodeResponse);
                                } else {
                                    mView.bindMobileFail(verCodeResponse);
                                }
                            } else {
                                mView.bindMobileFail(null);
                            }
                            mView.stopLoading();
                        }

                        @Override
                        protected void _onError(String errorCode, String errorMsg) {
                            // Unlike the model path, this handler does not call super._onError
                            // before notifying the view.
                            Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                            mView.bindMobileFail(null);
                            mView.stopLoading();
                        }
                
                        // The empty body means completion adds nothing beyond the _onNext or
                        // _onError handling above.
                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }


    /**
     * Token bind, always through the model. Success needs a non-null data object whose isResult()
     * is true and whose code is exactly 1.
     */
    @Override
    public void sendVerCodeToServer(String token,Map<String, String> params) {

        mView.showLoading("");
        mRxManage.add(mModel.sendVerDmAccountCode(token,params)
                .map(new ResultFuncImpl<BindPhoneResponse>())
                .subscribe(new RxSubscriber<BindPhoneResponse>(mContext) {

                    @Override
                    protected void _onNext(BindPhoneResponse verCodeResponse) {
                        Log.d(TAG, "_onNext() called with: verCodeResponse = [" + verCodeResponse + "]");
                        // A null reply or a reply without data both lead to bindMobileFail(null).
                        if (null != verCodeResponse && null != verCodeResponse.getData()) {
                            // For example, isResult() true with code 2 goes to bindMobileFail with
                            // the full reply, and so does code 1 with isResult() false.
                            if (verCodeResponse.getData().isResult() && 1 == verCodeResponse.getData().getCode()) {
                                mView.bindMobileSuccess(verCodeResponse);
                            } else {
                                mView.bindMobileFail(verCodeResponse);
                            }
                        } else {
                            mView.bindMobileFail(null);
                        }
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                        mView.bindMobileFail(null);
                        mView.stopLoading();
                    }
                }));
    }
    
    /**
     * Uses the same success rule as the token bind above, but a success also stores the returned
     * login key.
     */
    @Override
    public void sendVerCodeToServerUnbind(String token,Map<String, String> params) {
        
        mView.showLoading("");
        mRxManage.add(mModel.sendVerCodeUnbind(token,params)
                .map(new ResultFuncImpl<BindPhoneResponse>())
                .subscribe(new RxSubscriber<BindPhoneResponse>(mContext) {
                    
                    @Override
                    protected void _onNext(BindPhoneResponse verCodeResponse) {
                        Log.d(TAG, "_onNext() called with: verCodeResponse = [" + verCodeResponse + "]");
                        if (null != verCodeResponse && null != verCodeResponse.getData()) {
                            if (verCodeResponse.getData().isResult() && 1 == verCodeResponse.getData().getCode()) {
                                mView.bindMobileSuccess(verCodeResponse);
                                // This runs after bindMobileSuccess, so the view callback executes
                                // before the key is stored. A null or empty key skips both the
                                // store and the DplusManager call.
                                if (!TextUtils.isEmpty(verCodeResponse.getData().getLoginkey())) {
                                    DamaiShareperfence.setLoginKey(verCodeResponse.getData().getLoginkey());
                                    DplusManager.dplusLoginSuccessProperty(SendVerCodePresenter.this.mContext, verCodeResponse.getData().getLoginkey());
                                }
                            } else {
                                mView.bindMobileFail(verCodeResponse);
                            }
                        } else {
                            mView.bindMobileFail(null);
                        }
                        mView.stopLoading();
                    }
                    
                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                        mView.bindMobileFail(null);
                        mView.stopLoading();
                    }
                }));
    }

    /**
     * Requests a verification code. context is final so the anonymous subscribers can read it for
     * the fallback error text. No loading indicator is shown or dismissed on this path.
     */
    @Override
    public void loadVerCodeFromServer(final Context context, Map<String, String> map) {
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.loadVerCodeFromServer(map)
                    .map(new ResultFuncImpl<LoadVerCodeResponse>())
                    .subscribe(new RxSubscriber<LoadVerCodeResponse>(mContext) {

                        @Override
                        protected void _onNext(LoadVerCodeResponse verCodeResponse) {
                            Log.d(TAG, "_onNext() called with: verCodeResponse = [" + verCodeResponse + "]");
                            if (null != verCodeResponse) {
                                // isData() is the only success test. Any other non-null reply
                                // reaches loadVerCodeFail unchanged, whichever branch below is
                                // taken.
                                if (verCodeResponse.isData()) {
                                    mView.loadVerCodeSuccess();
                                } else {
                                    if (1 == verCodeResponse.getTongdunErrorCode()) {
                                        mView.loadVerCodeFail(verCodeResponse);
                                    } else if (2 == verCodeResponse.getTongdunErrorCode()) {
                                        mView.loadVerCodeFail(verCodeResponse);
                                    } else {
                                        mView.loadVerCodeFail(verCodeResponse);
                                    }
                                }
                            } else {
                                // A null reply is replaced by a fresh response carrying the
                                // text_send_ver_code_fail string, so on both paths the view never
                                // receives null from this method.
                                LoadVerCodeResponse verCodeErrorResponse = new LoadVerCodeResponse();
                                verCodeErrorResponse.setError(context.getString(R.string.text_send_ver_code_fail));
                                mView.loadVerCodeFail(verCodeErrorResponse);
                            }
                        }

                        @Override
                        protected void _onError(String errorCode, String errorMsg) {
                            super._onError(errorCode, errorMsg);
                            Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                            LoadVerCodeResponse verCodeErrorResponse = new LoadVerCodeResponse();
                            if ("".equals(errorCode)) {
                                verCodeErrorResponse.setError(errorCode);
                                mView.loadVerCodeFail(verCodeErrorResponse);
                            } else {
                                // A null or non-empty error code gets the generic failure text
                                // from resources.
                                verCodeErrorResponse.setError(context.getString(R.string.text_send_ver_code_fail));
                                mView.loadVerCodeFail(verCodeErrorResponse);
                            }
                        }
                    }));
        } else {
            // As in the bind method, apiVersion is written into the caller's map before sending.
            map.put("apiVersion", "1");
            // This branch uses the context parameter, not mContext, for both the request and the
            // subscriber.
            mRxManage.add(
                    new CommonMtopRequest("mtop.damai.wireless.login.sendVerifyCode", "1.0", false)
                    .request(map, context)
                            .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<LoadVerCodeResponse>(context, LoadVerCodeResponse.class) {

                        @Override
                        protected void _onNext(LoadVerCodeResponse verCodeResponse) {
                            Log.d(TAG, "_onNext() called with: verCodeResponse = [" + verCodeResponse + "]");
                            if (null != verCodeResponse) {
                                if (verCodeResponse.isData()) {
                                    mView.loadVerCodeSuccess();
                                } else {
                                    if (1 == verCodeResponse.getTongdunErrorCode()) {
                                        mView.loadVerCodeFail(verCodeResponse);
                                    } else if (2 == verCodeResponse.getTongdunErrorCode()) {
                                        mView.loadVerCodeFail(verCodeResponse);
                                    } else {
                                        mView.loadVerCodeFail(verCodeResponse);
                                    }
                                }
                            } else {
                                LoadVerCodeResponse verCodeErrorResponse = new LoadVerCodeResponse();
                                verCodeErrorResponse.setError(context.getString(R.string.text_send_ver_code_fail));
                                mView.loadVerCodeFail(verCodeErrorResponse);
                            }
                        }

                        @Override
                        protected void _onError(String errorCode, String errorMsg) {
                            Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                            LoadVerCodeResponse verCodeErrorResponse = new LoadVerCodeResponse();
                            // An empty error code passes the server's errorMsg through to the
                            // view. Any other code, for example "500", or a null code, gets the
                            // generic resource text instead.
                            if ("".equals(errorCode)) {
                                verCodeErrorResponse.setError(errorMsg);
                                mView.loadVerCodeFail(verCodeErrorResponse);
                            } else {
                                verCodeErrorResponse.setError(context.getString(R.string.text_send_ver_code_fail));
                                mView.loadVerCodeFail(verCodeErrorResponse);
                            }
                        }
                
                        // Overridden with an empty body, so completion triggers nothing after the
                        // handlers above.
                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }
}
