/*
 * Shows either the purchase notice or the warm prompt as a fixed list. newInstance packs the
 * beans, the type and the project id into the fragment arguments, and onCreate unpacks them into
 * fields. initRecyclerView then hands the beans to the adapter. onActivityCreated uses the type to
 * pick the tracking key builder for the project. The arguments must be read before the view is
 * built, because the adapter takes the bean list when the view is set up.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectNoticeBaseBean;
import cn.ixtanix.trade.ut.ProjectDetailUT.ProjectDetailPageUTHelper;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;

/**
 * des : 订票须知和温馨提示。
 */

public class ProjectDetailNoticeFragment extends DamaiBaseMvpFragment {

    private IRecyclerView iRecyclerView;
    private ProjectDetailNoticeAdapter mDialogAdapter;

    private ArrayList<ProjectNoticeBaseBean> noticeBaseBeans;


    // 购票须知。
    public static final int TYPE_PURCHASE_NOTICE = 0;
    // 温馨提示。
    public static final int TYPE_WARM_PROMPT = 1;
    /**
     * Holds one of the two TYPE constants, or -1 when the arguments carry no type.
     */
    private int type;

    private long mProjectId;  // ut数据


    public static ProjectDetailNoticeFragment newInstance(int type,
                                                          long projectId,
                                                          ArrayList<ProjectNoticeBaseBean> noticeBaseBeans){
        ProjectDetailNoticeFragment projectDetailNoticeFragment = new ProjectDetailNoticeFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in initData.
        args.putSerializable("datas",noticeBaseBeans);  // ArrayList<ProjectNoticeBaseBean>
        args.putInt("type",type);
        args.putLong("projectId",projectId);
        projectDetailNoticeFragment.setArguments(args);
        return projectDetailNoticeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the fragment lifecycle, onCreate runs before the view is created, so noticeBaseBeans
        // is already filled when initRecyclerView builds the adapter.
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            noticeBaseBeans = (ArrayList<ProjectNoticeBaseBean>) bundle.getSerializable("datas")
                    ;
            // A missing type gives -1, which matches neither constant, so onActivityCreated sets
            // no tracking builder.
            type = bundle.getInt("type",-1);
            mProjectId = bundle.getLong("projectId")
                    ;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_detail_notice_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // rootView is the inflated getLayoutResource layout, supplied by the base fragment.
        iRecyclerView = rootView.findViewById(R.id.irc);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDialogAdapter = new ProjectDetailNoticeAdapter(getActivity(),noticeBaseBeans);
        iRecyclerView.setAdapter(mDialogAdapter);
        // The list is complete and does not change, so pull-to-refresh and load-more are turned
        // off and the load-more footer is hidden.
        iRecyclerView.setRefreshEnabled(false);
        iRecyclerView.setIsAutoToDefault(false);
        iRecyclerView.setOnLoadMoreListener(null);
        iRecyclerView.setLoadMoreEnabled(false);
        iRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // For example, type 0 selects the purchase-notice builder and type 1 selects the
        // warm-prompt builder, each keyed by mProjectId.
        if(type == TYPE_PURCHASE_NOTICE){
            setDamaiUTKeyBuilder(ProjectDetailPageUTHelper.getPagePurchaseNoticeBuilder(mProjectId));
        }
        else if(type == TYPE_WARM_PROMPT){
            setDamaiUTKeyBuilder(ProjectDetailPageUTHelper.getPageWarmPromptBuilder(mProjectId));
        }
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void handleError(int code) {

    }
}
