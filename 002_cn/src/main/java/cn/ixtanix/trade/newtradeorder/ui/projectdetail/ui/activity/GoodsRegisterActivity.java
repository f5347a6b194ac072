/*
 * Collects a phone number so the user can register a sale or reservation reminder for a project,
 * and closes itself with RESULT_OK once the request chain ends. The intent extras are read first,
 * and the screen is then built from them: the title comes from the state, and the phone field is
 * pre-filled with the masked login mobile. Submit reports a tracking click for the state and hands
 * the number to the presenter. A remind result, successful or not, leads to a subscribe request,
 * and whichever subscribe callback arrives finishes the screen. A remind error shows its message
 * and finishes at once.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.GoodsRegisterContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.GoodsRegisterModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.GoodsRegisterPresenter;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.trade.view.MyRelativerlayout;

public class GoodsRegisterActivity extends
        DamaiBaseActivity<GoodsRegisterPresenter, GoodsRegisterModel> implements GoodsRegisterContract.View {

    public static int GoodRegesiter = 0x0011;
    //现时提醒state
    public static int SaleRemind = 0x0022;
    //预约提醒state
    public static int YuyueRemind = 0x0033;
    private TextView close;
    private TextView mainTitle;
    private TextView goodName;
    private TextView goodPrice;
    private EditText phoneEdit;
    private Button submit;
    private MyRelativerlayout relativerlayout;
    private RelativeLayout rlGoodShow;
    private TextView tvDescribe;
    private String time;
    /**
     * Holds the 'state' extra, -1 when absent. Only SaleRemind and YuyueRemind pick a title, a
     * tracking event and a success toast; any other value keeps the layout's title and reports no
     * click, but is still sent to the presenter.
     */
    private int state = 0;
    private String mProjectName;
    private long mProjectId;
    private String price;
    private String priceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseLayout();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectNoticketBuilder(String.valueOf(mProjectId)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.good_regesiter_activity;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }



    @Override
    public void initView() {
        initData();
        initViews();
        registerListener();
    }

    /**
     * Must run before initViews, which reads state, price and mProjectName; missing extras leave
     * state and mProjectId at -1 and the strings null.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            state = intent.getIntExtra("state", -1);
            mProjectName = intent.getStringExtra("title");
            mProjectId = intent.getLongExtra("id", -1);
            time = intent.getStringExtra("time");
            price = intent.getStringExtra("price");
            priceId = intent.getStringExtra("priceId");
        }
    }

    private void initViews() {
        close = findViewById(R.id.close);
        mainTitle = findViewById(R.id.main_title);
        goodName = findViewById(R.id.title_text);
        tvDescribe = findViewById(R.id.tv_describe);
        rlGoodShow = findViewById(R.id.rl_good_show);
        goodPrice = findViewById(R.id.price_text);
        phoneEdit = findViewById(R.id.phone);
        submit = findViewById(R.id.submit_btn);
        // With a state other than the two reminder codes, the title text from the layout stays as
        // it is.
        if(state == SaleRemind) {
            mainTitle.setText(R.string.damai_goodregesiter_sale_remind);
        }else if(state == YuyueRemind){
            mainTitle.setText(R.string.damai_goodregesiter_yuyue_remind);
        }
        mainTitle.requestFocus();
        // The field shows only the masked form; the submit listener re-masks the stored number and
        // compares, so it can send the real number without ever displaying it.
        String mobile = DamaiShareperfence.getLoginMobile();
        if (!(StringUtil.isNullOrEmpty(mobile))) {
            phoneEdit.setText(encryptPhoneNumb(mobile));
        }
        goodPrice.setText(price);
        goodName.setText(mProjectName);
        tvDescribe.setText(R.string.damai_goodregesiter_remind_describe);
        // The name and price are filled in above, but their container is hidden, so neither
        // appears on screen.
        rlGoodShow.setVisibility(View.GONE);
        // Looked up after the other views; registerListener runs later and relies on this field.
        relativerlayout = findViewById(R.id.relativerlayout);
    }

    private void registerListener() {
        // 点击除了dialog的布局去取消dialog.
        relativerlayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClose();
                    }
                });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClose();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: stored "13812345678" masks to "138****5678"; if the field still reads
                // "138****5678", the unmasked number is sent, but if the user typed anything else
                // it is sent as typed.
                String phoneNumber = phoneEdit.getText().toString();
                String mobile = DamaiShareperfence.getLoginMobile();
                if (!StringUtil.isNullOrEmpty(mobile) && phoneNumber.equals(encryptPhoneNumb(mobile))) {
                    phoneNumber = mobile;
                }
                // Only emptiness is checked here; the untouched masked field sends the stored
                // number, any other non-empty text is submitted as the phone number.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.getInstance().showToast(
                            GoodsRegisterActivity.this,
                            TextFormatUtil.getTextFormat(
                                    GoodsRegisterActivity.this,
                                    R.string.damai_cinemaorder_phone_number_toast));
                } else {
                    loadData(phoneNumber);
                }
            }
        });
    }

    /**
     * Uses the custom layout's newhight and oldhight fields: when newhight is larger the screen
     * closes, otherwise the soft input is toggled with HIDE_NOT_ALWAYS and the activity stays
     * open.
     */
    private void setClose(){
        if (relativerlayout.newhight > relativerlayout.oldhight) {
            finish();
        } else {
            ((InputMethodManager) getApplicationContext()
                    .getSystemService(
                            INPUT_METHOD_SERVICE))
                    .toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void loadData(String phone) {
        // The progress dialog stays up until finishActivity, which every result path eventually
        // reaches.
        startProgressDialog();
        if(state == SaleRemind){
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().
                    getProjectSaleSubmitbtnClickBuild(String.valueOf(mProjectId)));
        }else if(state == YuyueRemind){
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().
                    getProjectRegisterSumbitClickBuild(String.valueOf(mProjectId)));
        }

        // state is passed through, and onSubmitRemindSuccess compares the style it receives
        // against the same two codes.
        mPresenter.submitRemindByProjectId(state, phone, "1", String.valueOf(mProjectId));
    }


    @Override
    public void onSubmitRemindSuccess(int style,ProjectDetailsReserveBaseData.ProjectDetailsReserveResult data) {
        // Only the exact string "true" counts as success; any other answer, including null data,
        // skips the toast but still goes on to the subscribe request rather than the error path.
        if(data == null || !"true".equals(data.getSuccess())){
            processCacheSubscribeData();
            return;
        }

        if (style == YuyueRemind) {
            //预约提示
            if ("trade_push_dialog_show".equals(DamaiShareperfence.getString(
                    "trade_push_permission_preference"))
                    || PermissionsHelper.isNotificationEnabled(this)) {
                ToastUtil.getInstance().showToast(this, getString(R.string.yuding_remind_success));
            }
        }

        if (style == SaleRemind) {
            //现时提示
            if ("trade_push_dialog_show".equals(DamaiShareperfence.getString(
                    "trade_push_permission_preference"))
                    || PermissionsHelper.isNotificationEnabled(this)) {
                ToastUtil.getInstance().showToast(this, getString(R.string.sale_remind_success));
            }
        }
        // Reached for every style, so the subscribe request always follows a remind response.
        processCacheSubscribeData();
    }

    @Override
    public void onSubmitRemindError(String errorCode,String msg) {
        ToastUtil.getInstance().showToast(this, msg);
        finishActivity();
    }

    private void loadSubscribeData(int subCityId) {
        // Its result arrives in onSubscribeSuccess or onSubscribeError, and both of them finish
        // the activity.
        mPresenter.loadSubscribeData(String.valueOf(mProjectId), mProjectName, subCityId);
    }

    @Override
    public void onSubscribeSuccess(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult data) {
        finishActivity();
    }

    @Override
    public void onSubscribeError(String errorCode, String errorMessage) {
        finishActivity();
    }

    private void processCacheSubscribeData(){
        // The city id is fixed at 5 for every call.
        loadSubscribeData(5);
    }

    /**
     * Single exit for the request chain: it stops the dialog opened in loadData, sets RESULT_OK
     * and closes.
     */
    private void finishActivity(){
        stopProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void handleError(int type) {

    }

    @Override
    public void showLoading(String msg) {}

    @Override
    public void stopLoading() {}

    @Override
    public void showErrorTips(String msg) {}

    public void showEmptyView() {}

    @Override
    public void onLoadStart() {}

    @Override
    public void onLoadFinish() {}

    @Override
    public void dealHeaderClick(int flag) {
        switch (flag) {
            // title栏的返回键
            case 4:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Masks the middle digits by length. For 11 characters, 3 are kept, 4 masked and 4 kept:
     * "13812345678" becomes "138****5678". For 8, 2+3+3: "12345678" becomes "12***678". For 9,
     * 2+4+3: "123456789" becomes "12****789". Null or empty input returns "", and other lengths or
     * non-digit text come back unchanged.
     */
    private String encryptPhoneNumb(String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        } else if (phone.length() == 11) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }

        else if (phone.length() == 8) {
            phone = phone.replaceAll("(\\d{2})\\d{3}(\\d{3})", "$1***$2");
        }

        else if (phone.length() == 9) {
            phone = phone.replaceAll("(\\d{2})\\d{4}(\\d{3})", "$1****$2");
        }
        return phone;
    }
}
