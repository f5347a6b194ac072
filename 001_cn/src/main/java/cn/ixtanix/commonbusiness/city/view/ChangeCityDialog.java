/*
 * Shows a dialog that asks whether to switch to a given city. Both constructors inflate the layout
 * and wire the cancel and confirm buttons at once. setCityName then fills both texts with the city
 * name, and onCreate sizes the window when the dialog is created. Button taps are passed to the
 * registered OnDialogClickListener.
 */
package cn.ixtanix.commonbusiness.city.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;

public class ChangeCityDialog extends Dialog {


    private TextView mChangeCityTipIv;
    private TextView mConfirmTv;
    private OnDialogClickListener mListener;

    /**
     * Stored by initView so that onCreate and setCityName can reach resources after construction.
     */
    private Context mContext;

    public ChangeCityDialog(@NonNull Context mContext) {
        super(mContext);
        initView(mContext);
    }

    public ChangeCityDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the context saved in initView, because onCreate gets no context argument.
        setDialogAttributes(mContext);
    }

    private void setDialogAttributes(Context context) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width in pixels less DensityUtil.dip2px(context, 102). If that
        // call returns 306 on a 1080-pixel-wide screen, the dialog is 774 pixels wide.
        params.width = DensityUtil.getDisplayMetrics(context).widthPixels - DensityUtil.dip2px(context, 102);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.change_city_tip_dialog, null);
        setContentView(contentView);
        mChangeCityTipIv = (TextView) contentView.findViewById(R.id.tv_change_city_tip);
        View cancelTv = contentView.findViewById(R.id.tv_left);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told and the dialog dismissed only when a listener is set; with
                // none, a tap leaves the dialog open.
                if (mListener != null) {
                    mListener.onCancel();
                    dismiss();
                }
            }
        });
        mConfirmTv= (TextView) contentView.findViewById(R.id.tv_right);
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                    dismiss();
                }
            }
        });
    }

    /**
     * The views are bound in initView, so this works any time after construction. The same city
     * name fills the format argument of both string resources, so the tip and the confirm label
     * name the same city.
     */
    public void setCityName(String cityName){
        mChangeCityTipIv.setText(mContext.getString(R.string.change_city_tip,cityName));
        mConfirmTv.setText(mContext.getString(R.string.change_city,cityName));
    }


    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Each callback is followed by dismiss in the click handlers.
     */
    public interface OnDialogClickListener {
        void onCancel();

        void onConfirm();
    }
}
