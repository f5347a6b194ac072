/*
 * Loads paged evaluation comments for one item and pushes them to the view. refresh resets to page
 * 1 and fetches; loadMore advances the page unless the last row has been seen. On success, page 1
 * caches the project, repertoire and perform info, shows the header and entry view, and replaces
 * the list with a title row and comment rows, while later pages append rows. commentItemPosition
 * counts the rows handed out, and once it reaches the server total a footer row is added and
 * further loads stop.
 */
package cn.ixtanix.evaluate.presenter;

import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentPerformInfoBean;
import cn.ixtanix.comment.bean.CommentProjectInfoBean;
import cn.ixtanix.comment.bean.CommentRepertoireInfoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.util.CommentIdUtil;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.evaluate.contract.VEvaluateListContract;
import cn.ixtanix.evaluate.request.CommentListRequest;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import tb.EvaluateItemBean;

public class VEvaluateListPresenter extends VEvaluateListContract.Presenter {
    /**
     * When set, each method here forwards its signature string and arguments to this object and
     * returns its result.
     */
    public static transient IpChange $ipChange;

    /**
     * Page sent with each request, starting at 1. A value of 1 makes a response replace the list
     * instead of appending to it.
     */
    private int pageIndex = 1;

    /**
     * Index of the last comment row handed out across all pages. refresh sets it to -1 and
     * updateCommentList adds one per comment, so after n comments it holds n-1.
     */
    private int commentItemPosition;

    /**
     * Set once the footer row has been added; it makes loadMore return at once until refresh
     * clears it.
     */
    private boolean isLoadCompleted;

    private long mItemId;

    private String mIpId;

    /**
     * These three beans are cached from the page-1 response and used to fill every row built
     * afterwards.
     */
    private CommentRepertoireInfoBean repertoireInfo;

    private CommentPerformInfoBean performInfo;

    private CommentProjectInfoBean projectInfoBean;

