/*
 * Shows a picture verification code for an order, collects a four-character answer and returns it
 * to the caller as the "code" extra. It follows the same flow as the button-based page: onCreate
 * reads projectId, builds the image request, and downloads the Bitmap on a worker thread that
 * passes it to imageHandle for display. The cancel and submit controls here are TextViews, and a
 * separate iv_code_change icon triggers a refresh. The text watcher trims the input, mirrors it
 * into four boxes, and enables submit only once at least four characters remain.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.verifycode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.view.MyRelativerlayout;
import cn.ixtanix.util.TextFormatUtil;

/**
 * 订单验证码输入页面
 */
public class OrderConfirmVerCodeNewActivity extends BaseActivity {
    View touch_view;
    ImageView iv_code, iv_code_change;
    TextView cancle_btn, submit_btn;
    EditText input_edit;
    TextView text1, text2, text3, text4;
    MyRelativerlayout relativerlayout;
    String projectId;

    /**
     * Stays -1 until initView reads the real value.
     */
    int versionCode = -1;

    /**
     * Boxes in display order, indexed by character position in afterTextChanged.
     */
    TextView[] textArray = new TextView[4];

    /**
     * Created on the main thread with the activity, so it may set iv_code directly; messages
     * without a bitmap change nothing.
     */
    Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                iv_code.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_vercode_new_activity);

        // The order matters: the request needs projectId from initData, and the listeners need the
        // views that initView looks up.
        initData();
        initView();
        regesiterListener();
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The calling Intent must provide extras with "projectId".
        projectId = bundle.getString("projectId");
    }

    public void initView() {
        touch_view = findViewById(R.id.touch_view);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        input_edit = (EditText) findViewById(R.id.input_edit);
        textArray[0] = text1;
        textArray[1] = text2;
        textArray[2] = text3;
        textArray[3] = text4;

        cancle_btn = (TextView) findViewById(R.id.tv_cancel);
        submit_btn = (TextView) findViewById(R.id.tv_submit);

        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_code_change = (ImageView) findViewById(R.id.iv_code_change);
        relativerlayout = (MyRelativerlayout) findViewById(R.id.relativerlayout);

        versionCode = AppChannelUtil.getVersionCode();
        String loginKey = DamaiShareperfence.getLoginKey();

        // Built by concatenation; a null projectId or login key becomes the text "null" in the
        // query.
        String url = "https://mapi.ticketing.example/Order/OrderIdentifyingCode.aspx?projid=" + projectId + "&loginkey=" + loginKey
                + "&source=10101&version=" + versionCode + "&osType=2";
        // The request is stored on iv_code so the change icon can reuse it.
        iv_code.setTag(url);
        getImage(url);
    }

    public void getImage(final String url) {

        // A fresh thread is started for every call; overlapping downloads each post their own
        // message, and the last one handled wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageDownLoader.DownLoad(url, mContext);
                // A null bitmap sends nothing, so the old picture remains.
                if (bitmap != null) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = bitmap;
                    imageHandle.sendMessage(message);
                }
            }
        }).start();
    }


    public void regesiterListener() {
        iv_code_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh repeats the original request from the tag rather than building a new
                // one.
                String url = (String) iv_code.getTag();
                getImage(url);
            }
        });

        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only cancel can finish the page; touch_view passes false.
                setClose(true);
            }
        });

        touch_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setClose(false);
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This check uses the raw, untrimmed text and requires exactly four characters,
                // for example "abcd".
                if (input_edit.getText().toString().length() != 4) {
                    toast(TextFormatUtil.getTextFormat(OrderConfirmVerCodeNewActivity.this, R.string.damai_orderdetailnew_verification_toast));
                } else {
                    setResult(Activity.RESULT_OK);
                    Intent intent = new Intent();
                    // The caller receives the typed text under "code" with RESULT_OK before the
                    // page finishes.
                    intent.putExtra("code", input_edit.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        input_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming drops leading and trailing spaces, so " ab" fills text1 with "a" and
                // text2 with "b".
                String content = s.toString().trim();
                for (int i = 0; i < 4; i++) {
                    textArray[i].setText("");
                }

                // Submit stays disabled until the trimmed text has at least four characters, so
                // "abc" keeps it off and "abcd" turns it on.
                if (content.length() < 4) {
                    submit_btn.setEnabled(false);
                } else {
                    submit_btn.setEnabled(true);
                }

                // Only the first four trimmed characters are shown; the rest are ignored by the
                // display.
                for (int i = 0; i < content.length() && i < textArray.length; i++) {
                    textArray[i].setText("" + content.charAt(i));
                }

            }
        });
    }


    public void setClose(boolean needClose) {
        // When newhight is larger than oldhight, cancel closes the page; otherwise the tap only
        // toggles the soft input.
        if (relativerlayout.newhight > relativerlayout.oldhight) {
            if (needClose) {
                finish();
            }
        } else {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Intentionally empty: header clicks do nothing here.
     */
    public void dealHeaderClick(int result) {
    }


    /**
     * No cleanup is needed when a progress dialog is dismissed.
     */
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
