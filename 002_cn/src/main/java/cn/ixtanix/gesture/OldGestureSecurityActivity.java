/*
 * Gesture-password screen whose behaviour depends on the int extra under MODE. A launch without it
 * yields MODE_ERROR and the activity closes at once. Each finished drawing reaches onFinish
 * through Lock9View.CallBack. onFinish disables the lock view and rejects empty or short input. It
 * then acts on startMode: setting stores the first pattern and moves to confirmation, confirmation
 * and validation compare against that pattern, and validation counts down remaining tries. Failure
 * paths post a delayed MESSAGE_CLEAR to DelayHandler, which clears the drawing and re-enables
 * input.
 */
package cn.ixtanix.gesture;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.gesture.lock9View.Lock9View;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

public class OldGestureSecurityActivity extends BaseActivity implements View.OnClickListener, Lock9View.CallBack {
    private final String TAG = OldGestureSecurityActivity.class.getSimpleName();
    
    /** 手势密码入口mode */
    public static final String MODE = "ENTRY_MODE";
    /** 错误mode */
    public static final int MODE_ERROR = -1;
    /** 设置 */
    public static final int MODE_SETTING = 0;
    /** 输入以验证 */
    public static final int MODE_VALIDATE = 1;
    /** 设置完毕，再次验证 */
    public static final int MODE_SETTING_VALIDATE = 2;
    /**修改手势密码输入原始手势密码**/
    public static final int MODE_ALTER_VALIDATE = 3;
    
    /** 延迟操作的时间 */
    private final int DELAY_TIME = 1000;
    /** 消息：无 */
    private final int MESSAGE_NONE = -1;
    /** 消息：清除绘制 */
    private final int MESSAGE_CLEAR = 0;
    /** 输入错误最大次数 */
    private int mTryCount = 5;
    /** 密码所需的最少长度 */
    private final int PWD_MIN_LENGTH = 4;

