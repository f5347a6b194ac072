/*
 * Builds a two-page notice panel, purchase notes and warm-prompt tips, from either of two project
 * data shapes and shows it in a ViewPager with a tab indicator. Both factories reduce their input
 * to the same argument Bundle of notes, tags, project id and initial page, which initData reads
 * back when the base class calls initView. Each page and each tab appears only when its data is
 * present, tab clicks are reported to analytics with the project id, and the complete button
 * forwards to the parent fragment when that parent implements OnCompleteListener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsPurchaseNote;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectDetailDialogDataHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCompleteListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticTicketNoteBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticTipBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler.ProjectNoticeDataHolder;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.indicator.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情购票须知和温馨提示主页
 */
public class ProjectDetailNoticeMainFragment extends DamaiBaseMvpFragment {

    private ViewPager viewPager;
    private PagerIndicator pagerIndicator;
    private ProjectDetailNoticeMainAdapter mainAdapter;
    private TextView tvComplete;

    /**
     * Child pages in pager order. The notes page, when present, is added first, so a lone tips
     * page sits at position 0.
     */
    private List<ProjectDetailNoticeFragment> dialogFragments;

    private long projectId;
    /**
     * Index of the page to open first; -1, the default when the argument is absent, keeps the
     * pager on its first page.
     */
    private int displayPage;
    private ArrayList<ProjectDetailsTicketTag> tags;
    private ArrayList<ProjectDetailsPurchaseNote> notes;

    private OnCompleteListener mOnCompleteListener;
    private View.OnClickListener mOnCompleteClickListener;

    /**
     * The bean's lists are cast to ArrayList, so they must be ArrayList instances or the cast
     * throws ClassCastException; null lists pass through as null.
     */
    public static ProjectDetailNoticeMainFragment newInstance(long projectId, int displayPage,
            ProjectDetailsStaticBean projectDetailsStaticBean) {
        ProjectDetailNoticeMainFragment fragment = new ProjectDetailNoticeMainFragment();
        fragment.setArguments(getFragmentArguments(projectId, displayPage,
                (ArrayList<ProjectDetailsPurchaseNote>) projectDetailsStaticBean.getPurchaseNotes(),
                (ArrayList<ProjectDetailsTicketTag>) projectDetailsStaticBean.getTags()));
        return fragment;
    }

    /**
     * Converts the static-data beans to the purchase-note and ticket-tag types first, so both
     * factories produce identical arguments.
     */
    public static ProjectDetailNoticeMainFragment newInstance(long projectId, int displayPage, ProjectStaticDataBean data) {
        ProjectDetailNoticeMainFragment fragment = new ProjectDetailNoticeMainFragment();
        fragment.setArguments(getFragmentArguments(projectId, displayPage,
                convertTicketNotes(data.getTicketNotes()),
                convertTicketTags(data.getTips())));
        return fragment;
    }

    /**
     * These keys must match the ones initData reads back: "tags", "notes", "projectId" and
     * "displayPage". Null lists are stored as null.
     */
    private static Bundle getFragmentArguments(long projectId, int displayPage,
            ArrayList<ProjectDetailsPurchaseNote> notes, ArrayList<ProjectDetailsTicketTag> tags) {
        Bundle args = new Bundle();
        args.putSerializable("tags", tags);
        args.putSerializable("notes", notes);
        args.putLong("projectId", projectId);
        args.putInt("displayPage", displayPage);
        return args;
    }

