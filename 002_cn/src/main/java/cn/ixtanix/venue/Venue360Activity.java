/*
 * Shows a 360-degree panorama of a venue, one picture per tab, taken from the static pic360List
 * that a caller must fill before starting this activity. Each picture URL is resized to 1024x512
 * and fetched, and once it arrives the GLSurfaceView is rebuilt with a new Ball renderer built
 * from the bitmap. The view angles on mBall are moved by finger drags and by the orientation
 * sensor. The handler, flag and isMove fields hand control back and forth between the two: touch
 * owns the angles while the finger is down and for 3 seconds after it lifts. After that the sensor
 * moves the view relative to the sensor reading taken when the finger lifted.
 */
package cn.ixtanix.venue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.baseview.venueround.Ball;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.Venue360Pic;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.venue.typeviewpager.DamaiTabPageIndicator;

import cn.ixtanix.common.app.widget.DMProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class Venue360Activity extends Activity {
	Venue360Activity context;
	LinearLayout linear_view;
	GLSurfaceView mGlSurfaceView;
	Ball mBall;
	private MySensorEventListener mySensorEventListener;
	View ll_header_left;
	DMProgressDialog progressDialog;
	DamaiTabPageIndicator mTab;
	ArrayList<String> title;
	/**
	 * Read in onCreate; when it is null or empty the activity finishes at once without building
	 * any views.
	 */
	public static List<Venue360Pic> pic360List;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Runs on the main thread for results posted by loadImage. Only what == 100 carries a bitmap;
	 * any other code, such as 0 when the download returns null, just closes the progress dialog.
	 */
	Handler handler2 = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			if (msg.what == 100) {
				Bitmap bitmap = (Bitmap) msg.obj;
				// The old surface is dropped and a fresh one is made, because each GLSurfaceView
				// takes a renderer only once.
				linear_view.removeAllViews();
				mGlSurfaceView = new GLSurfaceView(context);
				mGlSurfaceView.setEGLContextClientVersion(2);
				mBall = new Ball(context, bitmap);
				mGlSurfaceView.setRenderer(mBall);
				mGlSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				linear_view.addView(mGlSurfaceView);
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		setContentView(R.layout.venue_360_activity);
		context = this;
		setTitles(TextFormatUtil.getTextFormat(this, R.string.damai_venue360_title));
		if (pic360List == null || pic360List.size() == 0) {
			finish();
		} else {
			init();
			linear_view = (LinearLayout) findViewById(R.id.linear_view);
			mGlSurfaceView = new GLSurfaceView(this);
			mGlSurfaceView.setEGLContextClientVersion(2);
			// A Ball without a bitmap fills the view until the first picture arrives.
			mBall = new Ball(this);
			mGlSurfaceView.setRenderer(mBall);
			mGlSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			linear_view.addView(mGlSurfaceView);
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mySensorEventListener = new MySensorEventListener();
			// Both loaders start on picture 0. They share one progress dialog, so the first to
			// finish dismisses it.
			setBall(0);
			loadImage(0);

		}

	}

	private SensorManager sensorManager;

	private void init() {
		mTab = (DamaiTabPageIndicator) findViewById(R.id.indicator);
		// Titles are added in the same order as pic360List, so a tab position indexes both lists.
		title = new ArrayList<String>();
		for (int i = 0; i < pic360List.size(); i++) {
			title.add(pic360List.get(i).name);
		}
		mTab.setTitle(title);
		mTab.setOnTabReselectedListener(new MyTabListener());
		mTab.notifyDataSetChanged();
	}

	/**
	 * Tapping an already selected tab reloads that tab's picture through loadImage.
	 */
	class MyTabListener implements DamaiTabPageIndicator.OnTabReselectedListener {
		@Override
		public void onTabReselected(int position) {
			LogUtil.i("aa", "点击的是" + position + title.get(position));
			loadImage(position);
		}
	}

	/**
	 * Loads a picture through the universal image loader into a throwaway ImageView. Only
	 * onLoadingComplete acts, rebuilding the surface the same way handler2 does.
	 */
	@SuppressLint("NewApi")
	public void setBall(int position) {
		ImageView imageView = new ImageView(this);
		String composePicUrl = ImageAddress.getCustomWidthAndHeightImageAddress(pic360List.get(position).pic, 1024, 512);
		imageView.setTag(composePicUrl);
		try {
			startProgressDialog();
			imageLoader.displayImage(composePicUrl, imageView, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					stopProgressDialog();
					linear_view.removeAllViews();
					mGlSurfaceView = new GLSurfaceView(context);
					mGlSurfaceView.setEGLContextClientVersion(2);
					mBall = new Ball(context, loadedImage);
					mGlSurfaceView.setRenderer(mBall);
					mGlSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					linear_view.addView(mGlSurfaceView);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} catch (OutOfMemoryError e) {
		}

	}

	/**
	 * Downloads on a new thread because the download call blocks, then posts the bitmap to
	 * handler2 so the views change on the main thread.
	 */
	public void loadImage(final int position) {
		final String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(pic360List.get(position).pic, 1024, 512);
		startProgressDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap loadImage = ImageDownLoader.DownLoad(imageUrl, Venue360Activity.this.context);
				if (loadImage == null) {
					handler2.sendEmptyMessage(0);
				} else {
					Message message = new Message();
					message.what = 100;
					message.obj = loadImage;
					handler2.sendMessage(message);
				}
			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The following call resumes a paused rendering thread.
		// If you de-allocated graphic objects for onPause()
		// this is a good place to re-allocate them.
		if (mGlSurfaceView != null) {
			mGlSurfaceView.onResume();
		}
		// The orientation listener is only registered while the activity is resumed and is
		// unregistered in onPause, so sensor events never arrive while it is paused.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sensorManager.registerListener(mySensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The following call pauses the rendering thread.
		// If your OpenGL application is memory intensive,
		// you should consider de-allocating objects that
		// consume significant memory here.
		if (mGlSurfaceView != null) {
			mGlSurfaceView.onPause();
		}
		sensorManager.unregisterListener(mySensorEventListener);
	}

	/**
	 * Copies of the ball angles after the last touch event; the sensor adds its change on top of
	 * these, so the view does not jump back when control passes to the sensor.
	 */
	float currentX = 0.0f;
	float currentY = 0.0f;
	/**
	 * True while touch owns the view angles; the sensor listener skips updates while it is set.
	 */
	boolean isMove = false;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float y = e.getY();
		float x = e.getX();
		// Drag distance turns into degrees at 0.3 per pixel; for example, a 100 px drag to the
		// right adds 30 to yAngle. Only xAngle is kept within -40 to 40.
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = y - mPreviousY;
			float dx = x - mPreviousX;
			// 向y轴方向和x轴方向移动距离的计算

			mBall.yAngle += dx * 0.3f;
			mBall.xAngle += dy * 0.3f;
			LogUtil.i("aa", mBall.xAngle + "<--->" + mBall.yAngle + "<--->" + mBall.zAngle);
			// 约束x轴移动
			if (mBall.xAngle < -40) {
				mBall.xAngle = -40;
			}
			if (mBall.xAngle > 40) {
				mBall.xAngle = 40;
			}
		// ACTION_MOVE has no break and falls through here, so each move also cancels the pending
		// release timer and keeps isMove set.
		case MotionEvent.ACTION_DOWN:
			handler.removeCallbacksAndMessages(null);
			isMove = true;
			break;
		// flag makes the next sensor event take a new baseline, and after 3000 ms handler clears
		// isMove so the sensor takes over again.
		case MotionEvent.ACTION_UP:
			flag = true;
			handler.sendMessageDelayed(new Message(), 3000);
			break;
		}
		mPreviousY = y;
		mPreviousX = x;
		currentX = mBall.yAngle;
		currentY = mBall.xAngle;

		return true;
	}

	/**
	 * Its only job is to clear isMove once the delay set on finger release has passed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isMove = false;
		}
	};

	private float mPreviousY;
	private float mPreviousX;
	/**
	 * Starting baselines, used until the first finger release sets flag and the sensor listener
	 * records real readings.
	 */
	private float mSensorPreviousY = -90;
	private float mSensorPreviousX = 90;
	boolean flag = false;

	private final class MySensorEventListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent e) {
			// On the first event after a release, values[0] and values[1] become the new
			// baselines, so the sensor change starts from zero where touch left off.
			if (e.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				if (flag) {
					float mAngle_pitch = e.values[0];
					float mAngle_yaw = e.values[1];
					float mAngle_roll = e.values[2];
					flag = false;
					mSensorPreviousY = mAngle_yaw;
					mSensorPreviousX = mAngle_pitch;
					LogUtil.i("aa", "Orientation:" + mAngle_pitch + "," + mAngle_yaw + "," + mAngle_roll);
				}
				if (!isMove) {
					float mAngle_pitch = e.values[0];
					float mAngle_yaw = e.values[1];
					float mAngle_roll = e.values[2];
					float dy = mAngle_yaw - mSensorPreviousY;
					float dx = mAngle_pitch - mSensorPreviousX;

					// 向y轴方向和x轴方向移动距离的计算
					mBall.xAngle = -dy + currentY;
					mBall.yAngle = -dx + currentX;
					// 约束x轴移动
					if (mBall.xAngle < -40) {
						mBall.xAngle = -40;
					}
					if (mBall.xAngle > 40) {
						mBall.xAngle = 40;
					}

				}
			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}

	/**
	 * Puts the given text in the custom header and makes the header's left area close the
	 * activity.
	 */
	public void setTitles(String title) {
		ll_header_left = findViewById(R.id.ll_header_left);
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		tv_header_title.setText(title);
		ll_header_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	TextView tv_header_title;

	/**
	 * Creates the dialog only when none exists, so repeated calls reuse and reshow one dialog.
	 * Does nothing once the activity is finishing.
	 */
	public void startProgressDialog() {
		if (!context.isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new DMProgressDialog(context).createDialog();
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
					}
				});
			}
			progressDialog.show();
		}
	}

	/**
	 * 停止ProgressDialog
	 */
	public void stopProgressDialog() {

		if (!context.isFinishing()) {
			if (progressDialog != null) {
				// Setting the field to null makes the next startProgressDialog build a new dialog.
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

	}
}
