/*
 * Hosts a form that registers a phone number for one of three modes: goods registration by price
 * ID, sale reminder, or reservation reminder. The mode, chosen from the launch intent's "state"
 * extra, decides which labels show, which request loadData sends and which parser type the handler
 * casts the shared parser field to. After a reminder request the handler may also send a
 * subscription request for the current project, unless the star cache already holds it; setSubData
 * then records a successful subscription in that cache and closes the screen.
 */
package cn.ixtanix.trade;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.app.widget.DMProgressDialog;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.model.SearchTipModel;
import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.commonbusiness.cache.StarCacheHelper;
import cn.ixtanix.util.ACache;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.parser.SatrSubscribeParser;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.callback.SubDataCallBack;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.ProjectItem;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.parser.RemindParser;
import cn.ixtanix.trade.view.MyRelativerlayout;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;

public class GoodsRegisterActivity extends BaseActivity implements
        SubDataCallBack {

    TextView close;
    TextView mainTitle;
    TextView goodName;
    /**
     * The three mode constants only need to differ from each other and from the field default 0;
     * state is compared against them by equality.
     */
    public static int GoodRegesiter = 0x11;
    public static int SaleRemind = 0x22;
    public static int YuyueRemind = 0x33;
    View touchView;
    /**
     * Stays 0, matching no mode, until initData reads the intent, so initView and loadData must
     * run after initData.
     */
    private int state = 0;
    TextView goodTime;
    RelativeLayout rlGoodShow;
    TextView tvDescribe;
    String title;
    private String id_2 = "";
    String time;
    String price;
    String priceId;
    TextView goodPrice;
    EditText phoneEdit;
    Button submit;

    String address;
    MyRelativerlayout relativerlayout;
    /**
     * Written by loadData and read by the handler; the handler casts it by state, so it must be
     * AfterLoginParser for GoodRegesiter and RemindParser for either reminder mode.
     */
    BaseJsonParser parser;
    /**
     * Handler,用于更新界面上的控件
     */
    private Handler categoryListHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                if (message.what == 100) {
                    // In goods mode the dialog is stopped here, and the screen closes only when
                    // the result flag is set; otherwise the server error is shown and the user can
                    // retry.
                    if (state == GoodRegesiter) {
                        stopProgressDialog();
                        AfterLoginParser afterParser = (AfterLoginParser) parser;
                        if (afterParser.addCollectionResult.os) {
                            toast(TextFormatUtil
                                    .getTextFormat(GoodsRegisterActivity.this,
                                            R.string.damai_goodregesiter_out_stock_toast));
                            finish();
                        } else {
                            toast(afterParser.addCollectionResult.error);
                        }
                    } else if (state == SaleRemind || state == YuyueRemind) {
                        RemindParser afterParser = (RemindParser) parser;
                        if (afterParser.remindResult.os) {
                            if (state == YuyueRemind) {
                                ToastUtil.getInstance().showToast(
                                        GoodsRegisterActivity.this,
                                        getString(R.string.yuding_remind_success));

                            }
                            if (state == SaleRemind) {

                                ToastUtil.getInstance().showToast(
                                        GoodsRegisterActivity.this,
                                        getString(R.string.sale_remind_success));
                            }
                            // Success or failure, a reminder ends here: with a current project,
                            // the star cache is checked under the project ID type with default
                            // -1L, and when it returns false a subscription request is sent
                            // instead of closing now.
                            if (ProjectHelper.getInstance().getProject() != null && ProjectHelper.getInstance().getProject().p != null) {

                                if (!StarCacheHelper.starGetCache(GoodsRegisterActivity.this, ProjectHelper.getInstance().getProject().p.i, ACache.get(GoodsRegisterActivity.this), ProjectDetailTradeActivity.PROJECTID, -1L)) {
                                    loadSubscribeData(ProjectHelper.getInstance().getProject().p.n, ProjectDetailTradeActivity.PROJECTID);
                                } else {
                                    stopProgressDialog();
                                    finish();
                                }


                            } else {
                                stopProgressDialog();
                                finish();
                            }
                        } else {
                            toast(afterParser.remindResult.error);
                            if (ProjectHelper.getInstance().getProject() != null && ProjectHelper.getInstance().getProject().p != null) {

                                if (!StarCacheHelper.starGetCache(GoodsRegisterActivity.this, ProjectHelper.getInstance().getProject().p.i, ACache.get(GoodsRegisterActivity.this), ProjectDetailTradeActivity.PROJECTID, -1L)) {
                                    loadSubscribeData(ProjectHelper.getInstance().getProject().p.n, ProjectDetailTradeActivity.PROJECTID);
                                } else {
                                    stopProgressDialog();
                                    finish();
                                }


                            } else {
                                stopProgressDialog();
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstance().showNetError(
                            GoodsRegisterActivity.this);
                    stopProgressDialog();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopProgressDialog();
                finish();
            }
        }
    };
    private SatrSubscribeParser mSatrSubscribeParser;

    /**
     * Sends the project's id, the stored login key, the given name and the type as strings; the
     * result goes to a new parser that setSubData later reads, so setSubData must not run before
     * this method has run.
     */
    private void loadSubscribeData(String name, int pro) {
        mSatrSubscribeParser = new SatrSubscribeParser();
        HashMap<String, String> subscribeMap = new HashMap<>();
        subscribeMap.put("id", String.valueOf(ProjectHelper.getInstance().getProject().p.i));
        subscribeMap.put("loginkey", DamaiShareperfence.getLoginKey());
        subscribeMap.put("name", String.valueOf(name));
        subscribeMap.put("type", String.valueOf(pro));
        DMHttpConnection.getData(this, "https://mapi.example/Subscribe/add.aspx", subscribeMap, mSatrSubscribeParser, new DyHttpCallBack(this, this, new DMProgressDialog(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_regesiter_activity);
        // Order matters: initView reads state, title, time and price set by initData,
        // regesiterListener needs the views found by initView, and the tracking builder needs
        // id_2.
        initData();
        initView();
        regesiterListener();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectNoticketBuilder(id_2));
    }

    public void initData() {
        // getExtras returns null when the intent has no extras, which would throw here; a missing
        // "state" key defaults to goods registration.
        state = getIntent().getExtras().getInt("state", GoodRegesiter);
        title = getIntent().getExtras().getString("title");
        id_2 = getIntent().getExtras().getString("id");
        time = getIntent().getExtras().getString("time");
        price = getIntent().getExtras().getString("price");
        priceId = getIntent().getExtras().getString("priceId");
    }

    public void initView() {
        touchView = findViewById(R.id.touch_view);
        close = (TextView) findViewById(R.id.close);
        mainTitle = (TextView) findViewById(R.id.main_title);
        goodName = (TextView) findViewById(R.id.title_text);
        goodTime = (TextView) findViewById(R.id.time_text);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        rlGoodShow = (RelativeLayout) findViewById(R.id.rl_good_show);
        goodPrice = (TextView) findViewById(R.id.price_text);
        phoneEdit = (EditText) findViewById(R.id.phone);
        submit = (Button) findViewById(R.id.submit_btn);
        // The price is always set, but both reminder modes hide the block it sits in, so only
        // goods mode shows it.
        goodPrice.setText(price);
        if (state == GoodRegesiter) {
            goodName.setText(title);
            goodTime
                    .setText(TextFormatUtil
                            .getTextFormat(this, R.string.damai_goodregesiter_time, new Object[]{time}));
        } else if (state == SaleRemind) {
            // In reminder modes the field is prefilled with the masked stored mobile, for example
            // "13812345678" shown as "138****5678"; the submit handler maps it back.
            String mobile = DamaiShareperfence.getLoginMobile();
            if (!StringUtil.isNullOrEmpty(mobile)) {
                phoneEdit.setText(encryptPhoneNumb(mobile));
            }
            mainTitle.setText(R.string.damai_goodregesiter_sale_remind);
            goodName.setText(title);
            goodTime.setVisibility(View.GONE);
            tvDescribe.setText(R.string.damai_goodregesiter_remind_describe);
            rlGoodShow.setVisibility(View.GONE);
        } else if (state == YuyueRemind) {

            String mobile = DamaiShareperfence.getLoginMobile();
            if (!StringUtil.isNullOrEmpty(mobile)) {
                phoneEdit.setText(encryptPhoneNumb(mobile));
            }
            mainTitle.setText(R.string.damai_goodregesiter_yuyue_remind);
            tvDescribe.setText(R.string.damai_goodregesiter_remind_describe);
            goodName.setText(title);
            goodTime.setVisibility(View.GONE);
            rlGoodShow.setVisibility(View.GONE);
        }
        relativerlayout = (MyRelativerlayout) findViewById(R.id.relativerlayout);
    }

    public void regesiterListener() {
        touchView.setOnClickListener(new View.OnClickListener() {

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
                // If the text still equals the masked form of the stored mobile, the real number
                // is sent instead, so the user never has to retype a prefilled number; an edited
                // number is sent as typed.
                String str_phone = phoneEdit.getText().toString();
                String storedMobile = DamaiShareperfence.getLoginMobile();
                if (!StringUtil.isNullOrEmpty(storedMobile)
                        && str_phone.equals(encryptPhoneNumb(storedMobile))) {
                    str_phone = storedMobile;
                }
                // Only an empty field is refused; no format check is made before sending.
                if (TextUtils.isEmpty(str_phone)) {
                    toast(TextFormatUtil
                            .getTextFormat(GoodsRegisterActivity.this,
                                    R.string.damai_cinemaorder_phone_number_toast));
                } else {
                    loadData(str_phone);
                }
            }
        });
    }

    public void setClose() {
        // Closes the screen when the layout's recorded new height is greater than its old one;
        // otherwise the tap only toggles the soft keyboard with HIDE_NOT_ALWAYS and leaves the
        // screen open.
        if (relativerlayout.newhight > relativerlayout.oldhight) {
            finish();
        } else {
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 加载载信息的任务
    public void loadData(String str_phone) {

        // The dialog is started for every mode; the handler stops it, except on a reminder path
        // that goes on to the subscription request, which brings its own progress dialog.
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();

        if (state == GoodRegesiter) {
            parser = new AfterLoginParser();
            params.put("mobile", str_phone);
            params.put("priceId", priceId);
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            DamaiHttpUtil.getGoodRegesiterByPriceId(this, params, parser,
                    categoryListHandler, true);
        } else if (state == SaleRemind) {
            // Both reminder modes send the same fields, with type "1" and an empty source, and
            // differ only in the click event reported for tracking.
            UTHelper.getInstance().reportClick(
                    DamaiUTKeyBuilder.getInstance().getProjectSaleSubmitbtnClickBuild(
                            id_2));
            parser = new RemindParser();
            params.put("mobile", str_phone);
            params.put("source", "");
            params.put("type", "1");
            params.put("projectId", id_2);
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            DamaiHttpUtil.getRemingById(this, params, parser,
                    categoryListHandler, true);
        } else if (state == YuyueRemind) {
            UTHelper.getInstance().reportClick(
                    DamaiUTKeyBuilder.getInstance().getProjectRegisterSumbitClickBuild(
                            id_2));
            parser = new RemindParser();
            params.put("mobile", str_phone);
            params.put("source", "");
            params.put("type", "1");
            params.put("projectId", id_2);
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            DamaiHttpUtil.getRemingById(this, params, parser,
                    categoryListHandler, true);
        }
    }

    public void dealHeaderClick(int flag) {
        // Only header flag 4 closes the screen; any other flag is ignored.
        if (flag == 4) {
            finish();
        }
    }

    public void setSearchData(SearchTipModel searchModels, int totalCount) {

    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }


    /**
     * Masks the middle digits of a phone number with '*'.
     */
    private String encryptPhoneNumb(String tel) {
        String str = "";
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(tel)) return str;
        // Only digit strings of 11, 8 or 9 characters are masked, for example "12345678" becomes
        // "12***678" and "123456789" becomes "12****789"; any other length, or a string of the
        // right length that holds a non-digit, comes back unchanged.
        if (tel.length() == 11) {
            str = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        else if (tel.length() == 8) {
            str = tel.replaceAll("(\\d{2})\\d{3}(\\d{3})", "$1***$2");
        }
        else if (tel.length() == 9) {
            str = tel.replaceAll("(\\d{2})\\d{4}(\\d{3})", "$1****$2");
        }
        else {
            str = tel;
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a response arriving after destruction does not toast or finish
        // a dead screen.
        if (categoryListHandler != null) {
            categoryListHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setSubData() {
        // A null result, or one with an error text, is not cached, but the screen closes in every
        // case.
        SatrSubscribe satrSubscribe = mSatrSubscribeParser.satrSubscribe;
        if (satrSubscribe != null) {
            if (TextUtils.isEmpty(satrSubscribe.error)) {
                // Reads the current project again, assuming it still has a p value, as it did when
                // the subscription request was sent.
                ProjectItem p = ProjectHelper.getInstance().getProject().p;
                StarCacheHelper.starPutCache(p.n, p.i, this, ACache.get(GoodsRegisterActivity.this), ProjectDetailTradeActivity.PROJECTID);
            }
        }
        finish();
    }
}
