/*
 * Shows one project's coupon activities and promotion policies in a list and lets the user claim a
 * coupon from a row. newInstance packs the project id, a has-coupons flag, a remark and the
 * promotion list into arguments. initView unpacks them, builds the list with a remark footer, and
 * routes the adapter's claim clicks to the presenter. It then either requests the coupon list or
 * shows promotions alone. Results come back through the contract callbacks: a non-empty coupon
 * list fills mCouponActivityList, while an empty list or an error falls back to promotions only.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCouponApplyClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponActivityBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponApplyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PromotionBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectCouponContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model.ProjectCouponModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.presenter.ProjectCouponPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.adapter.CouponPromotionAdapter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.ut.ProjectDetailUT.ProjectDetailPageUTHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示优惠券信息
 */

public class ProjectCouponFragment extends DamaiBaseMvpFragment<ProjectCouponPresenter, ProjectCouponModel>
    implements ProjectCouponContract.View {

    /**
     * newInstance and initData must use the same key strings.
     */
    private static final String KEY_PROJECT_ID = "project_id";
    private static final String KEY_HAS_COUPONS = "has_coupons";
    private static final String KEY_PROMOTIONREMARK = "promotionRemark";
    private static final String KEY_PROMOTION_POLICY = "promotion_policy_list";

    private long mProjectId;
    /**
     * 是否满足带出优惠券的条件
     */
    private boolean mHasCoupons;

    /**
     * The adapter is given this list, which is refilled in place on each coupon list success.
     * Claim callbacks index into it by row position.
     */
    private List<CouponActivityBean> mCouponActivityList;
    /**
     * This stays null unless a non-empty promotion list was passed. displayPromotionList treats
     * null as nothing to show.
     */
    private List<PromotionBean> mPromotionList;
    /**
     * This defaults to an empty string when absent from the arguments, and empty hides the footer
     * tip.
     */
    private String preferentialTip ;

    private IRecyclerView iRecyclerView;
    private TextView mPreferentialTipTv;
    private CouponPromotionAdapter mCouponPromotionAdapter;

    private OnCouponApplyClickListener mOnCouponApplyClickListener;

    /**
     * The list is stored only when non-empty. It is cast to ArrayList to be put as Serializable,
     * so a caller passing another List type gets a ClassCastException.
     */
    public static ProjectCouponFragment newInstance(long projectId , String promotionRemark, boolean hasCoupon, List<PromotionBean> promotionBeans) {
        ProjectCouponFragment fragment = new ProjectCouponFragment();
        Bundle arg = new Bundle();
        arg.putLong(KEY_PROJECT_ID, projectId);
        arg.putBoolean(KEY_HAS_COUPONS, hasCoupon);
        arg.putString(KEY_PROMOTIONREMARK, promotionRemark);
        if (promotionBeans != null && !promotionBeans.isEmpty()) {
            arg.putSerializable(KEY_PROMOTION_POLICY, (ArrayList) promotionBeans);
        }
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_detail_promotion_dialog;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter with this view and the model, so request results arrive through
        // the onReturn callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The order matters: arguments are read before initViews decides the footer tip, and the
        // adapter exists before setupListeners uses it. Display comes last because it fills the
        // adapter.
        initData();
        initViews();
        initListeners();
        setupListeners();
        // 展示
        displayCouponPromotion();
    }

    private void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            mProjectId = arg.getLong(KEY_PROJECT_ID);
            mHasCoupons = arg.getBoolean(KEY_HAS_COUPONS);
            preferentialTip = arg.getString(KEY_PROMOTIONREMARK,"");
            Serializable s = arg.getSerializable(KEY_PROMOTION_POLICY);
            if (s != null) {
                ArrayList<PromotionBean> temp = (ArrayList<PromotionBean>)s;
                mPromotionList = temp;
            }
        }
    }

    private void initViews() {
        iRecyclerView = (IRecyclerView) rootView.findViewById(R.id.irc);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setRefreshEnabled(false);
        iRecyclerView.setIsAutoToDefault(false);
        iRecyclerView.setOnLoadMoreListener(null);
        iRecyclerView.setLoadMoreEnabled(true);
        iRecyclerView.getLoadMoreFooterView().setVisibility(View.VISIBLE);

        // This is created before any request is issued, so the success callbacks can clear it and
        // index into it.
        mCouponActivityList = new ArrayList<>();

        mCouponPromotionAdapter = new CouponPromotionAdapter(getActivity());
        iRecyclerView.setAdapter(mCouponPromotionAdapter);

        // The remark is shown in a footer below the list with a label prefix; for example, remark
        // "X" becomes "说明：X". An empty remark hides the footer text.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.project_detail_promotion_dialog_tip,null);
        mPreferentialTipTv = (TextView) footView.findViewById(R.id.tv_preferential_tip);
        if(!TextUtils.isEmpty(preferentialTip)){
            mPreferentialTipTv.setVisibility(View.VISIBLE);
            mPreferentialTipTv.setText(String.format("说明：%s",preferentialTip));
        }else{
            mPreferentialTipTv.setVisibility(View.GONE);
        }

        iRecyclerView.addFooterView(footView);
    }

    private void initListeners() {
        mOnCouponApplyClickListener = new OnCouponApplyClickListener(){

            @Override
            public void onClick(int pos, String couponActivityId, String couponActivityName) {
                // 领取优惠券
                startProgressDialog();
                // The row position travels with the request so onReturnReceiveCouponSuccess can
                // find which coupon to update. The progress dialog started above is stopped in
                // either claim callback.
                mPresenter.receiveProjectCoupon(pos, DamaiShareperfence.getUserCode(), true, couponActivityId);
            }
        };
    }

    private void setupListeners() {
        mCouponPromotionAdapter.setOnCouponApplyClickListener(mOnCouponApplyClickListener);
    }

    private void displayCouponPromotion() {
        // With the flag set, coupons are fetched first, and promotions appear alongside them or as
        // a fallback. Otherwise only the promotions passed in are shown, and no list request is
        // made.
        if (mHasCoupons) {
            executeProjectCouponReq();
        } else {
            displayPromotionList();
        }
    }

    private void executeProjectCouponReq() {
        startProgressDialog();
        mPresenter.getProjectCouponList(String.valueOf(mProjectId), DamaiShareperfence.getUserCode());
    }

    @Override
    public void onReturnCouponListSuccess(List<CouponActivityBean> couponActivityList) {
        stopProgressDialog();
        // For a non-empty result, the adapter receives both coupons and promotions, and the
        // promotions may be null. A null or empty result falls back to promotions only.
        if (couponActivityList != null && !couponActivityList.isEmpty()) {
            mCouponActivityList.clear();
            mCouponActivityList.addAll(couponActivityList);
            mCouponPromotionAdapter.setCouponAndPromotions(mCouponActivityList, mPromotionList);
            mCouponPromotionAdapter.notifyDataSetChanged();
        } else {
            displayPromotionList();
        }
    }

    @Override
    public void onReturnCouponListError(String errorCode, String errorMsg) {
        stopProgressDialog();
        // The error message is shown, then promotions are displayed so the list is not left empty.
        // The failure is reported with the project id and error code.
        ToastUtil.getInstance().showToast(getActivity(), errorMsg);

        displayPromotionList();

        // xFlush上报
        ProjectDetailXFlushUtil.reportPopLayerLoadFail(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_COUPON_LIST, String.valueOf(mProjectId), errorCode, errorMsg);
    }

    private void displayPromotionList() {
        // With no promotions passed, this does nothing, leaving the list empty apart from the
        // footer.
        if (mPromotionList != null && !mPromotionList.isEmpty()) {
            mCouponPromotionAdapter.setPromotionList(mPromotionList);
            mCouponPromotionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReturnReceiveCouponSuccess(int pos, String couponId, CouponApplyResultBean.CouponApplyDataBean couponApplyData) {
        stopProgressDialog();
        // Null result data stops the dialog but shows no message and changes no row.
        if (couponApplyData != null) {
            ToastUtil.getInstance().showToast(getActivity(), "领取成功");
            int size = mCouponActivityList.size();
            // The position comes from the adapter. It is checked against the current list bounds,
            // so a position outside the list changes nothing and reports nothing.
            if (pos >= 0 && pos < size) {
                CouponActivityBean couponBean = mCouponActivityList.get(pos);
                if (couponBean != null) {
                    // The server's next-applicable value is stored on the bean, and the redraw
                    // that follows shows the row's new claim state.
                    couponBean.setApplicable(couponApplyData.getNextApplicable());
                    mCouponPromotionAdapter.notifyDataSetChanged();

                    // 上报UT
                if (couponApplyData != null
                    && couponApplyData.getSuccessCoupons() != null
                    && !couponApplyData.getSuccessCoupons().isEmpty()) {
                    // Only the first successful coupon's id is reported, together with the project
                    // id.
                    String id = couponApplyData.getSuccessCoupons().get(0).id;
                    UTHelper.getInstance().reportClick(
                        TradeOrderUTHelper.getInstance().getProjectApplyCouponClickBuilder(
                            mProjectId,
                            id
                        )
                    );
                }
                }
            }
        }
    }

    @Override
    public void onReturnReceiveCouponError(String errorCode, String errorMsg) {
        stopProgressDialog();
        // Unlike a list error, a failed claim leaves the list as it is; only a toast and a report
        // follow.
        ToastUtil.getInstance().showToast(getActivity(), errorMsg);

        // xFlush上报
        ProjectDetailXFlushUtil.reportPopLayerLoadFail(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_COUPON_APPLY, String.valueOf(mProjectId), errorCode, errorMsg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Sets this page's tracking builder, keyed by mProjectId.
        super.onActivityCreated(savedInstanceState);
        // 对话框出现之后，展示的UT
        setDamaiUTKeyBuilder(
            ProjectDetailPageUTHelper.getPagePreferentialExplainBuilder(mProjectId)
        );
    }

    /**
     * These contract and base-class callbacks are empty; loading and errors are handled through
     * the progress dialog and the onReturn callbacks instead.
     */
    @Override
    public void handleError(int requestType) {
    }

    @Override
    public void onNetError(String type, String errorMessage, String retryParams) {
    }

    @Override
    public void onNetSuccess() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorTips(String msg) {
    }
}
