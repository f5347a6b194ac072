/*
 * Builds a centred, full-width permission prompt dialog from the permission_dialog layout, with a
 * tip text, a title area, and cancel and confirm buttons. The views are inflated and bound in the
 * constructor, so the chainable setters can be called before show(), and each setter returns the
 * dialog itself. A cancel click goes through a shared listener that calls the stored cancel
 * listener or dismisses the dialog. setConfirmButtonText replaces the confirm button's handler
 * with one that calls the given listener directly.
 */
package cn.ixtanix.common.askpermission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class PermissionDialog extends Dialog {
    private OnConfirmClickListener confirmClickListener;
    /**
     * Set by setCancelButtonText; when it is null, a cancel click dismisses the dialog instead.
     */
    private OnCancelClickListener cancelClickListenerr;
    private TextView titleText;//标题
    private TextView tipConetnt;//内容
    private TextView cancelButton;//取消按钮
    private TextView confirmButton;//确定按钮
    private LinearLayout titleLayout;
    private LinearLayout cancelButtonLayout;

    /**
     * Uses the PermissionDialogStyle theme by default.
     */
    public PermissionDialog(@NonNull Context context) {
        this(context, R.style.PermissionDialogStyle);
    }

    public PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Inflating here rather than in onCreate means the views exist right after construction,
        // which the setters rely on.
        initView();
    }
    public interface OnCancelClickListener {
        /**
         * 取消按钮点击
         * @param dialog
         */
        void onCancelClick(PermissionDialog dialog);
    }

    public interface OnConfirmClickListener {
        /**
         * 确定按钮点击
         * @param dialog
         */
        void onConfirmClick(PermissionDialog dialog);
    }

    /**
     * Runs when the dialog is first shown. The window is made to span the screen width, take only
     * the height of its content and sit in the centre.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);
    }

    /**
     * Skips super.show() when the dialog is already visible, so repeated calls do not show it
     * again.
     */
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    //初始化布局
    private void initView() {
        // Inflated with no parent and then set as the whole content view at the end of this
        // method.
        View tipDialogView = getLayoutInflater().inflate(R.layout.permission_dialog, null);

        titleLayout = tipDialogView.findViewById(R.id.permission_dialig_title_layout);
        titleText = tipDialogView.findViewById(R.id.permission_dialig_title);
        tipConetnt = tipDialogView.findViewById(R.id.permission_dialig_tip_content);
        cancelButtonLayout = tipDialogView.findViewById(R.id.permission_dialig_cancel_btn_layout);
        cancelButton = tipDialogView.findViewById(R.id.permission_dialig_cancel_btn);
        confirmButton = tipDialogView.findViewById(R.id.permission_dialig_confirm_btn);
        // Both buttons start with the shared listener; setConfirmButtonText later swaps the
        // confirm button's handler.
        cancelButton.setOnClickListener(mOnButtonClickListener);
        confirmButton.setOnClickListener(mOnButtonClickListener);
        setContentView(tipDialogView);
    }

    /**
     * 设置提示内容
     */
    public PermissionDialog setContent(CharSequence tip) {
        // An empty or null tip falls back to a fixed placeholder text, so the content area is not
        // left blank.
        if (tipConetnt != null && !TextUtils.isEmpty(tip)) {
            tipConetnt.setText(tip);
        } else {
            tipConetnt.setText("Tip：请设置提示文案！");
        }
        return this;
    }

    //是否隐藏取消按钮
    public PermissionDialog hiddenCancleButton(boolean hide){
        if(cancelButtonLayout != null){
            // GONE removes the cancel area from the layout rather than leaving an empty gap.
            cancelButtonLayout.setVisibility(hide?View.GONE:View.VISIBLE);
        }
        return this;
    }

    //设置取消按钮文字和监听
    public PermissionDialog setCancelButtonText(String cancel,final OnCancelClickListener listener) {
        // When the text is empty or null, nothing changes, and any earlier text and listener are
        // kept.
        if (cancelButton != null && !TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
            cancelClickListenerr = listener;
            // This shows the cancel area again, so a hiddenCancleButton(true) call must come after
            // this setter to hide it.
            hiddenCancleButton(false);
            if(cancelButtonLayout != null){
                // The layout around the button gets its own handler with the same rule as the
                // button: call the listener if one is given, otherwise dismiss.
                cancelButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onCancelClick(PermissionDialog.this);
                        }else{
                            dismiss();
                        }
                    }
                });
            }
        }
        return this;
    }

//    设置确定按钮和监听
    public PermissionDialog setConfirmButtonText(String confirm, final OnConfirmClickListener listener) {
        // Unlike the cancel setter, the text is set even when it is empty.
        if (confirmButton != null) {
            confirmButton.setText(confirm);
            // Replaces the shared listener on the confirm button. With a null listener the click
            // has no effect, and the dialog is not dismissed here.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirmClick(PermissionDialog.this);
                    }
                }
            });
        }
        return this;
    }

//左右两个按钮的点击
    private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id, because one listener instance serves both buttons.
            int id = v.getId();
            if (id == R.id.permission_dialig_confirm_btn) {
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick(PermissionDialog.this);
                }
            } else if (id == R.id.permission_dialig_cancel_btn) {
                // With no cancel listener the dialog just dismisses itself.
                if (cancelClickListenerr != null) {
                    cancelClickListenerr.onCancelClick(PermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        }
    };
}
