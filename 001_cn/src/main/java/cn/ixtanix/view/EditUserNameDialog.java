/*
 * Lets the user edit a contact name in one text field and reports the result through
 * OnDialogClickListener. Every constructor inflates the layout and wires both buttons at once.
 * Window gravity, width and outside-touch cancel are applied later in onCreate, when the dialog is
 * first shown. Cancel notifies the listener and then closes the dialog. Submit passes on only a
 * non-empty trimmed name and leaves closing to the listener.
 */
package cn.ixtanix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.Toastutil;

/** 
 * Filename:     cn.ixtanix.view.EditUserNameDialog.java
 * Description:  修改联系人姓名dialog
 */
public class EditUserNameDialog extends Dialog {

    private EditText mNameEdit;
    /**
     * Optional: when it is null, cancel still dismisses the dialog but submit does nothing.
     */
    private OnDialogClickListener mListener;
    private Context mContext;

    public EditUserNameDialog(Context context) {
        super(context);
        initView(context);
    }

    public EditUserNameDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected EditUserNameDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_edit_user_name, null);
        this.setContentView(v);
        mNameEdit = (EditText)v.findViewById(R.id.edit_coupon);
        //因为输入框没有设置边框，为了好看，所以设置左内边距和下内边距
        mNameEdit.setPadding(DensityUtil.dip2px(mContext, 5), 0, 0, DensityUtil.dip2px(mContext, 10));
        registerListener(v);
    }
    
    private void registerListener(View v) {
        //取消按钮
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mListener!=null) {
                    mListener.onCancel();
                }
                // Dismissal comes after the callback, so onCancel runs while the dialog is still
                // showing.
                EditUserNameDialog.this.dismiss();
            }
        });
        //确定按钮
        v.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog never dismisses itself on submit; the listener must call dismiss once
                // it accepts the name.
                if (mListener != null) {
                    //去掉左右空格
                    String nameStr = mNameEdit.getText().toString().trim();
                    // A name made only of spaces trims to empty and gets the prompt instead of
                    // reaching the listener.
                    if (nameStr.length() > 0) {
                        mListener.onSure(nameStr);
                    } else {
                        //提示
                        Toastutil.showToast(mContext, "请输入名称");
                    }
                }
            }
        });
    }
    
    /**
     * 
     * Function:设置输入框的默认名称
     * @param defaultName void
     */
    public void setDefaultName (String defaultName) {
        mNameEdit.setText(defaultName);
        // Places the cursor after the text but at index 16 at most: a 2-character name puts it at
        // 2, and a 20-character name puts it at 16.
        if (!TextUtils.isEmpty(defaultName)) {
            //默认置位字符
            int len = 16;
            //不超过字符串总共长度
            len = len >= defaultName.length() ? defaultName.length() :len;
            mNameEdit.setSelection(len);
        }
    }
    
    /**
     * 
     * Function:设置输入框的默认名称
     * @param defaultName void
     */
    public void setDefaultName (String defaultName, int maxLength) {
        mNameEdit.setText(defaultName);
        // setFilters replaces any earlier filters on the field, so from here on input is capped at
        // maxLength characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mNameEdit.setFilters(filters);
        if (!TextUtils.isEmpty(defaultName)) {
            //默认置位字符
            int len = 16;
            //不超过字符串总共长度
            len = len >= defaultName.length() ? defaultName.length() :len;
            mNameEdit.setSelection(len);
        }
    }
    
    private void setDialogAttributes() {
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity= Gravity.CENTER;
        //宽度单位为px，设置为屏幕宽度减去40px
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // Width is the raw display width in pixels minus 40, not a dp value, so the side margin is
        // physically narrower on dense screens.
        p.width = d.getWidth()-40;
        this.getWindow().setAttributes(attributes);
        //点击外部可取消
        this.setCanceledOnTouchOutside(true);
    }
    
    /**
     * The latest listener replaces any earlier one; it only needs to be set before a button is
     * pressed.
     */
    public void setOnDialogClickListener (OnDialogClickListener listener) {
        this.mListener = listener;
    }
    
    /**
     * onSure receives the trimmed, non-empty name; onCancel fires only from the cancel button, not
     * when the dialog is cancelled by a touch outside it.
     */
    public interface OnDialogClickListener {
        public void onCancel ();
        public void onSure (String nameStr);
    }
}
