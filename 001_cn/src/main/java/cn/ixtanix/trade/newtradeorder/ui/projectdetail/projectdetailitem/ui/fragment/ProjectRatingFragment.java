/*
 * Shows a rating-explanation popup as a fragment. newInstance packs a project id, a title and a
 * list of title/description comment beans into arguments. initView unpacks them, sets the title
 * and fills a non-paging list through RatingCommentAdapter, where each RatingItemViewHolder row
 * shows one bean and gets vertical padding chosen by its position. The close view reports back to
 * the parent fragment, which onAttach takes as the OnCompleteListener, so the fragment must be
 * nested inside one that implements it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCompleteListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectRatCommenBean;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分说明pop浮层
 */

public class ProjectRatingFragment extends DamaiBaseMvpFragment  {

    private DMIconFontTextView mTvComplete;
    private IRecyclerView mRecyclerView;
    private TextView mTvTitle;
    private RatingCommentAdapter mRatingCommnetAdapter;
    /**
     * The same list instance the adapter reads; initExtraData fills it from arguments before the
     * adapter is built.
     */
    private ArrayList<ProjectRatCommenBean.commentBean> mRatingCommentList;
    private View.OnClickListener mOnCompleteClickListener;
    /**
     * Set in onAttach from the parent fragment and called when the close view is tapped.
     */
    private OnCompleteListener mOnCompleteListener;
    private String mRatingTitle;
    private String mProjectId;


    /**
     * Stores the three values under the keys that initExtraData reads back, so the key strings in
     * both methods must stay in step.
     */
    public static final ProjectRatingFragment newInstance(String projectId,String title, ArrayList<ProjectRatCommenBean.commentBean> commonList) {
        ProjectRatingFragment fragment = new ProjectRatingFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("title", title);
        bundle.putParcelableArrayList("commonlist", commonList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent that does not implement OnCompleteListener throws ClassCastException here,
        // which is swallowed, so this call leaves the field unset.
        try {
            mOnCompleteListener = (OnCompleteListener) getParentFragment();
        } catch (ClassCastException e) {

        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.project_item_pop_support_service_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: initViews reads the title and list loaded by initExtraData, and
        // setupListeners attaches the listener that initListeners creates. Swapping either pair
        // would show no data or attach null.
        initExtraData();
        initViews();
        initListeners();
        setupListeners();
    }


    private void initExtraData() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mRatingCommentList = arguments.getParcelableArrayList("commonlist");
            // The default title is used when the key is missing or maps to null, so a null title
            // passed to newInstance still shows the default.
            mRatingTitle = arguments.getString("title", "评分说明");
            mProjectId = arguments.getString("projectId", "0");
        }
    }

    private void initViews() {
        mTvTitle= (TextView) rootView.findViewById(R.id.layer_title);
        mTvTitle.setText(mRatingTitle);
        mTvComplete = (DMIconFontTextView) rootView.findViewById(R.id.layer_close);
        mRecyclerView = (IRecyclerView) rootView.findViewById(R.id.project_support_service_irc);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more are disabled, so the list shows only the items passed in
        // through arguments.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setIsAutoToDefault(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setOnLoadMoreListener(null);
        mRecyclerView.setLoadMoreFooterView(R.layout.project_item_pop_load_more_layout);
        mRatingCommnetAdapter=new RatingCommentAdapter(getActivity(),mRatingCommentList);
        mRecyclerView.setAdapter(mRatingCommnetAdapter);
    }

    private void initListeners() {
        mOnCompleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 3, TYPE_COMPLETE_SUPPORT_SERVICE, to the parent listener.
                mOnCompleteListener.onComplete(OnCompleteListener.TYPE_COMPLETE_SUPPORT_SERVICE);
            }
        };
    }
    private void setupListeners() {
        mTvComplete.setOnClickListener(mOnCompleteClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleError(int methodName) {

    }
    /**
     * Binds each comment bean to a row. It keeps the caller's list reference, so later changes to
     * that list appear only after the adapter is notified.
     */
    public static class RatingCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<ProjectRatCommenBean.commentBean> comments;
        public RatingCommentAdapter(Context context, List<ProjectRatCommenBean.commentBean> comments) {
            this.context = context;
            this.comments = comments;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.project_item_pop_support_service_item_layout, parent
                    , false);
            return new RatingItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ProjectRatCommenBean.commentBean comment = comments.get(position);
            RatingItemViewHolder viewHolder = (RatingItemViewHolder) holder;
            // A null bean leaves the row untouched, so a recycled holder keeps its previous text
            // and padding.
            if (comment != null) {
                // The first row gets no top or bottom padding. With a single item, position 0 is
                // also the last index, so this branch wins and the lone row has no vertical
                // padding.
                if(position == 0) {
                    viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(),
                            0,
                            viewHolder.itemView.getPaddingRight(),
                            0);
                }else if(position == getItemCount() - 1){
                    // The last row gets DensityUtil.dip2px(context, 18.0F) on both top and bottom. Middle rows
                    // get it on top only.
                    viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(),
                            DensityUtil.dip2px(context,18.0F),
                            viewHolder.itemView.getPaddingRight(),
                            DensityUtil.dip2px(context,18.0F));
                }else{
                    // For five items, positions 1 to 3 land here.
                    viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(),
                            DensityUtil.dip2px(context,18.0F),
                            viewHolder.itemView.getPaddingRight(),
                            0);
                }
                viewHolder.tagNameView.setText(comment.title);
                viewHolder.tagDescView.setText(comment.desc);
            }
        }

        @Override
        public int getItemCount() {
            return ListUtil.size(comments);
        }
    }
    /**
     * Holds one row's title and description text views, looked up once when the holder is created.
     */
    public static class RatingItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tagNameView;
        public TextView tagDescView;


        public RatingItemViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            tagNameView = (TextView) itemView.findViewById(R.id.project_project_support_service_item_tag_name_tv);
            tagDescView = (TextView) itemView.findViewById(R.id.project_project_support_service_item_tag_desc_tv);
        }
    }
}
