/*
 * Hosts a two-step mobile-binding flow. PhoneNumberFragment collects the number, then
 * SendVerCodeFragment is added on top of it to handle the code. Launch extras read in initView
 * (platform channel, user info, the zhifubao values) are kept in fields. They are forwarded to the
 * second page's arguments and, for a merge, to AccountMergeActivity. The fragments call back
 * through VerifyClickListener and BindListener, and results leave under key_bind_mobile_result via
 * setResult. Back navigation from the header or the system key goes through backStack, which keeps
 * the title in step with the visible page.
 */
package cn.ixtanix.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.BindResult;
import cn.ixtanix.login.bean.PlatformUserInfo;
import cn.ixtanix.login.contract.VerifyMobileContract;
import cn.ixtanix.login.interfaces.BindListener;
import cn.ixtanix.login.interfaces.VerifyClickListener;
import cn.ixtanix.login.model.VerifyModel;
import cn.ixtanix.login.presenter.VerifyPresenter;
import cn.ixtanix.trade.R;

public class DamaiVerifyPhoneActivity extends DamaiBaseActivity<VerifyPresenter, VerifyModel> implements View
        .OnClickListener, VerifyMobileContract.View, BindListener, VerifyClickListener {

    /**
     * Request code that onActivityResult matches to recognise the return from
     * AccountMergeActivity.
     */
    private static final int REQUEST_ACCOUNT_MERGE = 100;

    private FragmentManager mFragmentManager;

    private PhoneNumberFragment mPhoneNumberFragment;

    private SendVerCodeFragment mSendVerCodeFragment;

    /**
     * True while the phone-number page is on top, and setTitleAgain reads it to pick the title.
     * submitPhoneNumber clears it and backStack sets it again.
     */
    private boolean isPhoneNumberPgae = true;

    private String mPlatformChanel;

    private PlatformUserInfo mUserInfo;

    private String mWechatUniondId;

    /**
     * Zhifubao-bind mode from the launch intent, 0 when the extra is absent. onMergeAccount
     * branches on 0 versus other values, and onActivityResult on 1 and 2.
     */
    private int isFromZhifubaoBind = 0;

    private String slaveCode;

    private String nickName;

    public int getLayoutId() {
        return R.layout.login_verify_mobile_acitvity;
    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    public void initView() {
        Intent intent = getIntent();
        mPlatformChanel = intent.getStringExtra("key_phone_platform_chanel");
        isFromZhifubaoBind = intent.getIntExtra("from_zhifubao_bind_vercode", 0);
        slaveCode = intent.getStringExtra("from_zhifubao_bind_slaveCode");
        nickName = intent.getStringExtra("from_zhifubao_bind_nickname");
        mUserInfo = (PlatformUserInfo) intent.getSerializableExtra("key_platform_user_info");
        // The union id extra is read only for the "108014" channel; otherwise mWechatUniondId
        // stays null and is not forwarded.
        if ("108014".equals(mPlatformChanel)) {
            mWechatUniondId = intent.getStringExtra("key_bind_uniond_id");
        }
        mPhoneNumberFragment = new PhoneNumberFragment();
        // Adding the first page also registers this activity as its submit listener, inside
        // submitFragment.
        submitFragment(mPhoneNumberFragment);
    }

    public void dealHeaderClick(int id) {
        switch (id) {
            // Header id 10003 behaves like the back key; other ids are ignored.
            case 10003:
                backStack();
                break;
        }
    }

    protected String setTitle() {
        return getResources().getString(R.string.title_bind_mobile);
    }

    public void handleError(int errorCode) {

    }

    @Override
    public void onBackPressed() {
        backStack();
    }

    public void setTitleAgain() {
        if (isPhoneNumberPgae) {
            setTitleContent(getResources().getString(R.string.title_bind_mobile));
        } else {
            setTitleContent(getResources().getString(R.string.title_input_verification));
        }
    }

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String message) {

    }

    public void showEmptyView() {

    }

    @Override
    public void submitPhoneNumber(String isPrefix, String phoneNumber) {
        isPhoneNumberPgae = false;
        // A fresh code fragment is built for each submission and stacked over the phone page,
        // which keeps its state underneath.
        mSendVerCodeFragment = new SendVerCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_phone_number", phoneNumber);
        bundle.putString("key_phone_area_code", isPrefix);
        bundle.putString("key_phone_platform_chanel", mPlatformChanel);
        bundle.putSerializable("key_platform_user_info", mUserInfo);
        bundle.putInt("from_zhifubao_bind_vercode", isFromZhifubaoBind);
        if ("108014".equals(mPlatformChanel)) {
            bundle.putString("key_bind_uniond_id", mWechatUniondId);
        }
        mSendVerCodeFragment.setArguments(bundle);
        mSendVerCodeFragment.setBindListener(this);
        submitFragment(mSendVerCodeFragment);
    }

    private void submitFragment(Fragment fragment) {

        mFragmentManager = getSupportFragmentManager();
        // The listener is set on the phone page on every call, so mPhoneNumberFragment must be
        // assigned before the first submitFragment.
        mPhoneNumberFragment.setSubmitListener(this);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment is added rather than replaced, so the earlier fragment stays in the
        // container. addToBackStack lets popBackStack remove only the newest one.
        fragmentTransaction.add(R.id.login_verification_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void backStack() {
        // Example: after a number is submitted there are two entries, so back pops to the phone
        // page. With one entry the activity finishes instead of leaving an empty container.
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
            isPhoneNumberPgae = true;
            setTitleAgain();
        } else {
            finish();
        }
    }

    @Override
    public void onChangMobileNum(int type) {
        backStack();
        // Type 1 also empties the number field on the restored phone page.
        if (1 == type) {
            mPhoneNumberFragment.clearPhoneNum();
        }
    }

    @Override
    public void onCancelBind(BindPhoneResponse response) {
        // Cancelling still reports RESULT_OK, carrying the fragment's response under
        // key_bind_mobile_result.
        Intent i = new Intent();
        i.putExtra("key_bind_mobile_result", response);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onMergeAccount(BindPhoneResponse response, String isPrefix, String mobileNumber) {
        Intent i = new Intent();
        i.putExtra("key_phone_number", mobileNumber);
        i.putExtra("internationalPrefix", isPrefix);
        i.putExtra("key_phone_platform_chanel", mPlatformChanel);
        // Mode 0 takes the id and nickname from mUserInfo. Other modes send the slaveCode and
        // nickname received in the launch intent.
        if (isFromZhifubaoBind == 0) {
            i.putExtra("key_platform_user_info", mUserInfo.getThirdpartyUserId());
            i.putExtra("nickname", mUserInfo.getNickname());
        } else {
            i.putExtra("from_zhifubao_bind_vercode", isFromZhifubaoBind);
            i.putExtra("slaveCode", slaveCode);
            i.putExtra("nickname", nickName);
        }
        i.setClass(this, AccountMergeActivity.class);
        startActivityForResult(i, REQUEST_ACCOUNT_MERGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the merge screen's result with non-null data is handled; any other case leaves this
        // activity open.
        if (requestCode == REQUEST_ACCOUNT_MERGE && data != null) {
            Intent i = new Intent();
            if (RESULT_OK == resultCode) {
                // On success a new response is built that holds only the login key returned by the
                // merge screen.
                BindPhoneResponse response = new BindPhoneResponse();
                BindResult bResult = new BindResult();
                bResult.setLoginkey(data.getStringExtra("login_key"));
                response.setData(bResult);
                i.putExtra("key_bind_mobile_result", response);
                // Mode 1 is reported as from_zhifubao_unbind 3 plus the merge screen's
                // mobile_bind_alipay flag. Mode 2 is reported as 4, and mode 0 adds no flag.
                if (isFromZhifubaoBind == 1) {
                    i.putExtra("from_zhifubao_unbind", 3);
                    i.putExtra("mobile_bind_alipay", data.getBooleanExtra("mobile_bind_alipay", false));
                } else if (isFromZhifubaoBind == 2) {
                    i.putExtra("from_zhifubao_unbind", 4);
                }
                setResult(RESULT_OK, i);
                finish();
            } else {
                setResult(RESULT_CANCELED, i);
                finish();
            }
        }
    }
}
