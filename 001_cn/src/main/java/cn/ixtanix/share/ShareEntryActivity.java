/*
 * Takes share data from the extras of the launching intent and sends it as a web-page message
 * through the Alipay share SDK's IAPApi, then closes itself. onCreate builds the API object, reads
 * the extras into fields and posts a message to its own Handler, so shareMessage runs only after
 * onCreate has returned. When api.a() is false, shareMessage stops at a dialog. Otherwise it
 * shares at once if there is no image URL, or loads the image first and shares from the loader's
 * callbacks, scaling the bitmap to 80 by 80 when its JPEG encoding is large. onResp turns the
 * SDK's response code into a toast.
 */
package cn.ixtanix.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;

public class ShareEntryActivity extends BaseActivity implements
		View.OnClickListener, IAPAPIEventHandler {

	/**
	 * Identifier passed to APAPIFactory.a when onCreate builds the API object.
	 */
	public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

	private IAPApi api;
	private Bundle bundle;
	String title;
	String message;
	String producturl;
	int way;
	byte[] arraybyte;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Image attached to the share. It stays null when there is no image URL or loading fails, and
	 * it is replaced by the scaled copy when loading succeeds.
	 */
	Bitmap bitmap;

	@Override
	public void dealHeaderClick(int id) {

	}

	/**
	 * Created during construction on the main thread, so messages are handled on the main looper.
	 * Handling any message starts shareMessage, and onCreate posts the only one, with what 0,
	 * after reading the extras.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			shareMessage();

		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		// The API object must exist before anything below uses it. The intent is handed to api.a
		// together with this activity, which implements the handler interface with onReq and
		// onResp.
		api = APAPIFactory.a(getApplicationContext(), APP_ID, false);
		if (getIntent() != null) {
			api.a(getIntent(), this);
		}
		api.a();
		api.b();
		// Fills title, message, imageurl, producturl and way, which shareMessage and share read
		// once the posted message runs.
		initExtras(getIntent());
		// Posting instead of calling defers shareMessage until onCreate has returned.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns true when api.a() is true. Otherwise it shows a dialog and returns false at once,
	 * without waiting for an answer. Confirming opens a VIEW intent for a fixed web address and
	 * finishes the activity; cancelling only finishes it.
	 */
	public boolean checkWx() {
		boolean flag = true;
		if (api.a()) {
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(TextFormatUtil.getTextFormat(this, R.string.data_string_007));
			builder.setMessage(TextFormatUtil.getTextFormat(this, R.string.data_string_045));
			builder.setPositiveButton(TextFormatUtil.getTextFormat(this,R.string.Ensure),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri
									.parse("http://tfs.alipayobjects.com/L1/71/100/and/alipay_wap_main.apk");
							intent.setData(content_url);
							startActivity(intent);
							dialog.dismiss();
							ShareEntryActivity.this.finish();
						}
					});
			builder.setNegativeButton(TextFormatUtil.getTextFormat(this,R.string.Cancel),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							ShareEntryActivity.this.finish();
						}
					});
			builder.show();
			flag = false;
		}
		return flag;
	}

	/**
	 * After checkWx returns false nothing more happens here, because the dialog's buttons finish
	 * the activity. Any exception from the check or the start of loading is printed and swallowed.
	 */
	public void shareMessage() {
		try {
			if (checkWx()) {
				// With no image URL the share goes out at once, with bitmap still null.
				if(TextUtils.isEmpty(imageurl)){
					share(way);
				}else{
					loadImgFromUrl(imageurl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Set from the imageurl extra by initExtras. A null or empty value skips image loading, and
	 * share also copies it into the message.
	 */
	String imageurl = null;

	
	/**
	 * 从网络那图片
	 */
	public void loadImgFromUrl(String url) {
		LogUtil.i("msg", "url:" + url);
		if (!TextUtils.isEmpty(url)) {
			// A throwaway ImageView, never attached to the screen, serves only as the loader's
			// target. The bitmap itself is taken from the completion callback.
			ImageView imageViewImg = new ImageView(this);
			imageLoader.displayImage(url, imageViewImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							// Every ending callback (failed, complete, cancelled) stops this
							// progress dialog again.
							startProgressDialog();
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							stopProgressDialog();
							ToastUtil.getInstance().showToast(
											ShareEntryActivity.this,
											TextFormatUtil.getTextFormat(
													ShareEntryActivity.this,
													R.string.data_string_012));
							// A failed load still shares, only without an image, after the failure
							// toast.
							share(way);
							finish();
						}

						@Override
						public void onLoadingComplete(String arg0, View view,
								Bitmap bitmap1) {
							stopProgressDialog();
							// Stored in the field because share reads bitmap instead of taking it
							// as an argument.
							bitmap = bitmap1;
							if (bitmap != null) {
								bitmap = imageZoom(bitmap);
								share(way);
							} else {
								share(way);
								ToastUtil.getInstance().showToast(
										ShareEntryActivity.this,
										TextFormatUtil.getTextFormat(
												ShareEntryActivity.this,
												R.string.data_string_012));
							}
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							// A cancelled load also shares without an image.
							stopProgressDialog();
							share(way);
							finish();
						}
					});
		}
	}
	
	/**
	 * Measures the bitmap by encoding it as JPEG at quality 100. The byte count is divided by 1024
	 * in integer arithmetic before it becomes a double, so the size is in whole kilobytes. Above
	 * 25 the bitmap is replaced by an 80 by 80 copy, whatever its shape: 40,000 bytes gives 39 and
	 * is scaled, while 25,600 bytes gives 25 and is returned unchanged.
	 */
	public static Bitmap imageZoom(Bitmap bitMap){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		double mid=baos.toByteArray().length / 1024;
		if(mid>25)
		{
			double i = mid / 25;
			bitMap = zoomImage(bitMap, 80, 80);
		}
		return bitMap;
	}
	/**
	 * 图片压缩
	 * 
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		// Example: a 400 by 200 source aimed at 80 by 80 gets the scales 0.2 and 0.4, so the
		// aspect ratio is not kept.
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The matrix is applied to the whole source rectangle, which gives a result of the new
		// size. The filter flag smooths the scaled pixels.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/** 
	 　　* Bitmap转byte[] 
	** 
	** @param bm 
	 　　* @return byte[] 
		  
	 　　*/
	private byte[] Bitmap2Bytes(Bitmap bm) {
		// PNG is lossless, so the quality value has no effect. The returned array holds the whole
		// encoded image.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * finish() only asks for the activity to close, so the rest of the method still runs. The
	 * message is built from the fields that initExtras set, plus bitmap, which is null when no
	 * image was loaded. Any exception finishes the activity and shows a failure toast.
	 */
	public void share(int way) {
		try {
			finish();
			LogUtil.i("aa", "分享完成，怎么办");
			APWebPageObject webpage = new APWebPageObject();
			webpage.a = producturl;
			APMediaMessage msg = new APMediaMessage();
			msg.f = webpage;
			msg.b = title;
			msg.c = message;
			msg.e = imageurl;
			msg.a(bitmap);
			SendMessageToZFB.Req req = new SendMessageToZFB.Req();
			req.b = msg;
			req.a = buildTransaction("webpage");
			api.a(req);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			Toast.makeText(this,TextFormatUtil.getTextFormat(this, R.string.data_string_009), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The result is the type followed by the current millisecond time, for example webpage123 when
	 * the clock reads 123. A null type gives the time alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Keys absent from the extras leave the strings null and way 0. With no extras at all every
	 * field keeps its default, so imageurl stays null and the share goes out without an image.
	 */
	private void initExtras(Intent intent) {
		bundle = intent.getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			message = bundle.getString("message");
			imageurl = bundle.getString("imageurl");
			producturl = bundle.getString("producturl");
			String fromWhere = bundle.getString("fromWhere");
			way = bundle.getInt("way");
			if ("projectDetail".equals(fromWhere)) {

			} else if ("orderDetail".equals(fromWhere)) {

			} else if ("webview".equals(fromWhere)) {

			} else if ("starDetail".equals(fromWhere)) {

			}
			LogUtil.i("aa", "title--" + title + "--message--" + message
					+ "--imageurl--" + imageurl + "--producturl--" + producturl);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent instead of the starting
		// one, before it is handed to api.a with this activity as handler.
		setIntent(intent);
		api.a(intent, this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Maps resp.a to a message resource: 0, -2, -3 and -4 each have their own string, and any
		// other value gets errcode_unknown. For example, -2 shows errcode_cancel.
		switch (resp.a) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -3:
			result = R.string.errcode_send_fail;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		// The toast takes the resource id directly and shows it for the long duration.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
}
