/*
 * Runs the account-merge request and the merge-status query, and reports each outcome to the View.
 * Both methods show a loading indicator, map the model's Result stream through ResultFuncImpl and
 * register the subscription with mRxManage. In both _onNext and _onError, each calls one View
 * callback and then stopLoading. Threading comes from the model's RxSchedulers.io_main() step.
 * mView, mModel, mContext and mRxManage come from BasePresenter and must be set before either
 * method runs, because both methods dereference them immediately.
 */
package cn.ixtanix.login.presenter;

import android.util.Log;

import cn.ixtanix.login.bean.AccountMergeResponse;
import cn.ixtanix.login.bean.AccountQueryResponse;
import cn.ixtanix.login.contract.AccountMergeContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

public class AccountMergePresenter extends AccountMergeContract.Presenter {
    private static final String TAG = "AccountMergePresenter";

    @Override
    public void accountMergeMessage(Map<String, String> mapMerge) {
        // The indicator is shown first, and every exit of the subscriber below calls stopLoading
        // to match it.
        mView.showLoading("");
        mRxManage.add(mModel.accountMerge(mapMerge)
                .map(new ResultFuncImpl<AccountMergeResponse>())
                .subscribe(new RxSubscriber<AccountMergeResponse>(mContext) {

                    @Override
                    protected void _onNext(AccountMergeResponse responseMerge) {
                        Log.d(TAG, "_onNext() called with: AccountMergeResponse = [" + responseMerge + "]");
                        if (null != responseMerge) {
                            // isSuccess() picks the branch. On success, the three reply fields are
                            // passed to the view unchanged.
                            if (responseMerge.isSuccess()) {
                                //账号合并成功
                                mView.loadAccountMergeSuccess(responseMerge.isNeedDelayQuery(),responseMerge.getLoginkey(),responseMerge.isMobileBindAlipay());
                            } else {
                                //账号合并失败
                                mView.loadAccountMergeFail(responseMerge.getMsg());
                            }
                        } else {
                            //账号合并失败
                            mView.loadAccountMergeFail(null);
                        }
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        super._onError(code, error);
                        Log.d(TAG, "_onError() called with: errorCode = [" + code + "], errorMsg = [" + error + "]");
                        // Transport and server errors reuse the same failure callback, with the
                        // text handed to _onError.
                        mView.loadAccountMergeFail(error);
                        mView.stopLoading();
                    }
                }));
    }



    @Override
    public void accountQueryMessage(Map<String,String> mapQuery) {
        mView.showLoading("");
        mRxManage.add(mModel.accountQuery(mapQuery)
                .map(new ResultFuncImpl<AccountQueryResponse>())
                .subscribe(new RxSubscriber<AccountQueryResponse>(mContext) {

                    @Override
                    protected void _onNext(AccountQueryResponse response) {
                        Log.d(TAG, "_onNext() called with: AccountQueryResponse = [" + response + "]");
                        if (null != response) {
                            // All three conditions must hold: isOs() is true, data is present and
                            // the merge status is not 0. For example, isOs() true with status 0
                            // reports failure with the full reply, while status 1 counts as
                            // success.
                            if(response.isOs() && response.getData() != null && response.getData().getMergeStatus() != 0) {
                                mView.loadAccountQuerySuccess(response);
                            } else {
                                mView.loadAccountQueryFail(response);
                            }
                        } else {
                            // Here response is null, and _onError below also passes null, so
                            // loadAccountQueryFail must accept null.
                            mView.loadAccountQueryFail(response);
                        }
                        mView.stopLoading();
                    }
                    @Override
                    protected void _onError(String code, String error) {
                        super._onError(code, error);
                        Log.d(TAG, "_onError() called with: errorCode = [" + code + "], errorMsg = [" + error + "]");
                        mView.loadAccountQueryFail(null);
                        mView.stopLoading();
                    }
                }));
    }
}