    /**
     * Null or empty input returns null rather than an empty list, and null elements are dropped,
     * so three tips with one null become a list of two tags. Each tip's name and description are
     * copied onto a new tag.
     */
    private static ArrayList<ProjectDetailsTicketTag> convertTicketTags(List<ProjectStaticTipBean> featureBeanList) {
        if(featureBeanList != null && !featureBeanList.isEmpty()){
            int count = featureBeanList.size();
            ArrayList<ProjectDetailsTicketTag> tags = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ProjectStaticTipBean featureBean = featureBeanList.get(i);
                if (featureBean != null) {
                    ProjectDetailsTicketTag tag = new ProjectDetailsTicketTag();
                    tag.setName(featureBean.getName());
                    tag.setDescription(featureBean.getDescription());
                    tags.add(tag);
                }
            }
            return tags;
        }
        return null;
    }

    /**
     * Follows the same rules as convertTicketTags: null or empty gives null, null elements are
     * skipped, title becomes the note name and content the note description.
     */
    private static ArrayList<ProjectDetailsPurchaseNote> convertTicketNotes(List<ProjectStaticTicketNoteBean> ticketNoteBeanList){
        if(ticketNoteBeanList!=null && !ticketNoteBeanList.isEmpty()){
            int count = ticketNoteBeanList.size();
            ArrayList<ProjectDetailsPurchaseNote> notes = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ProjectStaticTicketNoteBean noteBean = ticketNoteBeanList.get(i);
                if(noteBean != null){
                    ProjectDetailsPurchaseNote note = new ProjectDetailsPurchaseNote();
                    note.setNoteName(noteBean.getTitle());
                    note.setNoteDesc(noteBean.getContent());
                    notes.add(note);
                }
            }
            return notes;
        }
        return null;
    }

    public ProjectDetailNoticeMainFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no parent the cast of null succeeds and the listener is null; a parent that does
        // not implement the interface also leaves it null. In both cases the complete button does
        // nothing.
        try {
            mOnCompleteListener = (OnCompleteListener) getParentFragment();
        } catch (ClassCastException e) {
            //父Fragment未实现OnCompleteListener
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_detail_main_dialog;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        pagerIndicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.vPager);
        tvComplete = rootView.findViewById(R.id.project_purchase_notice_complete_tv);
        dialogFragments = new ArrayList<>();
        // initData needs the pager, the indicator and the empty dialogFragments list created
        // above. initListeners must run before setupListeners, because setupListeners attaches the
        // listener object that initListeners creates.
        initData();
        initListeners();
        setupListeners();
    }

    private void initListeners() {
        mOnCompleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCompleteListener != null) {
                    // Always passes 1 to the parent, whichever page is showing.
                    mOnCompleteListener.onComplete(1);
                }
            }
        };
    }

    private void setupListeners() {
        tvComplete.setOnClickListener(mOnCompleteClickListener);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getLong("projectId");
            tags = (ArrayList<ProjectDetailsTicketTag>) bundle.getSerializable("tags");
            notes = (ArrayList<ProjectDetailsPurchaseNote>) bundle.getSerializable("notes");

            displayPage = bundle.getInt("displayPage", -1);
        }

        // The notes page is created with index 0 and the tips page with index 1. When a helper
        // returns null, that page is skipped.
        ProjectNoticeDataHolder projectNoticeHolder = ProjectDetailDialogDataHelper.convertProjectNoticeData(notes);
        if (projectNoticeHolder != null) {
            dialogFragments.add(ProjectDetailNoticeFragment.newInstance(0, projectId, projectNoticeHolder.getNoticeBaseBeans()));
        }

        ProjectNoticeDataHolder projectWarmPromptHolder = ProjectDetailDialogDataHelper.convertProjectWarmPromptData(tags);
        if (projectWarmPromptHolder != null) {
            dialogFragments.add(ProjectDetailNoticeFragment.newInstance(1, projectId, projectWarmPromptHolder.getNoticeBaseBeans()));
        }

        // Pages go through the child FragmentManager, so they are owned by this fragment rather
        // than by the activity.
        mainAdapter = new ProjectDetailNoticeMainAdapter(getChildFragmentManager(), dialogFragments);
        viewPager.setAdapter(mainAdapter);
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setTabViewFactory(new PagerIndicator.TabViewFactory() {
            @Override
            public void addTabs(ViewGroup rootView, int currentItemPosition) {
                // Clearing first keeps tabs from piling up if the factory is called again. Tabs
                // are built from the notes and tags lists directly, not from dialogFragments.
                rootView.removeAllViews();
                if (notes != null && notes.size() > 0) {
                    TextView tvNotice = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.tab, rootView, false);
                    tvNotice.setText(R.string.project_purchase_notice);
                    rootView.addView(tvNotice);
                }

                if (tags != null && tags.size() > 0) {
                    TextView tvPrompt = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.tab, rootView, false);
                    tvPrompt.setText(R.string.project_warm_prompt);
                    rootView.addView(tvPrompt);
                }
            }
        });

        // With fewer than two tabs the sliding block drawable is cleared, which hides the position
        // marker.
        if (pagerIndicator.getTabCount() < 2) {
            //只有一个tab时，没有click，必须隐藏指示器
            pagerIndicator.setSlidingBlockDrawable(null);
        }

        pagerIndicator.setOnClickTabListener(new PagerIndicator.OnClickTabListener() {
            @Override
            public void onClickTab(View view, int position) {
                // Positions map to fixed events. Position 0 reports a purchase-notice click and
                // position 1 a warm-prompt click, each tagged with projectId.
                if (position == 0) {
                    //点击了购票说明
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                            .getProjectPurchaseNoticeClickBuilder(projectId));
                } else if (position == 1) {
                    //点击了温馨提示
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                            .getProjectWarmPromptClickBuilder(projectId));
                }
            }
        });

        // Runs after the adapter is set, so the pager already has its pages when it moves to
        // displayPage.
        if (displayPage != -1) {
            viewPager.setCurrentItem(displayPage);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleError(int type) {

    }

}
