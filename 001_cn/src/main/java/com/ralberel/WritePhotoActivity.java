/*
 * Shows a QR code drawn from the "url" extra in a zoomable PhotoView, with screen brightness set
 * to 255 while the screen is open, and restores the earlier brightness on destroy. A broadcast
 * receiver, reachable only by senders holding the wallet refresh permission, updates a countdown
 * label, restarts a one-minute timer, or redraws the code from a new url. Exceptions inside the
 * receiver and failures reported by the base class are sent to the server with platform "2".
 */
package com.ralberel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.application.BaseApplication;
import com.ralberel.base.BaseActivity;
import com.ralberel.engine.Constant;
import com.ralberel.utils.NetWorkUtil;
import com.ralberel.utils.ResourceUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;
import cn.ixtanix.ralberel.zxing.DecodeQRImage;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class WritePhotoActivity extends BaseActivity {

	private PhotoView writephoto_iv;
	private TextView wallet_photo_localtime_tv;
	private String url;
	private PhotoViewAttacher mAttacher;
	/**
	 * Brightness read before it is raised, written back in onDestroy.
	 */
	private int screenLock = 0;
	
	/**
	 * These data callbacks do nothing, so the server's reply to an exception report is discarded.
	 */
	@Override
	protected void initDataOnSuccess(String success) {
		
		return;
	}
	
	@Override
	protected void initDataOnStart() {
		
		return;
	}
	
	@Override
	protected void initDataOnFailure(String failure) {
		
		return;
	}
	
	@Override
	protected View setContentView() {
		
		return mInflater.inflate(ResourceUtils.getLayoutId(this, "writephoto_activity_layout"), null);
	}

	@Override
	protected void findViews() {
		
		screenLock = Utils.getScreenBrightness(this);
		
		Utils.setScreenBrightness(this, 255);

		// Listed in activityList so the wallet's logout and close calls can finish this screen.
		BaseApplication.activityList.add(this);

		PhotoBroadCast mDetailBroad = new PhotoBroadCast();
		IntentFilter mIntentFilter = new IntentFilter("com.example.refresh");
		mIntentFilter.addAction("com.example.finish.refresh");
		mIntentFilter.addAction("com.action.refresh");
		registerReceiver(mDetailBroad, mIntentFilter, "cn.ixtanix.permission.WALLET_REFRESH", null);
		
		writephoto_iv = (PhotoView) findId(ResourceUtils.getId(this, "writephoto_iv"));
		
		wallet_photo_localtime_tv = (TextView) findId(ResourceUtils.getId(this, "wallet_photo_localtime_tv"));
		
		// Integer division comes first: a height of 1000 gives 333 * 2 = 666.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, height/3*2);
		
		writephoto_iv.setLayoutParams(mParams);
		
		mAttacher = new PhotoViewAttacher(writephoto_iv);
		
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				
				WritePhotoActivity.this.finish();
			}
		});
		
		// Without the extra, no code is drawn until a "com.action.refresh" broadcast supplies one.
		url = getIntent().getStringExtra("url");

		if(url != null) {

			DecodeQRImage mDecodeQRImage = new DecodeQRImage();

			mDecodeQRImage.createQRImage(url, writephoto_iv);
		}	
		
		
		base_activity_header_headllytview.setVisibility(View.GONE);
		
		mBackLlyt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				WritePhotoActivity.this.finish();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Utils.setScreenBrightness(this, screenLock);	
	}
	
	class PhotoBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			
			try {

				// Shows the time extra, or -1 when it is absent. When that time is 1, the label
				// switches to "60" one second later.
				if (intent.getAction().equals("com.example.refresh")) {
					
					wallet_photo_localtime_tv.setText(new StringBuilder().append(intent.getLongExtra("time", -1)).toString());

					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							if(intent.getLongExtra("time", -1) == 1) {
							
								wallet_photo_localtime_tv.setText("60");
							}
						}
					}, 1000);

				} else if (intent.getAction().equals("com.example.finish.refresh")) {
					
					// Sets the timer to 60,000 ms and starts it with 1000 ms ticks, so the label
					// shows 60.
					BaseApplication.detailTime = 1* 60 * 1000;
					BaseApplication.getInstanceBaseApplication().getInstanceTimer(BaseApplication.detailTime, 1000).start();
					wallet_photo_localtime_tv.setText(new StringBuilder().append(BaseApplication.detailTime/1000).toString());
					
				} else if (intent.getAction().equals("com.action.refresh")) {

					url = intent.getStringExtra("url");
					DecodeQRImage mDecodeQRImage = new DecodeQRImage();
					mDecodeQRImage.createQRImage(url, writephoto_iv);
				}
			} catch (Exception e) {
				
				// The report joins the exception text, its stack trace, its message, and its cause
				// when there is one.
				StringBuilder mBuilder = new StringBuilder();
				
				mBuilder.append("Exception====").append(e.toString()).append("====").append(android.util.Log.getStackTraceString(e))
						.append("====").append(e.getMessage());
				
				if(e.getCause() != null) {
					mBuilder.append(e.getCause());
				}
				
				requsetPostException("2", mBuilder.toString());
			}
		}
	}
	
	/**
	 * Sends platform and exce_info through initDataGet only when the network is available;
	 * otherwise it shows a toast and the report is lost.
	 */
	private void requsetPostException(String platform, String exce_info) {

		if (NetWorkUtil.isNetworkAvailable(this)) {

			initDataGet(Constant.FETCH_APP_EXCEPTION,
					new String[] { "platform", "exce_info" }, new String[] {
							platform, exce_info });
			
		} else {

			ToastUtils.showToast(this, "网络异常请重新再试！");
		}
	}
	
	@Override
	protected void initDataException(String faile) {

		// Request failures from BaseActivity go to the same exception report with platform "2".
		requsetPostException("2", faile);
	}
}
