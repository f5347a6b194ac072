/*
 * Confirmation dialog with one message and one button. The view is built in the constructor and
 * the window is centred and sized in onCreate. The button calls onSure on the listener when one is
 * set, then dismisses.
 */
package cn.ixtanix.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class OrderAddressDialog extends Dialog {

    private Button mDialogButton;
    private TextView mDialogContent;
    private Context mContext;
    private OnDialogClickListener mListener;

    public OrderAddressDialog(Context context) {
        super(context);
        initView(context);
    }
    public OrderAddressDialog(Context context,int theme) {
        super(context,theme);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    private void initView(Context context){
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_dialog_modify_address, null);
        setContentView(contentView);
        mDialogButton = (Button) contentView.findViewById(R.id.btn_dialog_submit);
        mDialogContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        mDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onSure runs before dismiss, and only if a listener has been set.
                if (mListener != null){
                    mListener.onSure();
                }
                dismiss();
            }
        });

    }
    private void setDialogAttributes(){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Display.getWidth is in pixels, so on a 1080-wide screen the dialog is 1040 wide.
        layoutParams.width=d.getWidth() - 40;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public void setDialogContent(String content){
        // A null or empty string leaves the current message unchanged.
        if (!TextUtils.isEmpty(content)){
            mDialogContent.setText(content);
        }
    }

    /**
     * Can be set even after showing, since the click handler reads mListener only when tapped.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener){
        mListener = listener;
    }

    public interface OnDialogClickListener{
        void onSure();
    }
}
