/*
 * Shows the QR code of a ticket or voucher passed in the intent extra "ticket", laid out according
 * to the "type" extra. Dynamic codes are drawn by ImageLoad.displayZxing and redrawn every 60
 * seconds by MyCountTime, which restarts itself when it finishes; other codes show the ticket's
 * check image once. onResume forces the screen to full brightness, and onDestroy restores the
 * saved level. findViews also starts a background HandlerThread and registers two
 * ScreenShotObserver instances on the internal and external image stores; onDestroy stops the
 * timer, unregisters both observers and quits the thread.
 */
package cn.ixtanix.ralberel.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.utils.ImageLoad;
import cn.ixtanix.ralberel.utils.ScreenShotObserver;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.Utils;

public class TWLookZxingActivity extends BaseActivity {

    public TextView tv_des;
    public TicketModel model;           //票详细数据
    public ImageView iv_zxing;
    public LinearLayout ll_zxing;
    private MyCountTime downTime;       //倒计时
    /**
     * Refresh period in milliseconds, 60 000, used for the first timer and for every restart.
     */
    public int countTime = 60 * 1000;

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private int type = 0;               //0普通，1分享放大二维码，2商家二维码分享
    /**
     * Brightness read in onResume just before forcing 255, written back in onDestroy.
     */
    private int screenLock = 0;         //屏幕亮度
    public LinearLayout ll_show;        //票数据布局
    public RelativeLayout rl_bg;        //原二维码布局
    private ScreenShotObserver mInternalObserver = null;
    private ScreenShotObserver mExternalObserver = null;

    @Override
    protected View setContentView() {
        return mInflater.inflate(R.layout.tw_activity_look_zxing, null);
    }

    @Override
    protected void findViews() {
        tv_base_title.setText("查看二维码");
        model = (TicketModel) getIntent().getSerializableExtra("ticket");
        type = getIntent().getIntExtra("type", 0);
        iv_zxing = (ImageView) childView.findViewById(R.id.iv_zxing);
        ll_show = (LinearLayout) childView.findViewById(R.id.ll_show);
        ll_zxing = (LinearLayout) childView.findViewById(R.id.ll_zxing);
        tv_des = (TextView) childView.findViewById(R.id.tv_des);
        if (model != null) {
            // && binds tighter than ||, so this reads (type 0 and voucher_type 1) or type 1: a
            // type 1 screen always gets the dynamic code, while type 2 and other voucher types get
            // the static check image.
            if (type == 0 && StringUtils.str2int(model.getVoucher_type()) == 1 || type == 1) {
                ImageLoad.displayZxing(iv_zxing, model);
                downTime = new MyCountTime(countTime, 1000);
                downTime.start();
            } else {
                ImageLoad.displayDeault(iv_zxing, model.getCheck_img());
            }
        }

        // Types 1 and 2 hide the title bar and ticket data, whiten the background, centre the code
        // and close the screen on a tap on the background; type 2 also hides the description.
        if (type == 1) {
            rl_base_title.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);

            rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
            rl_bg.setBackgroundResource(R.color.tw_white);
            ((RelativeLayout) ll_zxing.getParent()).setGravity(Gravity.CENTER);
            rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (type == 2) {
            rl_base_title.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
            tv_des.setVisibility(View.GONE);
            rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
            rl_bg.setBackgroundResource(R.color.tw_white);
            ((RelativeLayout) ll_zxing.getParent()).setGravity(Gravity.CENTER);
            rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (type == 0 && model != null && StringUtils.str2int(model.getVoucher_type()) == 2) {      //如果是门票
            tv_des.setVisibility(View.GONE);
        }
        setScreenShot();        //设置截屏观察
    }

    /**
     * 设置截图观察者
     */
    public void setScreenShot() {
        mHandlerThread = new HandlerThread("Screenshot_Observer");
        mHandlerThread.start();
        // Observer callbacks run on this thread's looper rather than on the main thread; the
        // thread is quit in onDestroy.
        mHandler = new Handler(mHandlerThread.getLooper());

        mInternalObserver = new ScreenShotObserver(this, MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler);
        mExternalObserver = new ScreenShotObserver(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler);

        // 注册监听内部媒体存储器
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, false,
                mInternalObserver);

        // 注册监听外部媒体存储器
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                mExternalObserver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.setScreenBrightness(this, screenLock);

        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }

        // Both observers are always registered in findViews, so they are unregistered here without
        // a check.
        getContentResolver().unregisterContentObserver(mInternalObserver);
        getContentResolver().unregisterContentObserver(mExternalObserver);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenLock = Utils.getScreenBrightness(this);
        // 255 is the top of the brightness range, so the code is shown at full brightness while
        // this screen is resumed.
        Utils.setScreenBrightness(this, 255);
    }

    /**
     * 倒计时
     */
    public class MyCountTime extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The one-second ticks do nothing; only the end of each period acts.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //加载二维码
            ImageLoad.displayZxing(iv_zxing, model);
            // The finished timer is discarded and a fresh one is started, so the code is redrawn
            // every countTime milliseconds until onDestroy cancels the current timer.
            if (downTime != null) {
                downTime.cancel();
                downTime = null;
            }
            downTime = new MyCountTime(countTime, 1000);
            downTime.start();
        }
    }
}
