/*
 * Defines the contract for the consumer profile screen. The Model returns Rx Observables of the
 * combined profile data and of paged feeds, the View receives those results plus an empty-state
 * signal, and the Presenter ties the two together through BasePresenter.
 */
package cn.ixtanix.mine.userprofile.cuser;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.mine.userprofile.bean.CombData;
import cn.ixtanix.mine.userprofile.cuser.bean.FeedsListBean;

import java.util.Map;

import rx.Observable;

public interface CUserProfileContact {

    interface Model extends BaseModel {
        Observable<CombData> getUserProfile(Map<String, String> map);
        /**
         * In the fragment, listType 1 asks for the user's own feeds and 2 for liked items, with
         * pageNo counting from 1.
         */
        Observable<FeedsListBean> getUserFeeds(String userId,int listType,int pageNo);
    }

    interface View extends BaseDamaiView{
        void updateProfile(CombData data);
        void updateFeedsList(FeedsListBean list);
        /**
         * myself tells the view whether the profile belongs to the signed-in user, which changes
         * the empty placeholder image.
         */
        void showEmptyView(boolean myself);
    }

    /**
     * 连接View、Model
     */
    abstract class Presenter extends BasePresenter<View, Model>{

    }


}
