/*
 * Shows a third-party account next to a phone-bound account, asks the server to merge them, then
 * polls for the merge result and shows what was carried over. A tap on the merge button sends the
 * merge request through the presenter. Its success callback stores the login key and schedules
 * CheckAccountQueryTask, which sends up to three query requests within a 20 second window. A query
 * success, or the third query failure, switches the screen to the result layout and schedules
 * AccountMergeFinishTask, which returns RESULT_OK with the login key. Every scheduled task runs on
 * one Handler, and onDestroy clears it.
 */
package cn.ixtanix.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.login.bean.AccountMegreMappingDto;
import cn.ixtanix.login.bean.AccountQueryResponse;
import cn.ixtanix.login.contract.AccountMergeContract;
import cn.ixtanix.login.model.AccountMergeModel;
import cn.ixtanix.login.presenter.AccountMergePresenter;
import cn.ixtanix.login.util.ProgressDialog;
import cn.ixtanix.trade.R;

import java.util.HashMap;
import java.util.Map;

public class AccountMergeActivity extends DamaiBaseActivity<AccountMergePresenter, AccountMergeModel> implements AccountMergeContract.View {

    private LinearLayout mMergeAccountBtn;

    private ImageView mChannelImage;    //第三方账户的logo
    private TextView mAccountWeiboText; //第三方账户信息
    private TextView mAccountPhoneText; //绑定的大麦账户信息

    private TextView mOrderMergeTV;     //订单
    private TextView mPointsMergeTV;    //积分
    private TextView mPullulateMergeTV; //生长值
    private TextView mFavourableMergeTV;//优惠券
    private TextView mAddressMergeTV;   //地址
    private TextView mSubscribeTV;      //关注
    private TextView mMergeBtnDescTV;   //按钮描述，合并或者完成

    private LinearLayout mMergeAccountBeforeLayout; //合并前显示布局，
    private LinearLayout mMergeAccoutSuccessLayout; //合并成功后显示布局

    private RelativeLayout mTitleBar;   //标题栏，合并成功后隐藏

    private ImageView mBackIcon;

    private ProgressDialog dialog;

    /**
     * Serves both as the intent extra key that supplies mSlaveCode and as the request parameter
     * name that sends it back.
     */
    private final String SLAVE_CODE = "slaveCode";

    /**
     * Sent unchanged as the version and osType parameters in every merge and query request.
     */
    private final String VERSION = "v1";
    private final String OSTYPE = "2";

    /**
     * These fields are filled from intent extras in initView. getStringExtra yields null for a
     * missing extra, and that null replaces these empty defaults.
     */
    private String mInternationalPrefix = "";
    private String mMobile = "";
    private String mThirdpartyUserId = "";
    private String mSlaveCode = "";
    private String mPlatform = "";
    private String mUserNick = "";

    /**
     * Start of the 20 second polling window, set by CheckAccountQueryTask.reset when a merge
     * response arrives.
     */
    private long mStartTime = 0;

    /**
     * There is one reusable instance of each task. Both are posted on mHandler, so onDestroy can
     * cancel any pending run with a single call.
     */
    private CheckAccountQueryTask mCheckAccountQueryTask = new CheckAccountQueryTask();
    private AccountMergeFinishTask mAccountMergeFinishTask = new AccountMergeFinishTask();
    private Handler mHandler = new Handler();

    /**
     * Counts CheckAccountQueryTask runs. Polling stops once it passes 3, and loadAccountQueryFail
     * treats a failure at exactly 3 as a finished merge.
     */
    private int queryCount = 0;
    /**
     * Login key from the merge response. It stays empty until that response arrives and goes into
     * every result intent.
     */
    private String mLoginkey = "";

    /**
     * Intent extra that chooses the back-dialog text: 0 picks the login string, and any other
     * value picks the other string.
     */
    private int from = 0;
    /**
     * Flag from the merge response, returned with the login key in each result intent.
     */
    private boolean mobileBindAlipay = false;

    public int getLayoutId() {
        return R.layout.usercenter_merge_account_activity;
    }

