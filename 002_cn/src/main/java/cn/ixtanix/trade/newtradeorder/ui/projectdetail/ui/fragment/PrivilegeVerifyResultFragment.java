/*
 * Shows the outcome of a user's privilege verification from a UserVerifyBean argument: one row per
 * condition with a pass or fail mark, then a bottom button whose text and action depend on the
 * result. When verification succeeded and the privilege type is 1 or 2, the user must enter a code
 * that is sent to the host activity; for other types the button confirms the privilege directly;
 * on failure it closes every privilege dialog. The verify button's clickable flag acts as a lock,
 * set after a code is submitted, that blocks background dismissal until setVerifyCodeClickAble
 * re-enables it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.mine.activity.RealNameAuthenticateActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.util.ToastUtil;

import java.util.List;

public class PrivilegeVerifyResultFragment extends Fragment {

    private View view;
    private UserVerifyBean userVerifyModel;
    private ProjectDetailTradeActivity activity;
    private TextView order_privilege_verify;
    /**
     * Cached from the bean so the Ensure handler can pass it to privilegeVerify.
     */
    private int privilegeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_privilege_verify_result_dialog, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ProjectDetailTradeActivity for this cast to succeed.
        activity = (ProjectDetailTradeActivity) getActivity();
        // Arguments must carry "userVerifyModel", since addPrivilegeResult reads it without
        // further checks.
        userVerifyModel = getArguments().getParcelable("userVerifyModel");
        addPrivilegeResult();
    }

    private void addPrivilegeResult(){
        LinearLayout resultLayout = (LinearLayout) view.findViewById(R.id.order_privilege_verify_result_layout);
        final EditText order_privilege_code = (EditText) view.findViewById(R.id.order_privilege_code);
        final ImageView order_privilege_code_clear = (ImageView) view.findViewById(R.id.order_privilege_code_clear);
        order_privilege_verify = (TextView) view.findViewById(R.id.order_privilege_verify);

        List<UserVerifyBean.ConditionResultBean> model = userVerifyModel.getConditionResult();
        // Existing children are removed only when there are results to show; a null or empty list
        // leaves the layout as inflated.
        if (model != null && model.size() > 0){
            resultLayout.removeAllViews();
            for (int i = 0 ; i < model.size() ; i++){
                UserVerifyBean.ConditionResultBean resultModel = model.get(i);
                final View item = LayoutInflater.from(activity).inflate(R.layout.order_privilege_verify_item, null);
                ImageView resultMark = (ImageView) item.findViewById(R.id.order_privilege_result_mark);
                TextView conditionDes = (TextView) item.findViewById(R.id.order_privilege_conditiondes);
                TextView authButton = (TextView) item.findViewById(R.id.privilege_userverify_auth);
                // 103：实名认证条件
                if (resultModel.getConditionKey() == 103 && !resultModel.isSuccess()) {
                    authButton.setVisibility(View.VISIBLE);
                    authButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RealNameAuthenticateActivity.jumpRealNameView(activity, 0);

                            if (activity != null) {
                                activity.dismissPrivilegeDialog();
                            }
                        }
                    });
                } else {
                    authButton.setVisibility(View.GONE);
                }
                conditionDes.setText(resultModel.getConditionDes());
                // The mark shows pass or fail for every condition, including 103.
                if (resultModel.isSuccess()){
                    resultMark.setBackgroundResource(R.drawable.detail_privilege_verify_true);
                } else {
                    resultMark.setBackgroundResource(R.drawable.detail_privilege_verify_false);
                }
                resultLayout.addView(item);
            }
        }

        privilegeId = userVerifyModel.getPrivilegeId();
        // There are three outcomes: success with a code to enter, success without one, or failure.
        if (userVerifyModel.isSuccess()) {

            if (userVerifyModel.getPrivilegeType() == 1 || userVerifyModel.getPrivilegeType() == 2) { // 需输入特权码
                order_privilege_code.setVisibility(View.VISIBLE);
                // Syncs the clear icon with any text already in the field before the watcher takes
                // over.
                if (order_privilege_code.getText().toString().trim().length() > 0) {
                    order_privilege_code_clear.setVisibility(View.VISIBLE);
                } else {
                    order_privilege_code_clear.setVisibility(View.GONE);
                }

                order_privilege_code.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the clear icon visible only while the trimmed text is non-empty,
                        // so whitespace alone hides it.
                        if (order_privilege_code.getText().toString().trim().length() > 0) {
                            order_privilege_code_clear.setVisibility(View.VISIBLE);
                        } else {
                            order_privilege_code_clear.setVisibility(View.GONE);
                        }
                    }
                });

                order_privilege_verify.setText(getString(R.string.submit_privilege));
                order_privilege_verify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is trimmed, so a whitespace-only entry shows the toast instead
                        // of submitting.
                        String privilegecode = order_privilege_code.getText().toString().trim();
                        if (!TextUtils.isEmpty(privilegecode)) {

                            if (activity != null) {
                                // Passes the bean's id, which is the same value cached in
                                // privilegeId.
                                activity.verifyPrivilegeCode(privilegecode, userVerifyModel.getPrivilegeId());
                            }

                            //确认特权后 禁止点击事件
                            order_privilege_verify.setClickable(false);
                        } else {
                            ToastUtil.getInstance().getToast(activity, getString(R.string.choose_privilege_code)).show();
                        }
                    }
                });

            } else {
                // Types other than 1 and 2 need no code, so the input and its clear icon are
                // hidden.
                order_privilege_code.setVisibility(View.GONE);
                order_privilege_code_clear.setVisibility(View.GONE);

                order_privilege_verify.setText(getString(R.string.Ensure));
                order_privilege_verify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            // Closes this dialog before asking the host to apply the cached
                            // privilege id.
                            activity.dismissPrivilegeDialog();
                            activity.privilegeVerify(privilegeId);
                        }
                    }
                });
            }

        } else {
            // Verification failed, so no code can be entered and the button closes every privilege
            // dialog.
            order_privilege_code.setVisibility(View.GONE);
            order_privilege_code_clear.setVisibility(View.GONE);

            order_privilege_verify.setText(getString(R.string.Ensure));
            order_privilege_verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.dismissAllPrivilege();
                    }
                }
            });
        }

        // Attached in every branch, but the icon is only ever shown in the code-entry branch.
        order_privilege_code_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_privilege_code.setText("");
            }
        });

        view.findViewById(R.id.order_privilege_verify_result_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background taps dismiss everything only while the verify button is clickable, so
                // not while a submitted code is pending.
                if (order_privilege_verify.isClickable()) {
                    if (activity != null) {
                        activity.dismissAllPrivilege();
                    }
                }
            }
        });

        // Back closes only the privilege dialog and ignores the lock.
        view.findViewById(R.id.order_privilege_verify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.dismissPrivilegeDialog();
                }
            }
        });
    }

    /**
     * 设置特权码提交按钮是否可点击
     * @param isClickAble 是否可点击
     */
    public void setVerifyCodeClickAble(boolean isClickAble){
        // Calls made before addPrivilegeResult has assigned the button are ignored.
        if (order_privilege_verify != null) {
            order_privilege_verify.setClickable(isClickAble);
        }
    }
}
