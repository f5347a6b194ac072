/*
 * Shows a fixed-size, centered dialog with a share image and a delete image, and reports taps on
 * them to one OrderDialog.OnDialogClickListener. Each constructor builds the views right away, so
 * setContent can load an image before the dialog is shown. onCreate, which runs when the dialog is
 * first created, applies the window size and makes the dialog non-cancelable. setContent passes
 * its string to Universal Image Loader, which loads it into the share image with the options built
 * in initView.
 */
package cn.ixtanix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class OrderDialog extends Dialog {
	private Context mContext;
	private OnDialogClickListener mListener;
	private ImageView iv_delete;
	private ImageView iv_share;

	public OrderDialog(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
	}


	public OrderDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		initView(context);
	}


	protected OrderDialog(Context context, boolean cancelable,
						  OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		initView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogAttributes();
	}

	/**
	 * 初始化视图
	 */
	private DisplayImageOptions options;
	/**
	 * Uses the shared ImageLoader instance, so any configuration done elsewhere applies here.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private void initView(Context context) {
		// The display options are built once per dialog and reused by every setContent call.
		options= ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
				ImageViewUtil.booleanImage);
		final View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_order, null);
		setContentView(contentView);
		iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
		iv_share = (ImageView) contentView.findViewById(R.id.iv_share);
		registerListener(contentView);
	}
	public void setContent(String tvContent) {
		// The string is handled as an image URI, not text, and the image loader fills iv_share
		// asynchronously.
		imageLoader.displayImage(tvContent, iv_share,options);
	}
	// 给控件绑定监听
	private void registerListener(View contentView) {
		contentView.findViewById(R.id.iv_delete).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener must be set through setOnDialogClickListener before the
						// user taps, because this handler calls it directly.
						mListener.onCancel();
					}
				});
		contentView.findViewById(R.id.iv_share).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mListener.onShare();
					}
				});
	}

	// 设置对话框的相关属性
	private void setDialogAttributes() {
		// This runs in onCreate rather than the constructor so that the window attributes are set
		// once the dialog is being created for display.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.gravity = Gravity.CENTER;
		// The width and height come from DensityUtil.dip2px with 375 and 438 for this context.
		attributes.width= DensityUtil.dip2px(mContext,375);
		attributes.height=DensityUtil.dip2px(mContext,438);
		getWindow().setAttributes(attributes);
		// With both outside touches and the back key ignored, the dialog closes only if the
		// listener dismisses it from onCancel or onShare.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String s, View view) {
		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bt) {
			bt.getWidth();
			bt.getHeight();
		}

		@Override
		public void onLoadingCancelled(String s, View view) {
		}
	};

	/**
	 * 设置dialog按钮点击监听
	 *
	 * @param listener
	 */
	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * 对话框按钮点击的回调接口
	 * 
	 */
	public interface OnDialogClickListener {
		/**
		 * Called when the delete image is tapped.
		 */
		public void onCancel();
		/**
		 * Called when the share image is tapped.
		 */
		public void onShare();
	}
}