    /**
     * Hands this view and mModel to the presenter, which reports back through the
     * AccountMergeContract.View callbacks below.
     */
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Reads the extras, binds the views and click handlers, then fills the account header. The
     * extras must be read before setAccountInfo runs, because it formats them.
     */
    public void initView() {
        Intent intent = getIntent();
        mMobile = intent.getStringExtra("key_phone_number");
        dialog = new ProgressDialog(this);
        mInternationalPrefix = intent.getStringExtra("internationalPrefix");
        mPlatform = intent.getStringExtra("key_phone_platform_chanel");
        mThirdpartyUserId = intent.getStringExtra("key_platform_user_info");
        mUserNick = intent.getStringExtra("nickname");
        mSlaveCode = intent.getStringExtra(SLAVE_CODE);
        from = intent.getIntExtra("from_zhifubao_bind_vercode", 0);

        mMergeAccountBeforeLayout = (LinearLayout) findViewById(R.id.merge_account_before_title);
        mMergeAccoutSuccessLayout = (LinearLayout) findViewById(R.id.merge_accout_success);

        mAccountWeiboText = (TextView) findViewById(R.id.account_weibo_text);
        mAccountPhoneText = (TextView) findViewById(R.id.account_phone_text);
        mMergeAccountBtn = (LinearLayout) findViewById(R.id.merge_btn);

        mOrderMergeTV = (TextView) findViewById(R.id.order_layout_desc);
        mPointsMergeTV = (TextView) findViewById(R.id.points_layout_desc);
        mPullulateMergeTV = (TextView) findViewById(R.id.pullulate_layout_desc);
        mFavourableMergeTV = (TextView) findViewById(R.id.favourable_layout_desc);
        mSubscribeTV = (TextView) findViewById(R.id.subscribe_layout_desc);
        mAddressMergeTV = (TextView) findViewById(R.id.address_layout_desc);
        mMergeBtnDescTV = (TextView) findViewById(R.id.merge_btn_desc);
        mChannelImage = (ImageView) findViewById(R.id.account_channel_image);
        mBackIcon = (ImageView) findViewById(R.id.title_left_icon);
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);


        removeHeadTitleView();

