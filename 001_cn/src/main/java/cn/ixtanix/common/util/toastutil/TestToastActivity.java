/*
 * A test screen for the toast helper: each tap on one text view shows the next of nine helper
 * calls, and a tap on the other blocks the main thread for about 3.5 seconds. onCreate registers
 * the activity with the activity manager and onDestroy removes it, so these two calls must stay
 * paired.
 */
package cn.ixtanix.common.util.toastutil;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.app.ActivityManager;

import cn.ixtanix.util.ToastUtil;

public class TestToastActivity extends Activity {

    private  TextView mCrashButton;
    private View mAddSameView;
    /**
     * Log tag shared by both click handlers.
     */
    private final String mTag = "TestToastActivity";


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getSingleInstance().remove(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getSingleInstance().push(this);
        setContentView(R.layout.toast_layout);
        mToastBlockView = (TextView) findViewById(R.id.tost_ui_block);
        mCrashButton = (TextView) findViewById(R.id.toast_add_crash);
        mAddSameView = LayoutInflater.from(this).inflate(R.layout.test_add_same_view, null);

        // Each click shows the next toast variant; after the last one the counter starts over
        mToastBlockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is logged before the branch runs, so it shows the value that picks the
                // toast.
                Log.e(mTag, "onclick" + mClickCount);
                // Counts 0 through 8 each show one toast and then increment. At 9 the else branch
                // only resets to 0, so every tenth tap shows nothing and a full cycle takes ten
                // taps.
                if (mClickCount == 0) {
                    ToastUtil.showText((CharSequence) "你好你好");
                    mClickCount++;
                } else if (mClickCount == 1) {
                    ToastUtil.showText(R.string.damai_addreceipt_beijing);
                    mClickCount++;
                } else if (mClickCount == 2) {
                    ToastUtil.showLongText("你好你好loang");
                    mClickCount++;
                } else if (mClickCount == 3) {
                    ToastUtil.showLongText(R.string.damai_addreceipt_card);
                    mClickCount++;
                } else if (mClickCount == 4) {
                    ToastUtil.showTextWithIcon("图片自定义", R.drawable.common_error_ticket_empty);
                    mClickCount++;

                } else if (mClickCount == 5) {
                    ToastUtil.showImage(R.drawable.common_error_ticket_empty, 80, 80);
                    mClickCount++;

                } else if (mClickCount == 6) {
                    // Unlike the static helpers above, this goes through the helper's instance and
                    // passes the application context.
                    ToastUtil.getInstance().show(AppContext.getContext(), "侧四居中");
                    mClickCount++;
                } else if (mClickCount == 7) {
                    ToastUtil.showMessage("测试十四是黑色");
                    mClickCount++;
                } else if (mClickCount == 8) {
                    ToastUtil.showToast(AppContext.getContext(), "", "c测试静态方法");
                    mClickCount++;
                } else {
                    mClickCount = 0;
                }
            }
        });




        mCrashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(mTag, "onclick");
                // Click listeners run on the main thread, so the screen cannot respond to input
                // until the sleep ends.
                waitForDelay();
            }
        });

    }

    private TextView mToastBlockView;
    /**
     * Index of the next toast variant, in the range 0 to 9. It is set to 0 when the activity is
     * constructed, before any click can read it.
     */
    private int mClickCount = 0;


    /** Blocks the calling thread for about 3.5 seconds. */
    public void waitForDelay() {
        try {
            Thread.sleep(3490);
        } catch (InterruptedException e) {
            // If interrupted, the stack trace is printed and the method returns early, before the
            // full delay.
            e.printStackTrace();
        }
    }
}
