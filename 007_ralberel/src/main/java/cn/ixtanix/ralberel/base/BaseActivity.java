/*
 * Abstract base activity that hides the window title and action bar, paints the status bar white
 * with dark icons, and inflates a shared layout holding a title bar and a container. onCreate runs
 * a fixed template: initParentView calls the subclass's no-argument setContentView() to get its
 * view and adds it to the container, then findViews() lets the subclass look up controls through
 * findViewByIds. Each instance is pushed onto the ActivityManager singleton on creation and
 * removed in onDestroy, which first dismisses the static dialog in MainDataContraller if it is
 * showing. Tapping the left title icon finishes the activity.
 */
package cn.ixtanix.ralberel.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.ralberel.utils.StatusBarUtil;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.Utils;

/**
 * activity的基类：模板方法 父布局基础参数缓存
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected LayoutInflater mInflater;
    public View childView;
    public RelativeLayout rl_base_title;
    public TextView tv_base_title;
    public ImageView iv_base_left;
    public LinearLayout ll_base;
    public Context mContext;
    View base_title_view;
    TextView tv_base_title1;
    TextView tv_base_title2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.tw_white));
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.tw_activity_base);
        // Pairs with the remove call in onDestroy, so the manager holds this activity only while
        // it is alive.
        ActivityManager.getSingleInstance().push(this);
        mInflater = LayoutInflater.from(this);
        mContext = this;
        // Order matters: findViewByIds reads childView, which is assigned inside initParentView,
        // so findViews must run after it.
        initParentView();
        findViews();
    }

    /**
     * 设置状态栏字体为深色（参数 dark 未使用）
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                // OR-ing keeps the visibility flags already set; the light status bar flag exists
                // only from API 23, hence the version check.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * A size of 1 shows the fixed title text; otherwise a counter is shown. The color is applied
     * to both status bar and title bar only if Utils.isColorStr accepts it, and tw_white is used
     * otherwise.
     */
    public void setDetailTitle(int position, int size, String color) {
        if (size == 1) {
            tv_base_title.setVisibility(View.VISIBLE);
            tv_base_title.setText("电子票详情");
            base_title_view.setVisibility(View.GONE);
        } else {
            tv_base_title.setVisibility(View.GONE);
            // Evaluated left to right, so the int addition happens before string conversion:
            // position 2 shows "3", not "21".
            tv_base_title1.setText(position + 1 + "");
            tv_base_title2.setText("/" + size);
            base_title_view.setVisibility(View.VISIBLE);
        }
        if (Utils.isColorStr(color)) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor(color));
            rl_base_title.setBackgroundColor(Color.parseColor(color));
        } else {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.tw_white));
            rl_base_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tw_white));
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is set or cleared, using the AND with its complement;
        // other window flags are untouched, and setAttributes applies the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initParentView() {
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        rl_base_title = (RelativeLayout) findViewById(R.id.rl_base_title);
        iv_base_left = (ImageView) findViewById(R.id.iv_base_left);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        base_title_view = findViewById(R.id.base_title_view);
        tv_base_title1 = (TextView) findViewById(R.id.tv_base_title1);
        tv_base_title2 = (TextView) findViewById(R.id.tv_base_title2);
        // Calls the subclass's abstract no-argument overload, not the framework one; the returned
        // view fills ll_base in both directions.
        childView = setContentView();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_base.addView(childView, param);
        iv_base_left.setOnClickListener(this);
    }

    protected abstract View setContentView();

    /**
     * 找控件
     */
    protected abstract void findViews();

    /**
     * The unchecked cast lets callers assign the result directly; a wrong target type fails with
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIds(int id) {
        return (T) childView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIds(View childView, int id) {
        return (T) childView.findViewById(id);
    }

    public void toastFail() {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.tw_net_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * No toast appears for a message that StringUtils.isEmpty rejects.
     */
    public void toast(String message) {
        if (!StringUtils.isEmpty(message))
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here, so a subclass that overrides onClick must call super
        // to keep it working.
        if (v.getId() == R.id.iv_base_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is static and shared, so it is closed here and does not stay on screen after
        // this activity is destroyed.
        if (MainDataContraller.dialog != null && MainDataContraller.dialog.isShowing()) {
            MainDataContraller.dialog.dismiss();
        }
        ActivityManager.getSingleInstance().remove(this);
        super.onDestroy();
    }
}
