/*
 * Shows a picture verification code for an order, lets the user type it, and returns the typed
 * code to the calling activity as a result. onCreate reads the projectId extra, builds the image
 * request from it plus the login key and version code, and downloads the picture on a worker
 * thread. That thread hands the Bitmap to imageHandle, which displays it on the main thread. The
 * request string is kept as the image view's tag so the refresh view can fetch a new picture with
 * the same parameters, and submit returns the code only when exactly four characters are entered.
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
import android.widget.Button;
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
public class OrderConfirmVerCodeActivity extends BaseActivity {
    View touch_view;
    ImageView verCodeView;
    Button cancle_btn, submit_btn;
    EditText input_edit;
    TextView text1, text2, text3, text4;
    View changeView;
    MyRelativerlayout relativerlayout;
    String projectId;

    /**
     * Stays -1 until initView replaces it with the value from AppChannelUtil.
     */
    int versionCode = -1;

    /**
     * Holds text1 to text4 in display order so the watcher can address each box by character
     * position; filled in initView.
     */
    TextView[] textArray = new TextView[4];

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch verCodeView; a message without a bitmap is ignored.
     */
    Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                verCodeView.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_vercode_activity);

        // initData must come first because initView builds the request from projectId, and
        // regesiterListener needs the views that initView looks up.
        initData();
        initView();
        regesiterListener();
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The calling Intent must carry extras containing "projectId"; it is read before any view
        // is looked up.
        projectId = bundle.getString("projectId");
    }

    public void initView() {
        verCodeView = (ImageView) findViewById(R.id.vercode_image);
        touch_view = findViewById(R.id.touch_view);
        changeView = findViewById(R.id.vercode_view);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        input_edit = (EditText) findViewById(R.id.input_edit);
        textArray[0] = text1;
        textArray[1] = text2;
        textArray[2] = text3;
        textArray[3] = text4;

        cancle_btn = (Button) findViewById(R.id.btn_cancel);
        submit_btn = (Button) findViewById(R.id.btn_submit);

        relativerlayout = (MyRelativerlayout) findViewById(R.id.relativerlayout);

        versionCode = AppChannelUtil.getVersionCode();
        String loginKey = DamaiShareperfence.getLoginKey();

        // The query is built by plain string concatenation, so a null projectId or login key ends
        // up as the text "null".
        String url = "https://mapi.ticketing.example/Order/OrderIdentifyingCode.aspx?projid=" + projectId + "&loginkey=" + loginKey
                + "&source=10101&version=" + versionCode + "&osType=2";
        // Kept as the tag so the refresh listener can download again without rebuilding the
        // string.
        verCodeView.setTag(url);
        getImage(url);
    }

    public void getImage(final String url) {

        // Each call starts its own thread, so repeated refresh taps can run several downloads, and
        // the last message handled sets the picture.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageDownLoader.DownLoad(url, mContext);
                // If the download fails, no message is sent and the previous picture stays on
                // screen.
                if (bitmap != null) {
                    Message message = new Message();
                    // what is set to 100, but handleMessage only looks at obj.
                    message.what = 100;
                    message.obj = bitmap;
                    imageHandle.sendMessage(message);
                }
            }
        }).start();
    }


    public void regesiterListener() {
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the tag from initView, so the new picture uses the same projectId and
                // login key as the first.
                String url = (String) verCodeView.getTag();
                getImage(url);
            }
        });

        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel passes true so it may close the page; touch_view passes false and never
                // finishes.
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
                // Exactly four characters are required: "12a" (3) or "12345" (5) both show the
                // toast and keep the page open.
                if (input_edit.getText().toString().length() != 4) {
                    toast(TextFormatUtil.getTextFormat(OrderConfirmVerCodeActivity.this, R.string.damai_orderdetailnew_verification_toast));
                } else {
                    setResult(Activity.RESULT_OK);
                    Intent intent = new Intent();
                    // The caller reads the entered code from the "code" extra together with
                    // RESULT_OK.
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
                // All four boxes are cleared first so deleted characters disappear. For "ab" the
                // next loop leaves text1 "a", text2 "b", and text3 and text4 empty; a fifth
                // character is not shown.
                for (int i = 0; i < 4; i++) {
                    textArray[i].setText("");
                }


                for (int i = 0; i < s.length() && i < textArray.length; i++) {
                    textArray[i].setText("" + s.charAt(i));
                }

            }
        });
    }


    public void setClose(boolean needClose) {
        // When newhight exceeds oldhight, cancel finishes and touch_view does nothing; otherwise
        // both only toggle the soft input with HIDE_NOT_ALWAYS.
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
     * Empty body, so header clicks have no effect on this page.
     */
    public void dealHeaderClick(int result) {
    }


    /**
     * Empty body; dismissing a progress dialog needs no action here.
     */
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
