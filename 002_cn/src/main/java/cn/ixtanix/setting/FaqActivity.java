/*
 * Feedback form where the user types feedback content and an optional contact phone, and the
 * submit button posts them. onCreate binds the views before registering the click listener. submit
 * either toasts a prompt for empty content, or shows a progress dialog and hands a parameter map
 * plus the handler to DamaiHttpUtil2.Feedback. The handler field receives the reply: it stops the
 * progress dialog on any message, and only a message with what 100 whose trimmed text equals
 * "true" shows the success toast and closes the screen.
 */
package cn.ixtanix.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.net.Apn;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.HashMap;

/**
 * 意见反馈界面
 */
public class FaqActivity extends BaseActivity {
    /* 联系电话输入栏 */
    private EditText et_phone;
    /* 反馈内容输入栏 */
    private EditText et_content;

    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.faq_activity, 1);
        // 设置标题
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_faq_feedback_title));

        // Order matters: initView must fill the fields before registerListener uses btn_submit.
        initData();
        initView();
        registerListener();
        display();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getSuggestMapBuild());
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
        /** 结束请求连接 暂不不需要 **/
    }

    /***
     * @Title: initData
     * @Description: 初始化数据
     * @param:void
     * @return: void
     */
    private void initData() {

    }

    /***
     * @Title: initView
     * @Description: 初始化View
     * @param:void
     * @return: void
     */
    private void initView() {
        et_content = (EditText) findViewById(R.id.et_content);// 反馈内容
        et_phone = (EditText) findViewById(R.id.et_phone);// 联系电话
        btn_submit = (Button) findViewById(R.id.btn_submit);// 提交按钮
    }

    /***
     * @Title: registerListener
     * @Description: 为每个控件注册监听动作(方式)
     * @param:void
     * @return: void
     */
    private void registerListener() {
        // 选择提交按钮直接提交反馈意见
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交反馈信息
                submit();
            }
        });
    }

    /***
     * @Title: submit
     * @Description: 提交反馈信息
     * @param:void
     * @return: void
     */
    private void submit() {
        // The content is sent untrimmed; only the phone number below is trimmed.
        String content = et_content.getText().toString(); //反馈内容
        // 判断是否为空
        if (StringUtil.isNullOrEmpty(content)) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_faq_input_feedback_toast));
        } else {// 请求服务器提交数据
            // An empty phone is still sent, as an empty "contact" value.
            String telcode = et_phone.getText().toString().trim(); //获取联系电话
            // 开始加载
            startProgressDialog();
            // Four fields are sent: content and contact from the form, plus the stored login key
            // and the app version from Apn.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("content", content);
            param.put("contact", telcode);
            param.put("loginkey", DamaiShareperfence.getLoginKey());
            param.put("version", Apn.version);
            DamaiHttpUtil2.Feedback(param, handler);
        }
    }

    /***
     * @Title: display
     * @Description: 展现数据
     * @param:void
     * @return: void
     */
    private void display() {

    }

    /**
     * Any header click closes the screen.
     */
    @Override
    public void dealHeaderClick(int headerClick) {
        finish();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs messages on
     * that thread's looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            stopProgressDialog();// 结束加载
            String result = (String) msg.obj;
            switch (msg.what) {

                // 反馈提交结果
                case 100: {
                    // A reply such as " true " passes after trim; any other text, null or empty
                    // keeps the screen open with no toast.
                    if (!StringUtil.isNullOrEmpty(result) && "true".equals(result.trim())) {
                        toast(TextFormatUtil.getTextFormat(FaqActivity.this, R.string.damai_faq_submit_success_toast));
                        finish();
                    }
                }
                break;

            }
            super.handleMessage(msg);
        }
    };
}
