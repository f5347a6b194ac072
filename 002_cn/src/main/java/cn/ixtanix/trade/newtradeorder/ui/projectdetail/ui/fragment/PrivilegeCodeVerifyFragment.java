package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.PrivilegeCodeVerifyContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.PrivilegeCodeVerifyModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.PrivilegeCodeVerifyPresenter;
import cn.ixtanix.util.ToastUtil;

/**
 * The show page's privilege (优购) code panel: the user types a code, it is verified and signed for
 * the project, and the page then goes on with the buy it was opened for.
 */
public class PrivilegeCodeVerifyFragment extends DamaiBaseMvpFragment<PrivilegeCodeVerifyPresenter, PrivilegeCodeVerifyModel>
        implements PrivilegeCodeVerifyContract.View {
    private long mProjectId;
    private int mBuyType;
    private EditText mCodeInput;

    public interface OnPrivilegeCodeVerifyResultListener {
        void onPrivilegeCodeVerifySuccess(int buyType, String privilegeCode);
    }

    public static PrivilegeCodeVerifyFragment newInstance(long projectId, int buyType) {
        PrivilegeCodeVerifyFragment fragment = new PrivilegeCodeVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("projectId", projectId);
        bundle.putInt("buyType", buyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_privilege_code_verify;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mProjectId = getArguments().getLong("projectId");
        mBuyType = getArguments().getInt("buyType");
        mCodeInput = (EditText) rootView.findViewById(R.id.privilege_code_input_et);
        rootView.findViewById(R.id.privilege_code_verify_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(getActivity(), getString(R.string.privilege_code_hint));
                    return;
                }
                mPresenter.verifyAndSignPrivilegeCode(DamaiShareperfence.getUserCode(), "1", 1, mProjectId, 0, code);
            }
        });
    }

    @Override
    public void onReturnVerifyPrivilegeCodeResultSuccess(PrivilegeVerifyBean result) {
        if (result != null && result.isSuccess() && getTargetListener() != null) {
            getTargetListener().onPrivilegeCodeVerifySuccess(mBuyType, mCodeInput.getText().toString().trim());
        } else {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.privilege_code_wrong));
        }
    }

    /** The show page that hosts this panel hears the result. */
    private OnPrivilegeCodeVerifyResultListener getTargetListener() {
        for (android.support.v4.app.Fragment f : getFragmentManager().getFragments()) {
            if (f instanceof OnPrivilegeCodeVerifyResultListener) {
                return (OnPrivilegeCodeVerifyResultListener) f;
            }
        }
        return null;
    }

    @Override
    public void onReturnVerifyPrivilegeCodeResultError(String errorCode, String retMsg) {
        ToastUtil.getInstance().showToast(getActivity(), TextUtils.isEmpty(retMsg) ? getString(R.string.privilege_code_wrong) : retMsg);
    }

    @Override
    public void handleError(int id) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTips(String msg) {
    }

    @Override
    public void showEmptyView() {
    }
}
