package cn.ixtanix.evaluate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.evaluate.contract.EvaluateListContract;
import cn.ixtanix.evaluate.model.EvaluateListModel;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import tb.EvaluateItemBean;

/**
 * A show's evaluations, a page at a time from {@link EvaluateListModel}: the title row with the
 * total, the evaluations, and the bottom row once all are shown.
 */
public class EvaluateListFragment extends Fragment {

    private EvaluateListContract.Model mModel = new EvaluateListModel();
    private EvaluateListAdapter mAdapter;
    private EvaluateItemDataBinder.EvaluateItemUTReportListener mUtDataConfiger;
    private View mEmptyView;
    private String mItemId;
    private String mIpId;
    private int mPageIndex = 1;
    private int mShown;
    private boolean mLoading;
    private boolean mLoadCompleted;

    public static EvaluateListFragment getInstance(String projectId, String ipId) {
        EvaluateListFragment fragment = new EvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("ipId", ipId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEvalutateItemClickUTData(EvaluateItemDataBinder.EvaluateItemUTReportListener listener) {
        mUtDataConfiger = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.evaluate_list_fragment, container, false);
        if (getArguments() != null) {
            mItemId = getArguments().getString("projectId");
            mIpId = getArguments().getString("ipId");
        }
        mEmptyView = rootView.findViewById(R.id.evaluate_empty);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.evaluate_recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new EvaluateListAdapter((DamaiBaseActivity) getActivity(), mItemId);
        mAdapter.setUTReportListener(mUtDataConfiger);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!mLoading && !mLoadCompleted
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mPageIndex++;
                    fetch();
                }
            }
        });
        fetch();
        return rootView;
    }

    private void fetch() {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", mItemId);
        if (!TextUtils.isEmpty(mIpId)) {
            params.put("ipId", mIpId);
        }
        params.put("targetType", "0");
        params.put("commentType", "32");
        params.put("pageIndex", String.valueOf(mPageIndex));
        mLoading = true;
        mModel.getCommentsList(params).subscribe(new Action1<CommentsResultBean>() {
            @Override
            public void call(CommentsResultBean result) {
                mLoading = false;
                show(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mLoading = false;
                if (mPageIndex == 1) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mPageIndex--;
                }
            }
        });
    }

    private void show(CommentsResultBean result) {
        if (!isAdded() || result == null) {
            return;
        }
        List<CommentsItemBean> comments = result.getData();
        List<EvaluateItemBean> rows = new ArrayList<>();
        if (mPageIndex == 1 && comments != null && !comments.isEmpty()) {
            EvaluateItemBean title = new EvaluateItemBean(VEvaluateListAdapter.COMMENT_TYPE_COMMENT_TITLE);
            title.setTitle(getString(R.string.evaluate_list_title));
            title.setTotal(result.getTotal());
            rows.add(title);
        }
        if (comments != null) {
            for (CommentsItemBean comment : comments) {
                EvaluateItemBean row = new EvaluateItemBean(VEvaluateListAdapter.COMMENT_TYPE_COMMENT_ITEM);
                row.setCommentsItem(comment);
                if (result.getProjectInfo() != null) {
                    row.setPosterUrl(result.getProjectInfo().getProjectPoster());
                    row.setProjectName(result.getProjectInfo().getProjectName());
                }
                rows.add(row);
            }
            mShown += comments.size();
        }
        if (comments == null || comments.isEmpty() || mShown >= result.getTotal()) {
            mLoadCompleted = true;
            if (mShown > 0) {
                rows.add(new EvaluateItemBean(VEvaluateListAdapter.COMMENT_TYPE_COMMENT_BOTTOM));
            }
        }
        if (mPageIndex == 1) {
            mAdapter.setData(rows);
        } else {
            mAdapter.addData(rows);
        }
        mEmptyView.setVisibility(mShown == 0 ? View.VISIBLE : View.GONE);
    }
}
