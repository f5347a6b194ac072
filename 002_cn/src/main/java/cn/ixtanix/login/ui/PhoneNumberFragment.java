/*
 * Shows the first page of the binding flow: an area-code label and a mobile field, validated on
 * submit and handed to the activity's VerifyClickListener. The area code changes in two ways. One
 * is a pick from a LoginPrefixAnimWindow, reported back through LoginHandler; the other is a
 * prefix extra arriving in onActivityResult. The number field starts unfocusable and only opens
 * the keyboard after a tap. onTextChanged keeps the submit and clear buttons in step with its
 * text, and clearPhoneNum is called by the activity when the user goes back to change the number.
 */
package cn.ixtanix.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.login.interfaces.TextChangedCallback;
import cn.ixtanix.login.interfaces.VerifyClickListener;
import cn.ixtanix.login.interfaces.impls.TextInputChangedListener;
import cn.ixtanix.login.model.PrefixModel;
import cn.ixtanix.login.view.LoginPrefixAnimWindow;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.common.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneNumberFragment extends DamaiBaseMvpFragment implements
        TextChangedCallback {

    private static final String TAG = "PhoneNumberFragment";

    private Button mSubmitPhoneNumber;

    private EditText mMobileNumber;

    private TextView mAreaCode;

    private VerifyClickListener submitListener;

    private ImageButton mClearInput;

    private Context mContext;

    /**
     * Index into datas of the current prefix. It is passed to the popup to mark the selection and
     * updated by LoginHandler.
     */
    public int chooseIndex = 0;

    LoginPrefixAnimWindow prefixAnimWindow;

    /**
     * Replaced in initView with PrefixModel data. The same list is given to the popup, so the
     * index LoginHandler receives refers to it.
     */
    List<PrefixModel> datas = new ArrayList<>();

    /**
     * Message what-value the popup is told to use for a pick, and matched in LoginHandler.
     */
    public static final int CLICK_PREFIX = 1;

    /**
     * A no-argument Handler binds to the looper of the thread that creates this fragment.
     */
    LoginHandler mHandler = new LoginHandler();

    protected int getLayoutResource() {
        return R.layout.login_verify_mobile_input_framgent;
    }

    protected void initView() {
        datas = PrefixModel.getPrefixModelData();
        mContext = getActivity();
        mSubmitPhoneNumber = (Button) rootView.findViewById(R.id.login_verify_mobile_commit);
        mSubmitPhoneNumber.setOnClickListener(this);
        mMobileNumber = (EditText) rootView.findViewById(R.id.login_verify_mobile);
        mMobileNumber.addTextChangedListener(new TextInputChangedListener(this));
        mAreaCode = (TextView) rootView.findViewById(R.id.login_verify_mobile_area_code_tv);
        mAreaCode.setOnClickListener(this);
        mClearInput = (ImageButton) rootView.findViewById(R.id.login_verify_mobile_clear_input);
        mClearInput.setOnClickListener(this);

        // Focus and cursor stay off until the field is tapped, so the keyboard does not appear
        // when the page opens. The click listener below turns them on and shows the keyboard.
        mMobileNumber.setCursorVisible(false);
        mMobileNumber.setFocusable(false);

        mMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileNumber.setFocusable(true);
                mMobileNumber.setCursorVisible(true);
                mMobileNumber.setFocusableInTouchMode(true);
                mMobileNumber.requestFocus();
                InputMethodManager imm = (InputMethodManager) mMobileNumber.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMobileNumber, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_verify_mobile_commit) {
            // Validation runs first; the hide call after the show closes the keyboard.
            commitMobile();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 2);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        } else if (id == R.id.login_verify_mobile_area_code_tv) {
            // The arrow points up while the popup is open, and LoginHandler sets it back down when
            // any message arrives.
            Drawable imgRight = getResources().getDrawable(R.drawable.login_arrow_up);
            imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
            mAreaCode.setCompoundDrawables(null, null, imgRight, null);
            // The popup is created once and reused, with the data and index passed in again on
            // every open.
            if (prefixAnimWindow == null) {
                prefixAnimWindow = new LoginPrefixAnimWindow(getContext(), getView(), getActivity());
            }
            prefixAnimWindow.setData(datas, chooseIndex, mHandler,
                    getResources().getString(R.string.login_choose_country), CLICK_PREFIX);
            prefixAnimWindow.show(v);
        } else if (id == R.id.login_verify_mobile_clear_input) {
            mMobileNumber.setText("");
            mMobileNumber.setCursorVisible(true);
        }
    }

    private void commitMobile() {

        String mobile = mMobileNumber.getText().toString().trim();
        // Example: a label of "+1 " becomes "1", so the listener gets the code without the plus
        // sign.
        String areaCode = mAreaCode.getText().toString().replace("+", "").trim();

        // Checks run in order: missing area code, empty number, then Util.isAllMobile on both.
        // Only the first failure is shown, and nothing is sent when no listener is set.
        if (TextUtils.isEmpty(areaCode)) {
            Toast.makeText(getActivity(), R.string.text_plz_choose_area_code, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(getActivity(), R.string.text_plz_input_mobile_number, Toast.LENGTH_SHORT).show();
        } else if (!Util.isAllMobile(areaCode, mobile)) {
            Toast.makeText(getActivity(), R.string.text_phone_number_format_error, Toast.LENGTH_SHORT).show();
        } else if (submitListener != null) {
            submitListener.submitPhoneNumber(areaCode, mobile);
        }
    }

    public void setSubmitListener(VerifyClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onTextChanged(String content) {
        // Both buttons follow the raw text: empty text disables submit and hides clear. INVISIBLE
        // keeps the clear button's layout space.
        mSubmitPhoneNumber.setEnabled(!TextUtils.isEmpty(content));
        mClearInput.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" +
                resultCode + "], data = [" + data + "]");
        // Only request code 10005 with RESULT_OK, non-null data and a non-empty prefix changes the
        // label; anything else leaves it as is.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String prefix = data.getStringExtra("prefix");
                if (!StringUtil.isNullOrEmpty(prefix)) {
                    mAreaCode.setText(prefix);
                }
            }
        }
    }

    public void initPresenter() {

    }

    public void handleError(int errorCode) {

    }

    public void clearPhoneNum() {
        mMobileNumber.setText("");
        mMobileNumber.setCursorVisible(true);
        // The keyboard is requested after 500 ms on the Timer's own thread. Calling cancel inside
        // run lets that thread end after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) mMobileNumber.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMobileNumber, 0);
            }
        }, 500);
    }

    /**
     * Receives the popup's choice. Any message resets the arrow, and CLICK_PREFIX carries the
     * chosen index as msg.obj.
     */
    private class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Drawable imgRight = getResources().getDrawable(R.drawable.login_arrow_down);
            imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
            mAreaCode.setCompoundDrawables(null, null, imgRight, null);
            switch (msg.what) {
                case CLICK_PREFIX:
                    // chooseIndex is stored even when out of range, but the label only changes
                    // when the index lies within datas. Example: index 3 with 5 prefixes shows the
                    // fourth prefix.
                    chooseIndex = (int) msg.obj;
                    if (datas != null && datas.size() > 0) {
                        if (chooseIndex < datas.size()) {
                            mAreaCode.setText(datas.get(chooseIndex).getPrefix());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
