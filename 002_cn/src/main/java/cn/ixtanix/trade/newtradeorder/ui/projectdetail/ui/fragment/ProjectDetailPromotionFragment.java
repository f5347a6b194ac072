/*
 * Shows a project's coupons and promotions in a list and lets the user claim a coupon through the
 * coupons presenter. The arguments from newInstance are read in initRecyclerView and converted
 * into data holders that drive the adapter. acceptCoupon either sends the user to login or sends
 * the claim request and remembers the coupon id. On success the matching coupon holder is marked
 * received, the adapter is refreshed and an optional listener is told. On failure the user is sent
 * to login for a not-logged-in response, and the failure is reported in every case.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponApplyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailCouponsContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectDetailDialogDataHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailCouponsModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailCouponsPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler.ProjectPromtionDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.ut.ProjectDetailUT.ProjectDetailPageUTHelper;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailPromotionFragment extends DamaiBaseMvpFragment<ProjectDetailCouponsPresenter, ProjectDetailCouponsModel>
        implements ProjectDetailCouponsContract.View {

    private IRecyclerView iRecyclerView;
    private ProjectPromtionAdapter promtionAdapter;
    private ArrayList<ProjectCouponBean> couponBeen;
    private ArrayList<ProjectExtendInfoBean.PromotionsBean> promotions;
    private long mProjectId;
    /**
     * Overwritten on each claim request. The success callback reads this field, so it reflects the
     * most recent claim.
     */
    private int couponId;//点击了哪一个优惠券(领取时使用)

    /**
     * Built from the coupons and promotions. Coupon holders are type 3 and carry the
     * ProjectCouponBean whose received flag is changed in place.
     */
    private ArrayList<ProjectPromtionDataHolder> dataHolders;
    private OnCouponApplyListener mOnCouponApplyListener;

    /**
     * Both lists must be ArrayList instances for the casts. They are stored as Serializable under
     * "coupons" and "promotions".
     */
    public static ProjectDetailPromotionFragment newInstance(long projectId, List<ProjectCouponBean> couponBeen, List<ProjectExtendInfoBean.PromotionsBean> promotionsBeanList) {
        ProjectDetailPromotionFragment fragment = new ProjectDetailPromotionFragment();
        Bundle args = new Bundle();
        args.putSerializable("coupons", (ArrayList<ProjectCouponBean>) couponBeen);
        args.putSerializable("promotions", (ArrayList<ProjectExtendInfoBean.PromotionsBean>) promotionsBeanList);
        args.putLong("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    public ProjectDetailPromotionFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses mProjectId, which is only filled from the arguments in initRecyclerView; until then
        // it is 0.
        setDamaiUTKeyBuilder(ProjectDetailPageUTHelper
                .getPagePreferentialExplainBuilder(mProjectId));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_detail_promotion_dialog;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            couponBeen = (ArrayList<ProjectCouponBean>) bundle.getSerializable("coupons");
            promotions = (ArrayList<ProjectExtendInfoBean.PromotionsBean>) bundle.getSerializable("promotions");
            mProjectId = bundle.getLong("projectId");
        }
        // Without arguments both lists are still null when they are handed to the converter.
        dataHolders = ProjectDetailDialogDataHelper.convertProjectPromtionData(couponBeen, promotions);

        iRecyclerView = rootView.findViewById(R.id.irc);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        promtionAdapter = new ProjectPromtionAdapter(getActivity(), this, dataHolders, mProjectId);
        iRecyclerView.setAdapter(promtionAdapter);
        // Pull-to-refresh is off. Load-more is enabled with no listener attached and its footer is
        // forced visible.
        iRecyclerView.setRefreshEnabled(false);
        iRecyclerView.setIsAutoToDefault(false);
        iRecyclerView.setOnLoadMoreListener(null);
        iRecyclerView.setLoadMoreEnabled(true);
        iRecyclerView.getLoadMoreFooterView().setVisibility(View.VISIBLE);
    }

    public void acceptCoupon(ProjectCouponBean couponBean) {
        if (!LoginManager.getInstance().isLogin()) {
            // A user who is not logged in is asked to log in with request code 3000, and no claim
            // is sent.
            LoginManager.getInstance().notifyLoginForResult(getActivity(), new Intent(), 3000);
        } else {
            startProgressDialog();
            // The request carries the coupon's activity id, its coupon id and the stored login
            // key, all as strings.
            Map<String, String> ApplyParams = new HashMap<>();
            ApplyParams.put("activityId", String.valueOf(couponBean.getActivityId()));
            ApplyParams.put("couponId", String.valueOf(couponBean.getCouponId()));
            ApplyParams.put("loginKey", DamaiShareperfence.getLoginKey());
            mPresenter.getProjectCouponApply(ApplyParams);
            // Recorded after the request is issued. The success callback uses it both to find the
            // coupon holder and as the value passed to the listener.
            couponId = couponBean.getCouponId();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleError(int type) {

    }

    @Override
    public void projectCouponApplySuccess(ProjectCouponApplyBean projectCouponApplyBean) {
        stopProgressDialog();
        // Only result 200 counts as success. Any other result shows the failure toast and leaves
        // the holders unchanged.
        if (projectCouponApplyBean.getResult() == 200) {
            //领取按钮样式变化(更新dataHolders)
            covertProjectCouponStatus();
            Toast.makeText(getContext(), getString(R.string.accept_success), Toast.LENGTH_SHORT).show();
            if (mOnCouponApplyListener != null) {
                mOnCouponApplyListener.onCouponApplyOk(couponId);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.accpet_failed), Toast.LENGTH_SHORT).show();
        }
    }

    //未登录情况下（需要跳转到登录）
    private void startLoginActivity() {
        // Uses notifyLogin with no request code, unlike acceptCoupon, which uses
        // notifyLoginForResult with 3000.
        LoginManager.getInstance().notifyLogin(getActivity(), new Intent());
    }

    //转换优惠券状态(手动领取优惠券了，需要刷新优惠券数据源)
    private void covertProjectCouponStatus() {
        // Example: with couponId 42 and coupon holders for ids 42 and 7, only the first is
        // flagged, and non-coupon holders are skipped. Every holder whose id matches is flagged.
        for (ProjectPromtionDataHolder dataHolder : dataHolders) {
            if (dataHolder.getType() == 3) {//优惠券
                ProjectCouponBean couponBean = dataHolder.getCouponBean();
                if (couponBean.getCouponId() == couponId) {
                    couponBean.setReceived(true);
                }
            }
        }
        // Hands the same, now-updated list back to the adapter so the claimed coupon's button
        // style changes.
        promtionAdapter.setDataHolders(dataHolders);
    }

    @Override
    public void projectCouponApplyFail(String code, String msg) {
        stopProgressDialog();

        //登录失效或者未登录时，跳转到登录页面
        if (!TextUtils.isEmpty(code) && code.equals("401")
                && !TextUtils.isEmpty(msg) && msg.equals("未登录")) {
            startLoginActivity();
        } else {
            Toast.makeText(getContext(), getString(R.string.accpet_failed), Toast.LENGTH_SHORT).show();
        }

        // Reported for every failure, including the case that redirects to login.
        ProjectDetailXFlushUtil.reportPopLayerLoadFail(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_COUPON_APPLY,
                String.valueOf(mProjectId), code, msg);
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String errorTips) {

    }

    @Override
    public void showEmptyView() {

    }

    public void setCouponApplyListener(OnCouponApplyListener onCouponApplyListener) {
        mOnCouponApplyListener = onCouponApplyListener;
    }

    /**
     * Called only after a claim returns result 200, with the id of the claimed coupon, and only if
     * a listener was set through setCouponApplyListener.
     */
    public interface OnCouponApplyListener {
        void onCouponApplyOk(int couponId);
    }
}
