/*
 * Declares the account-merge contract. The Model builds two Observables of Retrofit Result
 * wrappers from string maps: one for the merge request and one for the merge-status query. The
 * Presenter's two abstract methods drive those calls, and the View gets a success and a failure
 * callback for each. A merge success carries a delay-query flag, a login key and a mobile-bind
 * flag, while query outcomes arrive as the whole response.
 */
package cn.ixtanix.login.contract;

import cn.ixtanix.login.bean.AccountMergeResponse;
import cn.ixtanix.login.bean.AccountQueryResponse;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface AccountMergeContract {

    interface Model extends BaseModel {
        Observable<Result<AccountMergeResponse>> accountMerge(Map<String, String> mapMerge);
        Observable<Result<AccountQueryResponse>> accountQuery(Map<String, String> mapQuery);
    }

    interface View extends BaseView {

        void loadAccountMergeSuccess(boolean isNeedDelayQuery, String loginKey,boolean isMobileBindAlipay);

        void loadAccountMergeFail(String error);

        void loadAccountQuerySuccess(AccountQueryResponse queryResponse);

        void loadAccountQueryFail(AccountQueryResponse queryResponse);
    }

    abstract class Presenter extends BasePresenter<AccountMergeContract.View, AccountMergeContract.Model> {

        public abstract void accountMergeMessage(Map<String, String> mapMerge);
        public abstract void accountQueryMessage(Map<String, String> mapQuery);
    }
}
