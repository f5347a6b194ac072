/*
 * Shows a venue's 360-degree pictures, taken from the static pic360List, on an OpenGL ES 2.0
 * surface whose renderer is a Ball built from the downloaded bitmap. Each tab names one picture,
 * and reselecting a tab downloads that picture on a worker thread. The worker hands the bitmap to
 * handler2, which replaces the surface with a new one. Dragging and the orientation sensor both
 * write the Ball's xAngle and yAngle. A touch sets isMove to pause sensor control, and 3000 ms
 * after the finger lifts the sensor takes over again, measuring from the angles the drag left
 * behind.
 */
package cn.ixtanix.activity;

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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.model.Venue360Pic;
import cn.ixtanix.venue.typeviewpager.DamaiTabPageIndicator;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.baseview.venueround.Ball;
import cn.ixtanix.view.MyProgressDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class Venue360Activity extends Activity {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreate from the damai_imagebg drawable, before setBall uses it.
     */
    private DisplayImageOptions options;
    LinearLayout linear_view;
    GLSurfaceView mGlSurfaceView;
    Ball mBall;
    private SensorManager sensorManager;
    private MySensorEventListener mySensorEventListener;
    DamaiApplication app;
    Venue360Activity context;
    DamaiTabPageIndicator mTab;
    ArrayList<String> title;
    View ll_header_left;
    TextView tv_header_title;
    /**
     * Runs on the main thread, so the GL view can be swapped here once the worker in loadImage
     * finishes. Every message dismisses the progress dialog, but only what 100, which carries the
     * bitmap in obj, rebuilds the view; what 0 (download returned null) leaves the current picture
     * in place.
     */
    Handler handler2 = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) {
                Bitmap bt = (Bitmap) msg.obj;
                // Removing the old surface before adding a new one keeps a single GLSurfaceView in
                // linear_view, and reassigning mGlSurfaceView lets onResume and onPause reach the
                // visible one.
                linear_view.removeAllViews();
                mGlSurfaceView = new GLSurfaceView(context);
                mGlSurfaceView.setEGLContextClientVersion(2);
                mBall = new Ball(context, bt);
                mGlSurfaceView.setRenderer(mBall);
                mGlSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linear_view.addView(mGlSurfaceView);
            }
        }
    };
    /**
     * Ball angles as they stood after the last touch event: currentX holds yAngle and currentY
     * holds xAngle, and the sensor listener adds its offsets to them.
     */
    float currentX = 0f;
    float currentY = 0f;
    /**
     * True from a touch until handler runs, 3000 ms after the finger lifts; while true, the sensor
     * listener leaves the angles alone.
     */
    boolean isMove = false;

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
                R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        setContentView(R.layout.venue_360_activity);
        context = this;
        setTitles("360全景");
        app = (DamaiApplication) getApplication();

        // pic360List is static and must be filled before this activity is created; when it is null
        // or empty the activity finishes at once.
        if (pic360List != null && pic360List.size() != 0) {
            init();

            linear_view = (LinearLayout) findViewById(R.id.linear_view);
            mGlSurfaceView = new GLSurfaceView(this);
            mGlSurfaceView.setEGLContextClientVersion(2);
            // A Ball without a bitmap fills the view until a download completes and replaces it.
            mBall = new Ball(this);
            mGlSurfaceView.setRenderer(mBall);
            mGlSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linear_view.addView(mGlSurfaceView);

            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mySensorEventListener = new MySensorEventListener();
            // Both calls fetch the first picture, setBall through the image loader and loadImage
            // through a plain thread, and each replaces the surface when it completes.
            setBall(0);
            loadImage(0);
        } else {
            finish();
        }
    }

    /**
     * Builds one tab title per picture in list order, so a tab position is also an index into
     * pic360List.
     */
    private void init() {
        mTab = (DamaiTabPageIndicator) findViewById(R.id.indicator);
        title = new ArrayList<String>();
        for (int i = 0; i < pic360List.size(); i++) {
            title.add(pic360List.get(i).name);
        }
        mTab.setTitle(title);
        mTab.setOnTabReselectedListener(new MyTabListener());
        mTab.notifyDataSetChanged();
    }

    /**
     * Loads the picture at position through the shared ImageLoader into an ImageView that is never
     * added to the layout and only receives the decoded bitmap in onLoadingComplete; position must
     * be a valid index into pic360List. An OutOfMemoryError raised while starting the load is
     * caught and ignored.
     */
    @SuppressLint("NewApi")
    public void setBall(int position) {

        ImageView bannerItemView = new ImageView(this);
        // The address is built from the picture's pic field with 1024 and 512, the same values
        // loadImage passes.
        String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(
                Venue360Activity.pic360List.get(position).pic, 1024, 512);
        bannerItemView.setTag(imageUrl);

        try {
            startProgressDialog();
            imageLoader.displayImage(imageUrl, bannerItemView, options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap bt) {
                            // Takes the same steps handler2 takes for loadImage: a fresh
                            // GLSurfaceView and Ball built around the bitmap.
                            stopProgressDialog();
                            linear_view.removeAllViews();
                            mGlSurfaceView = new GLSurfaceView(context);
                            mGlSurfaceView.setEGLContextClientVersion(2);
                            mBall = new Ball(context, bt);
                            mGlSurfaceView.setRenderer(mBall);
                            mGlSurfaceView
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT));
                            linear_view.addView(mGlSurfaceView);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                View view) {

                        }
                    });
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Downloads the picture at position on a new thread with ImageDownLoader and posts the result
     * to handler2, because the view may only change on the main thread. It is called by onCreate
     * and on tab reselection.
     */
    public void loadImage(int position) {

        final String imageUrl = ImageAddress
                .getCustomWidthAndHeightImageAddress(
                        Venue360Activity.pic360List.get(position).pic, 1024,
                        512);
        // 启动ProgressDialog
        startProgressDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Bitmap bt = ImageDownLoader.DownLoad(imageUrl, context);
                if (bt == null) {
                    // what 0 means no bitmap, so handler2 only hides the dialog.
                    handler2.sendEmptyMessage(0);
                } else {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = bt;
                    handler2.sendMessage(msg);
                }
            }
        }).start();

    }

    private float mPreviousY;
    private float mPreviousX;

    // 拖动屏幕旋转全景球
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 触屏纵向移动
                float dy = y - mPreviousY;
                // 触屏横向移动
                float dx = x - mPreviousX;
                // Each pixel of drag turns the ball by 0.3: a 100-pixel swipe right adds 30 to
                // yAngle, and a 100-pixel swipe down adds 30 to xAngle, which is then held within
                // -40 to 40.
                mBall.yAngle += dx * 0.3f;
                mBall.xAngle += dy * 0.3f;
                Log.i("aa", mBall.xAngle + "<--->" + mBall.yAngle + "<--->"
                        + mBall.zAngle);
                if (mBall.xAngle < -40.0f) {
                    mBall.xAngle = -40.0f;
                }
                if (mBall.xAngle > 40.0f) {
                    mBall.xAngle = 40.0f;
                }

            // ACTION_MOVE has no break and falls through here, so every move, like a press,
            // cancels the pending handler message and keeps isMove true.
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null);
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                // flag makes the sensor listener take a new baseline on its next event; the
                // delayed message hands control back to the sensor after 3000 ms unless another
                // press cancels it.
                flag = true;
                handler.sendMessageDelayed(new Message(), 3000);
                break;
        }
        // Positions are saved for every action, so the first move after a press measures from the
        // press point.
        mPreviousY = y;
        mPreviousX = x;
        // Saving the angles here lets the sensor continue from where the drag left the ball
        // instead of jumping back.
        currentX = mBall.yAngle;
        currentY = mBall.xAngle;

        return true;
    }

    /**
     * Its only message is the delayed one sent on ACTION_UP, and handling it returns rotation to
     * the sensor.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isMove = false;
        }
    };
    /**
     * Baselines used until the first touch ends: with currentX and currentY at 0, azimuth 90 gives
     * yAngle 0 and pitch -90 gives xAngle 0.
     */
    private float mSensorPreviousY = -90.0f;
    private float mSensorPreviousX = 90.0f;
    /**
     * Set on ACTION_UP and cleared by the sensor listener once it has copied the current
     * orientation as the new baseline.
     */
    boolean flag = false;

    private final class MySensorEventListener implements SensorEventListener {

        public void onSensorChanged(SensorEvent e) {
            // Only TYPE_ORIENTATION events are used; their values are azimuth, pitch and roll in
            // degrees.
            if (e.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                if (flag) {
                    float x = e.values[SensorManager.DATA_X];
                    float y = e.values[SensorManager.DATA_Y];
                    float z = e.values[SensorManager.DATA_Z];
                    flag = false;
                    mSensorPreviousY = y;
                    mSensorPreviousX = x;
                    Log.i("aa", "Orientation:" + x + "," + y + "," + z);
                }

                if (!isMove) {
                    float x = e.values[SensorManager.DATA_X];
                    float y = e.values[SensorManager.DATA_Y];
                    float z = e.values[SensorManager.DATA_Z];
                    float dy = y - mSensorPreviousY;
                    float dx = x - mSensorPreviousX;
                    // Each angle is the negated change since the baseline plus the angle saved at
                    // the last touch: with baseline azimuth 90, azimuth 100 and currentX 20,
                    // yAngle becomes -10 + 20 = 10.
                    mBall.xAngle = -dy + currentY;
                    mBall.yAngle = -dx + currentX;

                    if (mBall.xAngle < -40.0f) {
                        mBall.xAngle = -40.0f;
                    }
                    if (mBall.xAngle > 40.0f) {
                        mBall.xAngle = 40.0f;
                    }
                }

            }
        }

        public void onAccuracyChanged(Sensor s, int accuracy) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view pauses and resumes with the activity, as GLSurfaceView requires.
        if (mGlSurfaceView != null) {

            mGlSurfaceView.onResume();
        }

        Sensor sensor_orientation = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Registered on each resume and removed in onPause, so sensor events arrive only while the
        // activity is in the foreground.
        sensorManager.registerListener(mySensorEventListener, sensor_orientation,
                SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGlSurfaceView != null) {

            mGlSurfaceView.onPause();
        }
        sensorManager.unregisterListener(mySensorEventListener);
    }

    /*
     * 设置toptitle上面的内容
     */
    public void setTitles(String title) {
        // Must run after setContentView because it looks up the header views; tapping the left
        // header area closes the activity.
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

    class MyTabListener implements DamaiTabPageIndicator.OnTabReselectedListener {
        @Override
        public void onTabReselected(int position) {
            // position indexes both title and pic360List, which init built in the same order.
            Log.i("aa", "点击的是" + position + title.get(position));
            loadImage(position);
        }
    }

    /**
     * Created lazily by startProgressDialog and set back to null on stop, so the first start after
     * a stop builds a new dialog, while further starts reuse the one showing.
     */
    MyProgressDialog progressDialog;

    public void startProgressDialog() {
        // Both start and stop do nothing while the activity is finishing.
        if (!context.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = MyProgressDialog.createDialog(context);
                progressDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
            }
            progressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (!context.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Static, so it must hold the pictures before the activity is created; onCreate, init, setBall
     * and loadImage read it.
     */
    public static List<Venue360Pic> pic360List;
}
