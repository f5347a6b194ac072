/*
 * Requests a user's feed list and user info through the model and passes each result or failure on
 * to the view. Each subscription is registered with mRxManage. Both paths log the request
 * parameters and the outcome under the "netlog" tag.
 */
package cn.ixtanix.mine.userprofile.cuser;

import android.util.Log;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.bean.UserResponse;

import java.util.Map;

public class UserProfilePresenter extends UserProfileContact.Presenter {

    /**
     * Fixed error key that the view gets instead of the server's error code when the feed request
     * fails.
     */
    public static String LoadFeedError = "LoadFeedError";

    @Override
    public void getFeeds(final Map<String, String> parmas) {
        Log.d("netlog", "getfeeds request: " + parmas.toString());
        mRxManage.add(mModel.getFeeds(parmas).subscribe(new RxSubscriber<FeedsResponse>(mContext) {
            @Override
            protected void _onNext(FeedsResponse dataBean) {
                mView.updateFeedsList(dataBean);
                Log.d("netlog", "getfeeds response: " + dataBean.toString());
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                // The base subscriber's error handling runs before the view is told.
                super._onError(errorCode, errorMsg);
                // A feed failure reports LoadFeedError in place of errorCode, and the message is
                // passed through unchanged.
                mView.onNetError(LoadFeedError, errorMsg);
                Log.d("netlog", "getfeeds response error ");
            }
        }));

    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        Log.d("netlog", "getUserInfo req: " + map.toString());
        mRxManage.add(mModel.getUserInfo(map).subscribe(new RxSubscriber<UserResponse>(mContext) {
            @Override
            protected void _onNext(UserResponse dataBean) {
                mView.updateProfile(dataBean);
                Log.d("netlog", "getUserInfo response: " + dataBean.toString());
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                super._onError(errorCode, errorMsg);
                // Unlike the feed path, the server's own error code goes to the view as is.
                mView.onNetError(errorCode, errorMsg);
                Log.d("netlog", "getUserInfo response error ");
            }
        }));
    }


}
