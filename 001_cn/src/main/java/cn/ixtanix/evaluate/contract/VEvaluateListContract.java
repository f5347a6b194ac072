/*
 * Ties the evaluation list screen together. View receives lists, header data, tips, errors and the
 * entry view. The abstract Presenter is bound to that View and a Model and takes the item and ip
 * IDs through initExtras. Model adds nothing to BaseModel.
 */
package cn.ixtanix.evaluate.contract;

import cn.ixtanix.comment.bean.CommentPerformInfoBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.EvaluateItemBean;

public interface VEvaluateListContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        public static transient IpChange $ipChange;

        public abstract void fetchData();

        public abstract void refresh();

        public abstract void loadMore();

        /**
         * The shown presenter stores these IDs and reads them each time it builds a request.
         */
        public abstract void initExtras(long mItemId, String mIpId);
    }

    interface Model extends BaseModel {

    }

    interface View extends BaseDamaiView {

        /**
         * Called with a complete first page; it replaces the list.
         */
        void renturnVEvaluateList(List<EvaluateItemBean> list);

        /**
         * Called with rows from a later page; they are appended.
         */
        void addAndRefreshVEvaluateList(List<EvaluateItemBean> list);

        void refreshCommentProjectHeader(CommentsResultBean bean);

        void stopRefreshing();

        void showTip(String tip);

        void returnVEvaluateListError(String error, String code);

        void hideEmptyView();

        void showEntryView(CommentPerformInfoBean info);
    }
}
