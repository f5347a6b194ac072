/*
 * Single-button dialog with a title and a message. The layout is inflated and the button wired in
 * the constructor, and the window is sized in onCreate. Setters replace the title or message text.
 * Tapping the button notifies the optional listener and then dismisses the dialog.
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
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class HNOrderDetailInvoiceDialog extends Dialog {

    private TextView mTvDialogOK;
    private TextView mTvDialogContent;
    private TextView mTVDialogTitle;
    private Context mContext;
    private OnDialogClickListener mListener;

    public HNOrderDetailInvoiceDialog(Context context) {
        super(context);
        initView(context);
    }
    public HNOrderDetailInvoiceDialog(Context context,int theme) {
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
        // Because the content is set in the constructor, the text views exist and the setters work
        // before show().
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_hn_add_invoice_dialog, null);
        setContentView(contentView);
        mTvDialogOK = (TextView) contentView.findViewById(R.id.tv_dialog_submit);
        mTvDialogContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        mTVDialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        mTvDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button only closes the dialog.
                if (mListener != null){
                    mListener.onSure();
                }
                dismiss();
            }
        });

    }
    /**
     * Runs from onCreate, so it applies when the dialog is first shown. The dialog is centred,
     * closes on a tap outside, and its width is the display width less 40 pixels, so 1080 gives
     * 1040.
     */
    private void setDialogAttributes(){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        layoutParams.width=d.getWidth() - 40;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }
    public void setDialogTitle(String content){
        // Null or empty text is ignored, and the layout's own text stays.
        if (!TextUtils.isEmpty(content)){
            mTVDialogTitle.setText(content);
        }
    }
    public void setDialogContent(String content){
        if (!TextUtils.isEmpty(content)){
            mTvDialogContent.setText(content);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener){
        mListener = listener;
    }

    public interface OnDialogClickListener{
        void onSure();
    }
}
