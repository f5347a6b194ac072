/*
 * Yes/No dialog whose question depends on a type code. A type of 1 asks whether to cancel the
 * order; any other value asks whether to send an SMS. The Yes button notifies the optional
 * listener with onSure and the No button with onCancel, and both then dismiss the dialog.
 */
package cn.ixtanix.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class OrderCancelDialog extends Dialog {
    private Context mContext;
    private Button btn_submit;
    private Button btn_cancel;
    private TextView tv_error;
    private OnDialogClickListener mListener;
    private int type = 0;

    public OrderCancelDialog(Context context, int theme,int type) {
        super(context, theme);
        initView(context);
        // The constructor sets the message text from type through setType.
        setType(type);
    }
    /**
     * Can be called again later to switch the question; the value is stored even when the message
     * view is missing.
     */
    public void setType(int type){
        this.type = type;
        if (tv_error!=null){
            // Only 1 picks the cancel-order question; 0, 2 or any other value shows the SMS
            // question.
            if (type == 1){
                tv_error.setText("是否取消订单?");
            }else{
                tv_error.setText("是否发送短信?");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    private void initView(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_item, null);
        setContentView(contentView);

        btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
        // The Yes and No button labels and the notice title are fixed here, overriding the
        // layout's text.
        btn_submit.setText("是");
        btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setText("否");
        tv_error = (TextView) contentView.findViewById(R.id.tv_error);
        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_conteng_tv);
        titleView.setText("提示");
        // Must come after the buttons are looked up, because it attaches the click handlers to
        // them.
        registerListener(contentView);
    }

    private void registerListener(View contentView) {

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSure();
                }
                dismiss();
            }
        });
    }


    /**
     * Called from onCreate. It centres the window and makes it 40 pixels narrower than the
     * display. A tap outside closes the dialog without calling the listener.
     */
    private void setDialogAttributes() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        layoutParams.width = d.getWidth() - 40;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogClickListener {
        void onSure();
        void onCancel();
    }

}
