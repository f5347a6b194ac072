/*
 * Shows a single introduction list, either promotions or ticket support tags, chosen by an integer
 * type in the fragment arguments. initView reads the type and the project id, sets the title,
 * builds the matching adapter and wires the complete button to report that type to a listener. The
 * listener comes from the parent fragment or is set directly. onActivityCreated picks an analytics
 * page builder from the same type.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.PromotionAdapter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.SupportTagsAdapter;
import cn.ixtanix.trade.ut.ProjectDetailUT.ProjectDetailPageUTHelper;

import java.util.List;

public class ProjectDetailsIntroduceFragment extends DamaiBaseMvpFragment {

    public static final String ARGUMENT_KEY_TYPE = "type";
    public static final String ARGUMENT_KEY_ID = "projectId";
    public static final String ARGUMENT_KEY_SUPPORT_TAGS = "tags";
    public static final String ARGUMENT_KEY_PROMOTIONS = "promotions";

    /**
     * Values for the "type" argument. Purchase notice (3) has no case in initView, so it gets no
     * title and no adapter.
     */
    public static final int TYPE_PROMOTIONS = 1;
    public static final int TYPE_SUPPORT_TAGS = 2;
    public static final int TYPE_PURCHASE_NOTICE = 3;
    private long projectId;
    private int type;
    private RecyclerView.Adapter adapter;
    private List<ProjectExtendInfoBean.PromotionsBean> projPromotionses;
    private List<ProjectDetailsTicketTag> ticketTags;
    private RecyclerView recyclerView;
    private TextView introduceTitle;
    private TextView mTvComplete;
    /**
     * Taken from the parent in onAttach and replaceable through setOnCompleteClickListener.
     */
    private OnCompleteClickListener mOnCompleteClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null) {
            // The cast is unchecked, so a parent that does not implement OnCompleteClickListener
            // throws ClassCastException here. With no parent, the listener keeps whatever was set
            // directly.
            mOnCompleteClickListener = (OnCompleteClickListener) getParentFragment();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_details_introduce_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        introduceTitle = rootView.findViewById(R.id.introduce_title);
        recyclerView = rootView.findViewById(R.id.introduce_list);
        mTvComplete = rootView.findViewById(R.id.trade_project_purchase_notice_complete_tv);

        Bundle bundle = getArguments();
        // Arguments must be present, because getInt is called on the bundle directly. A missing
        // type gives -1, and the whole setup below is skipped.
        type = bundle.getInt(ARGUMENT_KEY_TYPE, -1);
        projectId = bundle.getLong(ARGUMENT_KEY_ID, 0);

        if (type != -1) {
            switch (type) {
                case TYPE_PROMOTIONS:
                    introduceTitle.setText("优惠说明");
                    projPromotionses = (List<ProjectExtendInfoBean.PromotionsBean>) bundle.getSerializable(ARGUMENT_KEY_PROMOTIONS);
                    adapter = new PromotionAdapter(getActivity(), projPromotionses);
                    break;
                case TYPE_SUPPORT_TAGS:
                    introduceTitle.setText("票务说明");
                    ticketTags = (List<ProjectDetailsTicketTag>) bundle.getSerializable(ARGUMENT_KEY_SUPPORT_TAGS);
                    adapter = new SupportTagsAdapter(getActivity(), ticketTags);
                    break;
            }

            // Attached for every type other than -1, including types with no adapter. The click
            // passes the type back unchanged.
            mTvComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCompleteClickListener != null) {
                        mOnCompleteClickListener.onCompleteClick(type);
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // adapter stays null for types without a case, so the RecyclerView is then given a
            // null adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    public void setOnCompleteClickListener(OnCompleteClickListener onCompleteClickListener) {
        mOnCompleteClickListener = onCompleteClickListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type is filled in initView, so this choice holds only if initView has already run.
        // Support tags map to the purchase-notice page builder and promotions to the
        // preferential-explain builder. Other types set no builder.
        if (type == TYPE_SUPPORT_TAGS) {
            //票通知
            setDamaiUTKeyBuilder(ProjectDetailPageUTHelper.getPagePurchaseNoticeBuilder(projectId));
        } else if (type == TYPE_PROMOTIONS) {
            setDamaiUTKeyBuilder(ProjectDetailPageUTHelper.getPagePreferentialExplainBuilder(projectId));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleError(int type) {

    }
}
