/*
 * Base screen for activities. It lays down a shell layout with a header container and a content
 * container, records the activity in ActivityManager, and prepares shared helpers such as the
 * inflater, cache, image options and screen size. A subclass calls addContentView after
 * super.onCreate to attach the standard header and its own layout. The header setters work only
 * after that call, because the header fields are looked up there. Header taps reach onClick and
 * are passed to dealHeaderClick with a flag naming the side and whether it showed an icon or text.
 * It also owns one lazily created progress dialog and reports resume and pause to UTHelper.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.DamaiConstants;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.ToastUtil;

import cn.ixtanix.common.app.widget.DMProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class MineBaseActivity extends AppCompatActivity implements android.view.View.OnClickListener, DamaiConstants {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    public DisplayImageOptions optionsRound;
    public DMProgressDialog progressDialog;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Flags passed to dealHeaderClick that tell which header side was tapped and whether it showed
     * an icon or text.
     */
    protected static final int HEADER_LEFT_TEXT = 1001;
    protected static final int HEADER_RIGHT_TEXT = 1002;
    protected static final int HEADER_LEFT_ICON = 1003;
    protected static final int HEADER_RIGHT_ICON = 1004;

    private LinearLayout bese_head_view;
    private LinearLayout bese_content_view;
    private View base_head_title_view;
    protected ImageView ll_left_icon;
    protected ImageView ll_right_icon;
    protected TextView ll_left_text;
    protected TextView ll_header_title;
    protected TextView ll_right_text;
    protected LinearLayout ll_header_left;
    protected LinearLayout ll_header_right;

    /**
     * 上下文
     */
    protected Activity mContext;
    /**
     * 视图加载器
     */
    protected LayoutInflater mInflater;

    /**
     * 缓存工具
     */
    protected ACache aCache;
    /**
     * Passed to UTHelper on every resume and pause; it stays null until a subclass sets it through
     * the setter below.
     */
    private DamaiUTKey.Builder builder;

    public void setDamaiUTKeyBuilder(final DamaiUTKey.Builder builder) {
        this.builder = builder;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_upgrade);
        // Pushed here and removed in onDestroy, so ActivityManager holds the activity for its
        // whole lifetime.
        ActivityManager.getSingleInstance().push(this);
        mContext = this;
        mInflater = getLayoutInflater();
        aCache = ACache.get(this);
        options = ImageViewUtil.getListOptions();
        optionsRound = ImageViewUtil.getRoundOptions();
        // Display width and height in pixels, read once at creation.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        bese_head_view = (LinearLayout) findViewById(R.id.bese_head_view);
        bese_content_view = (LinearLayout) findViewById(R.id.bese_content_view);
        // The standard header is inflated now but attached only by addContentView.
        base_head_title_view = mInflater.inflate(R.layout.base_upgrade_head, null);
    }

    /**
     * Call once, after onCreate: it attaches the standard header, looks up its views and sets
     * their listeners, then adds the inflated layout to the content area.
     */
    protected void addContentView(int layoutRes) {
        bese_head_view.addView(base_head_title_view);
        setBaseHeadView();
        View view = mInflater.inflate(layoutRes, null);
        bese_content_view.addView(view);

    }

    /**
     * Replaces whatever is in the header container with a custom layout; the ll_ header fields and
     * their click listeners are set only by addContentView.
     */
    protected void addHeadTitleView(int layoutRes) {
        bese_head_view.removeAllViews();
        View view = mInflater.inflate(layoutRes, null);
        bese_head_view.addView(view);
    }

    private void setBaseHeadView() {
        // 初始化左-图片和文字
        ll_left_icon = (ImageView) findViewById(R.id.ll_left_icon);

        // 初始化右-图片和文字
        ll_right_icon = (ImageView) findViewById(R.id.ll_right_icon);

        // 初始化左-图片和文字
        ll_left_text = (TextView) findViewById(R.id.ll_left_text);

        // 初始化头部中间标题TextView
        ll_header_title = (TextView) findViewById(R.id.ll_header_title);
        // 初始化右-图片和文字
        ll_right_text = (TextView) findViewById(R.id.ll_right_text);

        // Only the two side containers get click listeners, and this activity handles both in
        // onClick.
        ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
        ll_header_right = (LinearLayout) findViewById(R.id.ll_header_right);
        ll_header_left.setOnClickListener(this);
        ll_header_right.setOnClickListener(this);
    }

    /**
     * 设置头部中间的标题
     *
     */
    protected void setTitle(String text) {
        ll_header_title.setText(text);
    }

    /**
     * 不显示左按钮
     */
    protected void setLeftNothing() {
        ll_header_left.setVisibility(View.GONE);
    }

    /**
     * 不显示右边按钮
     */
    protected void setRightNothing() {
        ll_header_right.setVisibility(View.GONE);
    }

    /**
     * 左边设置文字
     */
    protected void setLeftTitle(String text) {
        // Text and icon on one side are made mutually exclusive, which is what onClick relies on
        // to choose the flag.
        ll_left_text.setText(text);
        ll_left_text.setVisibility(View.VISIBLE);
        ll_left_icon.setVisibility(View.GONE);
    }

    /**
     * 右边设置文字
     */
    protected void setRightTitle(String text) {
        ll_right_text.setText(text);
        ll_right_text.setVisibility(View.VISIBLE);
        ll_right_icon.setVisibility(View.GONE);
    }

    /**
     * 左边显示图片
     */
    protected void setLeftIcon(int resId) {
        ll_left_icon.setBackgroundResource(resId);
        ll_left_text.setVisibility(View.GONE);
        ll_left_icon.setVisibility(View.VISIBLE);
    }

    /**
     * 右边显示图片
     */
    protected void setRightIcon(int resId) {
        ll_right_icon.setBackgroundResource(resId);
        ll_right_text.setVisibility(View.GONE);
        ll_right_icon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UTHelper.getInstance().onActivityResume(this, builder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTHelper.getInstance().onActivityPause(this, builder);
    }

    /**
     * Shows the shared network-error message.
     */
    public void toast() {
        ToastUtil.getInstance().showNetError(this);
    }

    public void toast(final String s) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(s)) {
            return;
        }

        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 各个activity 类继承。
     *
     * @param flag
     */
    public abstract void dealHeaderClick(int flag);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 处理头部的点击事件
        if (id == R.id.ll_header_left) {
            // The icon is checked first, so a side with both visible reports the icon flag; with
            // neither visible, no callback is made.
            if (ll_left_icon.getVisibility() == View.VISIBLE) {
                dealHeaderClick(HEADER_LEFT_ICON);
            } else if (ll_left_text.getVisibility() == View.VISIBLE) {
                dealHeaderClick(HEADER_LEFT_TEXT);
            }
        } else if (id == R.id.ll_header_right) {
            if (ll_right_icon.getVisibility() == View.VISIBLE) {
                dealHeaderClick(HEADER_RIGHT_ICON);
            } else if (ll_right_text.getVisibility() == View.VISIBLE) {
                dealHeaderClick(HEADER_RIGHT_TEXT);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialog before the window goes away.
        stopProgressDialog();
        ActivityManager.getSingleInstance().remove(this);
        super.onDestroy();
    }

    /**
     * 开启等待框
     */
    public void startProgressDialog() {
        // Nothing is shown once the activity is finishing. The dialog is built on first use and
        // reused until stopProgressDialog clears it.
        if (!mContext.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new DMProgressDialog(this).createDialog();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            progressDialog.show();
        }
    }

    public void startProgressDialog(Boolean cancelable, Boolean canceledOnTouchOutside) {
        if (!mContext.isFinishing()) {
            // The cancelable and outside-touch settings apply only when the dialog is created; if
            // one already exists from an earlier start, it is shown with its old settings.
            if (progressDialog == null) {
                progressDialog = new DMProgressDialog(this).createDialog();
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            progressDialog.show();
        }

    }

    public void stopProgressDialog() {
        // Clearing the field makes the next start create a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Static helpers that start cls from the given activity, optionally with extras, flags, or a
     * request code for onActivityResult.
     */
    protected static void jumpActivity(Activity mContext, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    protected static void jumpActivity(Activity mContext, Class<?> cls, Bundle bundle, boolean setFlags, int flag) {
        Intent intent = new Intent(mContext, cls);
        if (setFlags) {
            // The flags replace any already set on the intent, as setFlags does.
            intent.setFlags(flag);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    protected static void jumpActivity(Activity mContext, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    protected static void jumpActivity(Activity mContext, Class<?> cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivityForResult(intent, requestCode);
    }

    protected static void jumpActivity(Activity mContext, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        // Only this overload skips a null bundle; the others pass the bundle to putExtras as
        // given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivityForResult(intent, requestCode);
    }

}
