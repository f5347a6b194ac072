/*
 * Screen for entering a name and an ID card number and registering them with the server as a
 * credential. The add button checks that both fields are filled and that Utils.isIdCard accepts
 * the number, then posts the values. On a success response it builds a CardInfoModel with a masked
 * number and returns it to the caller as the "model" extra with RESULT_OK. Any failure shows a
 * toast and leaves the screen open.
 */
package cn.ixtanix.ralberel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.BaseModel;
import cn.ixtanix.ralberel.model.CardInfoModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;

import java.util.HashMap;

/**
 * desc:添加证件信息界面
 */

public class AddCardInfoActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_card_number;
    private LinearLayout ll_add;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddCardInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The second argument goes to startActivityForResult as the request code, which the caller's
     * onActivityResult receives along with the new card.
     */
    public static void startActivityForResult(Activity activity, int resultCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddCardInfoActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected View setContentView() {
        return LayoutInflater.from(this).inflate(R.layout.tw_add_card_info, null);
    }

    @Override
    protected void findViews() {
        tv_base_title.setText("添加证件信息");
        et_name = (EditText) childView.findViewById(R.id.et_name);
        et_card_number = (EditText) childView.findViewById(R.id.et_card_number);
        ll_add = (LinearLayout) childView.findViewById(R.id.ll_add);
        // Listeners are attached here, once the field references have been looked up.
        setListener();
    }

    private void setListener() {
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.showToast(AddCardInfoActivity.this, "请输入姓名");
                } else if (StringUtils.isEmpty(et_card_number.getText().toString())) {
                    ToastUtils.showToast(AddCardInfoActivity.this, "请输入有效的证件号码");
                } else {
                    // Only the number's format is checked locally; the name only needs to be
                    // non-empty.
                    if (Utils.isIdCard(et_card_number.getText().toString())) {
                        requestAdd();
                    } else {
                        ToastUtils.showToast(AddCardInfoActivity.this, "请输入合法的身份证号");
                    }
                }
            }
        });
    }

    private void requestAdd() {
        // Spaces are stripped from the values that are sent, while the returned model below uses
        // the raw field text.
        String name = et_name.getText().toString().replace(" ", "");
        String identityCardNo = et_card_number.getText().toString().replace(" ", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("credential_type", "1");
        params.put("credential_name", name);
        params.put("credential_no", identityCardNo);
        Log.i("ruxing", "请求：url=" + Constant.QUERY_ADD_CUSTOMER);
        HttpApi.postNoEncode(this, Constant.QUERY_ADD_CUSTOMER, params, new OnNetDialogFinish(this) {
            @Override
            public void onSuccess(String jsonArray) {
                Log.i("ruxing", "增加成功" + jsonArray);
                BaseModel model = (BaseModel) JsonUtils.getModel(jsonArray, BaseModel.class);
                // Success needs both code "0" and status "200". Anything else shows the server's
                // message and keeps the screen open.
                if ("0".equals(model.getCode()) && "200".equals(model.getStatus())) {
                    String maskedIdentityNo = et_card_number.getText().toString();
                    // The mask keeps the first 3 characters and everything from index 15 onward.
                    // For an 18-character number that gives 3 + 12 stars + 3, which keeps the
                    // length at 18.
                    String tag = maskedIdentityNo.substring(0, 3);
                    String tag2 = maskedIdentityNo.substring(15, maskedIdentityNo.length());
                    CardInfoModel cardInfoModel = new CardInfoModel();
                    cardInfoModel.setIdentityName(et_name.getText().toString());
                    cardInfoModel.setIdentityNo(et_card_number.getText().toString());
                    cardInfoModel.setMaskedIdentityNo(tag + "************" + tag2);
                    // The card added here is returned with default status "0".
                    cardInfoModel.setDefaultStatus("0");
                    Intent intent = new Intent();
                    intent.putExtra("model", cardInfoModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(AddCardInfoActivity.this, model.getMsg());
                }
            }

            @Override
            public void onFail(String exception) {
                Log.i("ruxing", "增加失败" + exception);
                // The failure text from the network layer is shown to the user unchanged.
                ToastUtils.showToast(AddCardInfoActivity.this, exception);
            }
        });
    }
}
