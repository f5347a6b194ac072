/*
 * Runs the profile and feed requests from the model and reports their outcome to the view. Each
 * method subscribes to the model's Observable and registers the subscription with mRxManage. On
 * success the bean goes to the matching view update method. On failure the base subscriber's error
 * handling runs first, and then the view's onNetError is called.
 */
package cn.ixtanix.mine.userprofile.cuser;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.mine.userprofile.bean.CombData;
import cn.ixtanix.mine.userprofile.cuser.bean.FeedsListBean;

import java.util.Map;

public class CUserProfilePresenter extends CUserProfileContact.Presenter {
    /**
     * This code replaces the server's error code when a feed load fails, so the view can tell feed
     * failures apart from profile failures, which pass their own code through.
     */
    public static String LoadFeedError = "LoadFeedError";

    public void getUserProfile(Map<String, String> map) {
        mRxManage.add(mModel.getUserProfile(map)
                .subscribe(new RxSubscriber<CombData>(mContext) {
                    @Override
                    protected void _onNext(CombData dataBean) {
                        mView.updateProfile(dataBean);
                    }
                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        mView.onNetError(errorCode, errorMsg);
                    }
                }));
    }

    public void getUserFeeds(String uid, int type, int pNo) {
        mRxManage.add(mModel.getUserFeeds(uid, type, pNo)
                .subscribe(new RxSubscriber<FeedsListBean>(mContext) {
                    @Override
                    protected void _onNext(FeedsListBean dataBean) {
                        mView.updateFeedsList(dataBean);
                    }
                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        mView.onNetError(LoadFeedError, errorMsg);
                    }
                }));
    }

}
