/*
 * Shows a fixed layout holding two images, loads an image URI into the share image, and passes
 * taps on the two images to a listener as onCancel and onShare. Every constructor inflates and
 * wires the layout, so setContent can run before the dialog is shown. The window size, centering
 * and non-cancelable state are applied in onCreate, which Dialog runs the first time it is shown.
 */
package cn.ixtanix.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class OrderDialog extends Dialog {

    /**
     * The click handlers call this without a null check, so setOnDialogClickListener must run
     * before either image can be tapped.
     */
    private OnDialogClickListener mListener;
    private Context mContext;

    /**
     * Universal Image Loader's shared instance, which must be initialised with a configuration
     * before displayImage is used.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageView iv_delete;
    private ImageView iv_share;

    public OrderDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public OrderDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView(context);
    }

    protected OrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置基本属性
        setDialogAttributes();
    }

    private void initView(Context context) {
        // The display options are built once per dialog and reused by each setContent call.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
                R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        // Inflating with a null parent drops the root's XML layout size, so the window size set in
        // setDialogAttributes decides how large the dialog is.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order, null);
        setContentView(view);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);


        registerListener(view);
    }

    /**
     * The image loads asynchronously, and a later call replaces the image shown in iv_share.
     */
    public void setContent(String imagePre) {
        imageLoader.displayImage(imagePre, iv_share, options);
    }

    private void registerListener(View view) {
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
            }
        });
        view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShare();
            }
        });

    }

    private void setDialogAttributes() {
        // The window is 375 × 438 dp and centered, applied from onCreate when the dialog is first
        // shown.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtil.dip2px(mContext, 375f);
        params.height = DensityUtil.dip2px(mContext, 438f);
        this.getWindow().setAttributes(params);
        // With both flags false, back presses and outside taps do nothing. The dialog never
        // dismisses itself; closing is left to whoever handles onCancel or onShare.
        this.setCanceledOnTouchOutside(false);//是否在点击外部的时候 取消Dialog显示
        this.setCancelable(false);//是否可以取消
    }

    public interface OnDialogClickListener {
        void onCancel();

        void onShare();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            int imgWidth = loadedImage.getWidth();
            int imgHeight = loadedImage.getHeight();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };
}