    private Context mContext;
    private Resources mResource;
    private DelayHandler mHandler;
    /**
     * Assigned only in the MODE_SETTING branch; both MODE_SETTING_VALIDATE and MODE_VALIDATE
     * compare the new drawing with it.
     */
    private String mFirstInputPwd;
    private TextView mTitleView;
    private TextView mTipsView;
    private Lock9View mLock9View;
    private Button mResetBtn;
    private TextView mManagePwdView;
    private ImageButton mBackBtn;
    private String mOriginalPwd;
    /**
     * Read from the launching intent, then changed by onFinish from MODE_SETTING to
     * MODE_SETTING_VALIDATE, so one instance walks through both drawing stages.
     */
    public int startMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_gestures_security);
        // The return stops initEnv, initView and initData from running on an activity that is
        // already finishing.
        startMode = getIntent().getIntExtra(OldGestureSecurityActivity.MODE, MODE_ERROR);
        if (startMode == MODE_ERROR) {
            finish();
            return;
        }
        // initEnv must come first, because initView installs the callback, and onFinish relies on
        // mHandler and mResource.
        initEnv();
        initView();
        initData();
    }
    
    public void dealHeaderClick(int id) {
    }
    
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
    
    private void initData() {

    }
    
    private void initView() {
        mTipsView = (TextView) findViewById(R.id.tv_tips);
        mLock9View = (Lock9View) findViewById(R.id.lock_9_view);
        // After this, each completed pattern is delivered to onFinish.
        mLock9View.setCallBack(this);
        mManagePwdView = (TextView) findViewById(R.id.tv_manage_pwd);
        mManagePwdView.setOnClickListener(this);
        // MODE_SETTING_VALIDATE is never a launch mode here, so it and any unknown value fall to
        // default and keep the layout's texts.
        switch (startMode) {
            case MODE_SETTING:
                if (mTitleView != null)
                    mTitleView.setText(R.string.title_set_gesture_pwd);
                mTipsView.setText(R.string.plz_draw_pwd);
                mManagePwdView.setVisibility(View.GONE);
                break;
            case MODE_VALIDATE:
                if (mTitleView != null)
                    mTitleView.setText(R.string.title_gesture_pwd);
                mTipsView.setText(R.string.plz_draw_pwd);
                // Only validate mode shows the manage link, which onClick turns into a jump to
                // ManagementPwdActivity.
                mManagePwdView.setVisibility(View.VISIBLE);
                break;
            case MODE_ALTER_VALIDATE:
            	if (mTitleView != null)
            		mTitleView.setText(R.string.title_validate_gesture_pwd);
            	mTipsView.setText(R.string.plz_draw_original_pwd);
            	mManagePwdView.setVisibility(View.GONE);
            	break;

            default:
                break;
        }
    }

    private void initEnv() {
        mContext = this;
        // Built on the main thread inside onCreate, so the no-argument Handler binds to that
        // looper and handleMessage may touch views.
        mHandler = new DelayHandler();
        mResource = getResources();
    }

    @Override
    public void onFinish(String password) {
        LogUtil.i(TAG, "onFinish()");
        // Input stays blocked until DelayHandler receives a message, which always re-enables the
        // view.
        mLock9View.setEnabled(false);
        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().getToast(this, mResource.getString(R.string.pwd_draw_error)).show();
            mLock9View.drawError();
            mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
            return;
        }
        // A 3-character password fails here, and the toast text is formatted with the required
        // minimum of 4.
        if (password.length() < PWD_MIN_LENGTH) {
            ToastUtil.getInstance().getToast(this, String.format(mResource.getString(R.string.pwd_length_error), PWD_MIN_LENGTH)).show();
            mLock9View.drawError();
            mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
            return;
        }
        String tip;
        switch (startMode) {
            case MODE_SETTING:
                // The first drawing is kept and the view is cleared after DELAY_TIME, so the user
                // can draw it again for confirmation.
                mFirstInputPwd = password;
                mTipsView.setText(R.string.plz_draw_pwd_once_more);
                //设置密码成功后进入下一次输入验证密码阶段
                startMode = MODE_SETTING_VALIDATE;
                mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                break;
            case MODE_SETTING_VALIDATE:
                // On a mismatch startMode stays MODE_SETTING_VALIDATE, so every retry is compared
                // with the same first pattern.
                if (password.equals(mFirstInputPwd)) {
                	startActivity(new Intent(this, OrderActivity.class));
                    finish();
                } else {
                	mLock9View.drawError();
                    mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                    mTipsView.setText(R.string.pwd_diff_from_first);
                    if (mResetBtn != null)
                        mResetBtn.setVisibility(View.VISIBLE);
                }
                break;
            case MODE_ALTER_VALIDATE:
            	if (password.equals(mOriginalPwd)) {
				}
            	break;
            case MODE_VALIDATE:
                if (password.equals(mFirstInputPwd)) {
                	startActivity(new Intent(this, OrderActivity.class));
                    finish();
                } else {
                	mLock9View.drawError();
                    // mTryCount starts at 5, so wrong attempts one to four leave 4, 3, 2 and 1
                    // tries shown. The fifth wrong attempt finds 1 and goes to the reset screen.
                    if (mTryCount > 1) {
                        mTryCount--;
                        tip = String.format(mResource.getString(R.string.wrong_pwd), mTryCount);
                        mTipsView.setText(tip);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                    } else {
                    	// No clear message is posted on this path because the activity finishes.
                    	startActivity(new Intent(mContext, RestGesturePwdActivity.class));
                		finish();
                    }
                }
                break;
            default:
                break;
        }
        
    }

    @Override
    public void onClick(View v) {
    	// Only the manage link is handled; it opens the management screen and closes this one.
    	if (v.getId() == R.id.tv_manage_pwd) {
    		startActivity(new Intent(mContext, ManagementPwdActivity.class));
    		finish();
    	}
    }
    
    /**
     * 
     * 类描述：延迟清除绘制并恢复输入<br>
     */
    class DelayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MESSAGE_CLEAR erases the drawn pattern; MESSAGE_NONE and any other code change
            // nothing here.
            switch (msg.what) {
                case MESSAGE_CLEAR:
                    mLock9View.clear();
                    break;
                case MESSAGE_NONE:
                default:
                    break;
            }
            // Runs after every message, so any posted message undoes the disable done at the start
            // of onFinish.
            mLock9View.setEnabled(true);
        }
    }

}