        // Leaving the screen asks for confirmation first. Only the positive button ends the
        // screen: it returns RESULT_CANCELED with the login key and flag the merge has produced so
        // far, which are still empty and false before any merge response.
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialogContent = "";
                if (0 == from) {
                    dialogContent = AccountMergeActivity.this.getResources().getString(R.string.str_account_login_dialog);
                } else {
                    dialogContent = AccountMergeActivity.this.getResources().getString(R.string.str_account_dialog);
                }

                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, so the user must pick one of the two buttons.
                AlertDialog dialog = new AlertDialog.Builder(AccountMergeActivity.this).setCancelable(false).setTitle("").setMessage(dialogContent).setNegativeButton(AccountMergeActivity.this.getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton(AccountMergeActivity.this.getResources().getString(R.string.str_account_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent();
                        intent.putExtra("login_key", mLoginkey);
                        intent.putExtra("mobile_bind_alipay", mobileBindAlipay);
                        AccountMergeActivity.this.setResult(Activity.RESULT_CANCELED, intent);

                        AccountMergeActivity.this.finish();
                    }

                }).create();
                // getButton only finds the buttons once the dialog has been shown, so the
                // colouring below has to come after show().
                dialog.show();

                Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                if (negButton != null) {
                    //取消
                    negButton.setTextColor(Color.parseColor("#FA1155"));
                }
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    //继续授权
                    button.setTextColor(Color.parseColor("#FA1155"));

                }
            }
        });

        // The button's state is held in its label. Once loadAccountQuerySuccess sets the finish
        // text, a tap returns RESULT_OK instead of sending another merge request.
        mMergeAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountMergeActivity.this.getResources().getString(R.string.str_account_after_btn_desc).equals(mMergeBtnDescTV.getText().toString())) {
                    //去完成处理
                    Intent intent = new Intent();
                    intent.putExtra("login_key", mLoginkey);
                    intent.putExtra("mobile_bind_alipay", mobileBindAlipay);
                    AccountMergeActivity.this.setResult(Activity.RESULT_OK, intent);
                    AccountMergeActivity.this.finish();
                } else {
                    //合并按钮
                    sendAccountMergeMessage();
                }
            }
        });


        setAccountInfo();
    }

    /**
     * Only clickId 10003 closes the screen, and it sets no result; every other id is ignored.
     */
    public void dealHeaderClick(int clickId) {
        switch (clickId) {
            case 10003:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending query and finish task, so none of them touches views or calls finish
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sendAccountMergeMessage() {
        // Shown here and dismissed in loadAccountMergeFail, loadAccountQuerySuccess or when polling stops.
        dialog.show();
        // The first request has no loginkey parameter, because mLoginkey is still empty at this
        // point.
        mPresenter.accountMergeMessage(agsRequest());
    }

    /**
     * Builds the same parameters as the merge request, and by now agsRequest also adds the
     * loginkey from the merge response if that key was non-empty.
     */
    private void sendAccountQueryMessage() {
        mPresenter.accountQueryMessage(agsRequest());
    }


    protected String setTitle() {
        return this.getResources().getString(R.string.str_account_title_desc);
    }

    protected void setLeftIcon(int iconFalg) {
    }

    public void handleError(int errorCode) {
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }

    /**
     * Stores the key for the result intents and for later query parameters. It is saved through
     * DamaiShareperfence only when non-empty, so an empty key is never saved.
     */
    @Override
    public void loadAccountMergeSuccess(boolean retCode, String loginKey, boolean mobileBindAlipay) {
        mLoginkey = loginKey;
        this.mobileBindAlipay = mobileBindAlipay;

        if (!TextUtils.isEmpty(loginKey)) {
            DamaiShareperfence.setLoginKey(loginKey);

        }

        // Restarts the 20 second window before the first query is scheduled. A true retCode waits
        // 2 seconds and false schedules the query at once, so polling starts in both cases.
        mCheckAccountQueryTask.reset();
        if (retCode) {
            //请求成功 两秒钟去请求
            mHandler.postDelayed(mCheckAccountQueryTask, 1000 * 2);
        } else {
            //请求失败
            mHandler.postDelayed(mCheckAccountQueryTask, 0);
        }
    }

    /**
     * Ends the attempt without polling. The dialog closes and the button label stays unchanged, so
     * the user can tap merge again. An empty server message falls back to the default failure
     * string.
     */
    @Override
    public void loadAccountMergeFail(String errorMsg) {
        dialog.dismiss();
        if (TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, this.getResources().getString(R.string.str_account_failed_desc), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retries one second after each failed query until the third. Trace: run 1 sends, fails and
     * reposts; run 2 does the same; run 3 sends and fails, and because queryCount is now 3 the
     * failed response is shown as a completed merge. If the 20 second window runs out first, the
     * run sends nothing and no callback follows.
     */
    @Override
    public void loadAccountQueryFail(AccountQueryResponse serializable) {
        if (queryCount == 3) {
            loadAccountQuerySuccess(serializable);
        } else {
            mHandler.postDelayed(mCheckAccountQueryTask, 1000);
        }
    }

    /**
     * Switches from the before layout to the result layout and hides the title bar even when the
     * response or its nested data is null. In that case the count views keep whatever text the
     * layout gives them.
     */
    @Override
    public void loadAccountQuerySuccess(AccountQueryResponse queryResponse) {
        dialog.dismiss();
        mTitleBar.setVisibility(View.GONE);
        mMergeAccoutSuccessLayout.setVisibility(View.VISIBLE);
        mMergeAccountBeforeLayout.setVisibility(View.GONE);
        AccountMegreMappingDto accountMegreMappingDto = new AccountMegreMappingDto();
        if (null != queryResponse) {
            if (null != queryResponse.getData()) {
                if (null != queryResponse.getData().getAccountMegreMappingDto()) {
                    accountMegreMappingDto = queryResponse.getData().getAccountMegreMappingDto();

                    // Each count shows as a plain 0 when it is zero and with a plus sign
                    // otherwise, so 3 orders display as +3. The five counts below follow the same
                    // rule.
                    if (accountMegreMappingDto.getOrderCount() == 0) {
                        mOrderMergeTV.setText(String.valueOf(accountMegreMappingDto.getOrderCount()));
                    } else {
                        mOrderMergeTV.setText(String.valueOf("+" + accountMegreMappingDto.getOrderCount()));
                    }


                    if (accountMegreMappingDto.getScoreCount() == 0) {
                        mPointsMergeTV.setText(String.valueOf(accountMegreMappingDto.getScoreCount()));
                    } else {
                        mPointsMergeTV.setText(String.valueOf("+" + accountMegreMappingDto.getScoreCount()));
                    }


                    if (accountMegreMappingDto.getGrowthValueCount() == 0) {
                        mPullulateMergeTV.setText(String.valueOf(accountMegreMappingDto.getGrowthValueCount()));
                    } else {
                        mPullulateMergeTV.setText(String.valueOf("+" + accountMegreMappingDto.getGrowthValueCount()));
                    }


                    if (accountMegreMappingDto.getCouponCount() == 0) {
                        mFavourableMergeTV.setText(String.valueOf(accountMegreMappingDto.getCouponCount()));
                    } else {
                        mFavourableMergeTV.setText(String.valueOf("+" + accountMegreMappingDto.getCouponCount()));
                    }


                    if (accountMegreMappingDto.getDeliveryAddressCount() == 0) {
                        mAddressMergeTV.setText(String.valueOf(accountMegreMappingDto.getDeliveryAddressCount()));
                    } else {
                        mAddressMergeTV.setText(String.valueOf("+" + accountMegreMappingDto.getDeliveryAddressCount()));
                    }


                    if (accountMegreMappingDto.getSubscribeCount() == 0) {
                        mSubscribeTV.setText(String.valueOf(accountMegreMappingDto.getSubscribeCount()));
                    } else {
                        mSubscribeTV.setText(String.valueOf("+" + accountMegreMappingDto.getSubscribeCount()));
                    }


                }
            }
        }

        // Sets the label to the finish text that the merge-button handler checks for. The screen
        // then returns RESULT_OK on its own after 5 seconds unless the user taps first.
        mMergeAccountBtn.setBackgroundResource(R.drawable.activate_finish);
        mMergeBtnDescTV.setText(this.getResources().getString(R.string.str_account_after_btn_desc));
        mHandler.postDelayed(mAccountMergeFinishTask, 1000 * 5);

    }

    @Override
    public void showLoading(String text) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTips(String text) {
    }

    public void showEmptyView() {
    }

    /**
     * Builds a fresh parameter map for each request. thirdpartyUserId and slaveCode are always
     * present, as an empty string when missing, while loginkey is added only once a non-empty key
     * has arrived. internationalPrefix, mobile and platform go in exactly as read from the intent
     * and may be null.
     */
    private Map<String, String> agsRequest() {
        Map<String, String> param = new HashMap<>();
        param.put("version", VERSION);

        param.put("internationalPrefix", mInternationalPrefix);

        param.put("mobile", mMobile);

        if (!TextUtils.isEmpty(mThirdpartyUserId)) {
            param.put("thirdpartyUserId", mThirdpartyUserId);
        } else {
            param.put("thirdpartyUserId", "");
        }

        if (!TextUtils.isEmpty(mSlaveCode)) {
            param.put(SLAVE_CODE, mSlaveCode);
        } else {
            param.put(SLAVE_CODE, "");
        }

        param.put("platform", mPlatform);

        param.put("osType", OSTYPE);
        if (!TextUtils.isEmpty(mLoginkey)) {
            param.put("loginkey", mLoginkey);
        }
        return param;
    }


    /**
     * Shows the phone line only when both prefix and number are non-empty. For prefix 86 the regex
     * keeps the first three and the last four characters of an 11-character number and replaces
     * the middle four with five asterisks, so 13800001111 becomes +86 138*****1111. Shorter
     * numbers do not match and are shown unmasked, as are all numbers with other prefixes.
     */
    private void setAccountInfo() {
        mAccountWeiboText.setText(mUserNick);
        if (!TextUtils.isEmpty(mInternationalPrefix) && !TextUtils.isEmpty(mMobile)) {
            StringBuffer accountCode = new StringBuffer();
            accountCode.append("+");
            accountCode.append(mInternationalPrefix);
            accountCode.append(" ");

            //国际区号为86时隐藏部分号码
            if ("86".equals(mInternationalPrefix)) {
                accountCode.append(mMobile.replaceAll("(\\d{3})\\d{4}(\\w{4})", "$1*****$2"));
            } else {
                accountCode.append(mMobile);
            }


            mAccountPhoneText.setText(accountCode.toString());

        }

        // Each of the four listed platform codes selects its own channel logo. Any other value,
        // including null, shows the no-third-party image and replaces the nickname with the
        // no-third-party text.
        if ("108010".equals(mPlatform)) {
            mChannelImage.setBackgroundResource(R.drawable.account_alipay);
        } else if ("108002".equals(mPlatform)) {
            mChannelImage.setBackgroundResource(R.drawable.account_weibo);
        } else if ("108014".equals(mPlatform)) {
            mChannelImage.setBackgroundResource(R.drawable.account_wechat);
        } else if ("108011".equals(mPlatform)) {
            mChannelImage.setBackgroundResource(R.drawable.account_qq);
        } else {
            mChannelImage.setBackgroundResource(R.drawable.account_no_thirdparty);
            mAccountWeiboText.setText(this.getResources().getString(R.string.str_account_no_third_party));
        }
    }

    /**
     * One polling step. reset only records the window start, which run compares against MAX_TIME
     * of 20000 ms. The task never reposts itself; the next run is posted by loadAccountQueryFail.
     */
    class CheckAccountQueryTask implements Runnable {
        static final long MAX_TIME = 20 * 1000;

        public void reset() {
            mStartTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            queryCount++;
            long currentTime = System.currentTimeMillis();
            // Sends only while at most 20 s have passed and this is attempt 1 to 3. Otherwise the
            // run dismisses the progress dialog and schedules nothing.
            if (MAX_TIME >= currentTime - mStartTime && queryCount <= 3) {
                sendAccountQueryMessage();
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Posted 5 seconds after the result screen appears, and returns the same RESULT_OK payload as
     * a tap on the finish button.
     */
    class AccountMergeFinishTask implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("login_key", mLoginkey);
            intent.putExtra("mobile_bind_alipay", mobileBindAlipay);
            AccountMergeActivity.this.setResult(Activity.RESULT_OK, intent);
            AccountMergeActivity.this.finish();
        }
    }


}
