/*
 * Defines the MVP contract for the profile screen: the presenter takes string parameter maps for
 * profile and feed requests, the model returns them as Observables, and the view receives the
 * parsed responses.
 */
package cn.ixtanix.mine.userprofile.cuser;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.bean.UserResponse;

import java.util.Map;

import rx.Observable;

public interface UserProfileContact {

    interface View extends BaseDamaiView {

        void updateProfile(UserResponse obj);

        void updateFeedsList(FeedsResponse obj);

    }

    /**
     * An abstract class rather than an interface, so it can extend BasePresenter bound to this
     * View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getUserInfo(Map<String, String> params);

        public abstract void getFeeds(Map<String, String> params);
    }

    interface Model extends BaseModel {

        Observable<UserResponse> getUserInfo(Map<String, String> params);

        Observable<FeedsResponse> getFeeds(Map<String, String> params);

    }
}
