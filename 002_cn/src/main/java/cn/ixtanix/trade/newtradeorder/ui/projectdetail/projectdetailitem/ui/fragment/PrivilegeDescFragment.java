/*
 * Shows a single description string passed in at creation. newInstance stores the string in the
 * fragment's arguments. initView reads it back, finds the TextView in the inflated layout and sets
 * its text. No presenter work or click handling is done.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;

/**
 * 票品特权描述信息的展示
 */

public class PrivilegeDescFragment extends DamaiBaseMvpFragment {

    private static final String TAG = PrivilegeDescFragment.class.getSimpleName();

    private TextView tvPrivilegeDesc;
    private String mPrivilegeDesc;

    private static final String KEY_PRIVILEGE_DESC = "privilege_desc";

    /**
     * The text goes into the arguments Bundle rather than a field, so it stays with the fragment's
     * arguments and initData can read it back under KEY_PRIVILEGE_DESC.
     */
    public static PrivilegeDescFragment newInstance(String privilegeDesc) {
        PrivilegeDescFragment fragment = new PrivilegeDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRIVILEGE_DESC, privilegeDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_item_privilege_desc_fragment_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // The order matters: setData writes to tvPrivilegeDesc, so initViews must run first, and
        // initData must fill mPrivilegeDesc before either.
        initData();
        initViews();
        setData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPrivilegeDesc = bundle.getString(KEY_PRIVILEGE_DESC);
        }
    }

    private void initViews() {
        tvPrivilegeDesc = (TextView) rootView.findViewById(R.id.project_item_privilege_desc_tv);
    }

    private void setData() {
        // A null description (no arguments, or no value under the key) and an empty one both leave
        // the view with an empty string.
        if (!TextUtils.isEmpty(mPrivilegeDesc)) {
            tvPrivilegeDesc.setText(mPrivilegeDesc);
        } else {
            tvPrivilegeDesc.setText("");
        }
    }

    @Override
    public void handleError(int requestType) {
    }

    @Override
    public void onClick(View v) {
    }
}
