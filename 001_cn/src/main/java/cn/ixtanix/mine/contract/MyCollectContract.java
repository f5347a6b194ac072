/*
 * Declares the model, presenter and view for the collection list screen: the presenter requests
 * pages of collected items and changes follow relations, while the view receives the list, the
 * follow result, or an error code and message.
 */
package cn.ixtanix.mine.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.mine.model.CollectionListResult;

import com.android.alibaba.ip.runtime.IpChange;

//我的收藏
public interface MyCollectContract {
    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public static transient /* synthetic */ IpChange $ipChange;

        /**
         * pageNo is the page of the collection list to request.
         */
        public abstract void getCollectListRequest(long pageNo);

        public abstract void updateFollowRelation(int operateType, String targetId, String targetType);
    }

    interface View extends BaseDamaiView {
        void returnCollectList(CollectionListResult collectionListResult);

        void returnFailFollowResult(String errCode, String errMsg);

        void returnFollowResult(FollowDataBean followDataBean);
    }
}