    @Override
    public void initExtras(long mItemId, String mIpId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initExtras.(JLjava/lang/String;)V",
                    new Object[]{this, new Long(mItemId), mIpId});
            return;
        }

        this.mItemId = mItemId;
        this.mIpId = mIpId;
    }

    @Override
    public void fetchData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fetchData.()V",
                    new Object[]{this});
            return;
        }

        // Every value is sent as a string, and the ip id is added only when it is non-empty.
        CommentListRequest request = new CommentListRequest();
        request.itemId = String.valueOf(mItemId);
        if (!TextUtils.isEmpty(mIpId)) {
            request.ipId = mIpId;
        }
        request.targetType = String.valueOf(0);
        request.pageIndex = String.valueOf(pageIndex);
        request.commentType = String.valueOf(32);
        request.isQueryIpInfo = "true";
        request.isQueryProjectInfo = "true";
        request.onTop="true";
        request.isQueryCommentEntry=true;

        // Both callbacks stop the view's loading state before handing the result on.
        request.request(new DMMtopRequestListener<CommentsResultBean>(CommentsResultBean.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(CommentsResultBean commentsResultBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/comment/bean/CommentsResultBean;)V", new Object[]{this, commentsResultBean});
                    return;
                }

                mView.stopLoading();
                returnCommentsList(commentsResultBean);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                mView.stopLoading();
                returnCommentsListError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refresh.()V",
                    new Object[]{this});
            return;
        }

        // State is reset before fetching so the response is handled as a fresh first page.
        this.pageIndex = 1;
        commentItemPosition = -1;
        isLoadCompleted = false;
        fetchData();
    }

    @Override
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadMore.()V",
                    new Object[]{this});
            return;

        } else if (isLoadCompleted) {
            return;
        }
        // The index advances before the request and is rolled back if it fails.
        this.pageIndex++;
        fetchData();
    }

    private void returnCommentsList(CommentsResultBean commentsResultBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("returnCommentsList.(Lcn/ixtanix/comment/bean/CommentsResultBean;)V",
                    new Object[]{this, commentsResultBean});
            return;
        }

        // Header info is taken only from page 1; later pages keep the cached beans. A null result
        // on any page makes this method do nothing.
        if (this.pageIndex == 1 && commentsResultBean != null) {
            projectInfoBean = commentsResultBean.getProjectInfo();
            repertoireInfo = commentsResultBean.getRepertoireInfo();
            performInfo = commentsResultBean.getPerformInfo();
            mView.refreshCommentProjectHeader(commentsResultBean);

            mView.showEntryView(performInfo);
        }
        if (commentsResultBean != null) {
            List<CommentsItemBean> commentsItemBeans = commentsResultBean.getData();

            if (this.pageIndex == 1) {
                this.mView.stopRefreshing();
                List<EvaluateItemBean> evaluateItemData = new ArrayList<>();
                // The title row (type 1) is added only when the page has comments, so an empty
                // first page yields an empty list and the empty view.
                if (ListUtil.size(commentsItemBeans) > 0) {
                    EvaluateItemBean itemBean = new EvaluateItemBean(1);
                    itemBean.setTitle(mContext.getString(R.string.vevaluate_list_title));
                    itemBean.setTotal(commentsResultBean.getTotal());
                    evaluateItemData.add(itemBean);
                    evaluateItemData.addAll(updateCommentList(commentsItemBeans));
                }

                // Example: total 3 and page 1 brings 3 comments, so the position goes from -1 to
                // 2. Since 2+1 >= 3, the footer (type 2) is appended and loading stops. The size
                // check keeps a footer off an empty list.
                if ((commentItemPosition + 1) >= commentsResultBean.getTotal() && evaluateItemData.size() != 0) {
                    evaluateItemData.add(new EvaluateItemBean(2));
                    isLoadCompleted = true;
                }
                mView.renturnVEvaluateList(evaluateItemData);
                if (ListUtil.size(commentsItemBeans) > 0) {
                    this.mView.hideEmptyView();
                } else {
                    this.mView.showEmptyView();
                }
            } else {//下一页懒加载
                if (ListUtil.size(commentsItemBeans) > 0) {
                    this.mView.hideEmptyView();
                } else {//无数据了
                    // An empty later page adds no footer and does not set isLoadCompleted, so the
                    // next loadMore asks for the following page.
                    return;
                }
                List<EvaluateItemBean> evaluateItemData = updateCommentList(commentsItemBeans);
                if ((commentItemPosition + 1) >= commentsResultBean.getTotal() && evaluateItemData.size() != 0) {
                    evaluateItemData.add(new EvaluateItemBean(2));
                    isLoadCompleted = true;
                }
                mView.addAndRefreshVEvaluateList(evaluateItemData);
            }

        }
    }

    /**
     * Builds one type-0 row per comment, unchecked, filled with poster, ID and name from the
     * cached beans. Each row's position is its index within this page, so the first row of page 2
     * also gets 0.
     */
    private List<EvaluateItemBean> updateCommentList(List<CommentsItemBean> commentsItemBeans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("updateCommentList.(Ljava/util/List;)Ljava/util/List;",
                    new Object[]{this, commentsItemBeans});
        }

        List<EvaluateItemBean> evaluateItemData = new ArrayList<>();
        int count = ListUtil.size(commentsItemBeans);
        for (int i = 0; i < count; i++) {
            CommentsItemBean itemBean = commentsItemBeans.get(i);
            EvaluateItemBean evaluateItemBean = new EvaluateItemBean(0);
            evaluateItemBean.setCommentsItemBean(itemBean);
            evaluateItemBean.setChecked(false);
            if (projectInfoBean != null) {
                evaluateItemBean.setPosterUrl(projectInfoBean.getProjectPoster());
                evaluateItemBean.setProjectId(CommentIdUtil.parseId(projectInfoBean.getProjectId()));
                // The subtitle is preferred over the project name; if both are empty, no name is
                // set from the project info.
                if (!TextUtils.isEmpty(projectInfoBean.getSubTitle())) {
                    evaluateItemBean.setProjectName(projectInfoBean.getSubTitle());
                } else if (!TextUtils.isEmpty(projectInfoBean.getProjectName())) {
                    evaluateItemBean.setProjectName(projectInfoBean.getProjectName());
                }

            }
            // Repertoire values are applied after project values, so they win wherever both beans
            // are present.
            if (repertoireInfo != null) {
                evaluateItemBean.setProjectId(CommentIdUtil.parseId(repertoireInfo.getRepertoireId()));
                evaluateItemBean.setPosterUrl(repertoireInfo.getRepertoirePic());
                evaluateItemBean.setProjectName(repertoireInfo.getRepertoireName());
            }
            // This shared counter keeps growing across pages, unlike the per-page position below.
            commentItemPosition++;
            evaluateItemBean.setPosition(i);
            evaluateItemData.add(evaluateItemBean);
        }
        return evaluateItemData;
    }


    private void returnCommentsListError(String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("returnCommentsListError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
            return;
        }

        // A failed first page has nothing to roll back, so only the refresh indicator stops. An
        // empty message shows no tip.
        if (this.pageIndex == 1) {
            this.mView.stopRefreshing();
        } else {
            this.pageIndex--;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            this.mView.showTip(errorMsg);
        }
    }

    /**
     * Returns the value cached from the most recent page-1 response, or null before one has
     * arrived.
     */
    public CommentProjectInfoBean getProjectInfoBean() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CommentProjectInfoBean) ipChange.ipc$dispatch("getProjectInfoBean.()Lcn/ixtanix/comment/bean/CommentProjectInfoBean;",
                    new Object[]{this});
        }

        return projectInfoBean;
    }

    /**
     * Same caching as above; the view also receives this bean through showEntryView.
     */
    public CommentPerformInfoBean getPerformInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CommentPerformInfoBean) ipChange.ipc$dispatch("getPerformInfo.()Lcn/ixtanix/comment/bean/CommentPerformInfoBean;",
                    new Object[]{this});
        }

        return performInfo;
    }
}
