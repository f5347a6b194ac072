/*
 * Gives every screen a shared base. setView wraps a content layout in a BaseLayout header unless
 * LAYOUT_TYPE_NORMAL is passed, and onClick maps header taps to dealHeaderClick with HEADER_LEFT
 * or HEADER_RIGHT. onCreate fills the shared fields, and the page-tracking hooks run on each
 * resume and pause. One progress dialog is created on demand, then closed and forgotten by
 * stopProgressDialog, which onDestroy always calls. The setTitle overloads and invoke launchers
 * give subclasses short forms for header text and for starting other activities.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.ixtanix.DamaiConstants;
import cn.ixtanix.R;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.ACache;
import cn.ixtanix.view.BaseLayout;
import cn.ixtanix.view.MyProgressDialog;

import com.ut.mini.UTPageHitHelper;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, DamaiConstants {
    // Layout 类型
    protected static final int LAYOUT_TYPE_NORMAL = 0;
    protected static final int LAYOUT_TYPE_HEADER = LAYOUT_TYPE_NORMAL + 1;//标题栏
    protected static final int LAYOUT_TYPE_PROGRESS = LAYOUT_TYPE_NORMAL + 2;//加载进度
    protected static final int LAYOUT_TYPE_HEADER_PROGRESS = LAYOUT_TYPE_NORMAL + 3;//标题栏和进度条

    /**
     * The header button codes follow the layout types, 4 and 5 after 0 to 3, so the two sets never
     * share a value.
     */
    protected static final int HEADER_LEFT = LAYOUT_TYPE_NORMAL + 4;//标题栏左侧按钮
    protected static final int HEADER_RIGHT = LAYOUT_TYPE_NORMAL + 5;//标题栏右侧按钮

    public static final int FINISH_ACTIVITY = 1000;//finish当前activity
    public static final int FINISH_REQUEST = 2000;//带finish返回值
    public static final int LOGIN_REQUEST = 3000;//登录
    public static final int VERCODERESULT = 4000;//登录需要验证码
    public static final int ORDER_PAY_ERROR = 1001;//订单支付错误
    public static final int CONMENTS_REQUEST = 5001;//评价
    public static final String appsecret = "YOUR_APP_SECRET";//请求key
    /**
     * 商品详情
     */
    public static final int typeGoodDetail = 1;
    /**
     * 订单详情
     */
    public static final int typeOrderDetail = 2;
    /**
     * BBCDetail
     */
    public static final int typeBBCDetail = 3;

    protected ACache aCache;
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected BaseLayout baseLayout;
    /** Screen width in pixels, set in onCreate. */
    protected int screenWidth;

    /**
     * type:当前界面类型 1：商品详情 2：订单详情 3:BBCDetail
     */
    public int type = typeGoodDetail;
    public static final String pageUrl = "http://m.shop.example/orderlist.aspx";

    /**
     * 设置界面ContentView
     *
     * @param layoutID4ContentView 内容View Id
     * @param headerLayoutType     标题栏类型
     */
    protected void setView(int layoutID4ContentView, int headerLayoutType) {

        // Only LAYOUT_TYPE_NORMAL uses the raw layout and leaves baseLayout null; every other
        // type, unknown ones included, builds a header layout.
        switch (headerLayoutType) {
            case LAYOUT_TYPE_NORMAL:
                setContentView(layoutID4ContentView);
                break;

            default:
                baseLayout = new BaseLayout(this, layoutID4ContentView, headerLayoutType);
                setContentView(baseLayout);

                // A given header type may lack some header parts, so only the parts present are
                // wired to onClick.
                if (baseLayout.ll_header_left != null) {
                    baseLayout.ll_header_left.setOnClickListener(this);
                }
                if (baseLayout.btn_header_right != null) {
                    baseLayout.btn_header_right.setOnClickListener(this);
                }
                if (baseLayout.ll_header_right != null) {
                    baseLayout.ll_header_right.setOnClickListener(this);
                }
                if (baseLayout.ll_header_set != null) {
                    baseLayout.ll_header_set.setOnClickListener(this);
                }
                break;
        }
    }

    /**
     * 处理Header按钮点击
     *
     * @param type
     */
    public abstract void dealHeaderClick(int type);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = getLayoutInflater();
        // Subclasses can use aCache and mInflater only after calling this super method in their
        // own onCreate.
        aCache = ACache.get(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }

    @Override
    protected void onResume() {
        super.onResume();
        UTPageHitHelper.getInstance().pageAppear(this);
        // Only pages that set a key through setDamaiUTKeyBuilder report it; the plain page hit
        // above runs for every page.
        if (mDamaiUTKeyBuilder != null) {
            UTHelper.getInstance().onActivityResume(this, mDamaiUTKeyBuilder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTPageHitHelper.getInstance().pageDisAppear(this);
    }


    private DamaiUTKey.Builder mDamaiUTKeyBuilder;
    private View mLoadingTip;

    /**
     * The tracking key of this page, reported on each resume.
     */
    public void setDamaiUTKeyBuilder(DamaiUTKey.Builder builder) {
        mDamaiUTKeyBuilder = builder;
        // Sends the page properties at once, as well as on each later resume.
        UTHelper.getInstance().onActivityUpdatePageProperties(this, builder);
    }

    public boolean isActivityFinsihed() {
        // isDestroyed exists from API level 17 on.
        return isFinishing() || isDestroyed();
    }

    /**
     * A loading indicator at the top of parent, until hideLoadingTip.
     */
    public void showLoadingTip(ViewGroup parent, ViewGroup.LayoutParams params) {
        if (parent == null) {
            return;
        }
        // One indicator is built once and reused across calls.
        if (mLoadingTip == null) {
            mLoadingTip = new ProgressBar(this);
        }
        // A view can have only one parent, so it is detached from any earlier one first; adding it
        // while it still has a parent would throw.
        if (mLoadingTip.getParent() != null) {
            ((ViewGroup) mLoadingTip.getParent()).removeView(mLoadingTip);
        }
        // Index 0 places it first in the parent.
        parent.addView(mLoadingTip, 0, params);
    }

    public void hideLoadingTip(ViewGroup parent) {
        if (parent != null && mLoadingTip != null) {
            // Removing it from a parent that doesn't hold it does nothing, and the instance is
            // kept for the next show.
            parent.removeView(mLoadingTip);
        }
    }

    public void toast() {
        toast("网络链接错误，请稍后重试");
    }

    public void toast(String msg) {
        // A null or empty message falls back to the default text, which isn't empty, so the two
        // methods can't call each other endlessly.
        if (TextUtils.isEmpty(msg)) {
            toast();
        } else {
            Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Listener区
     */
    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick must pass header ids on to this method, or its header
        // buttons stop working; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.ll_header_left:// header左侧按钮
                dealHeaderClick(HEADER_LEFT);
                break;
            case R.id.ll_header_right:// header右侧按钮1
            case R.id.btn_header_right:// header右侧按钮1点击
            case R.id.ll_header_set:// header右侧按钮2
                dealHeaderClick(HEADER_RIGHT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super, so the dialog isn't left attached to a destroyed window.
        stopProgressDialog();
        super.onDestroy();
    }

    /*************************************************************
     * Dialog Progress start
     *************************************************************/
    protected MyProgressDialog progressDialog;

    public void startProgressDialog() {
        // Nothing is shown while the activity is finishing.
        if (!mContext.isFinishing()) {
            // An existing dialog is shown again instead of being replaced, so repeated calls leave
            // a single dialog.
            if (progressDialog == null) {
                progressDialog = MyProgressDialog.createDialog(mContext);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            progressDialog.show();
        }
    }

    /** The same dialog, telling whether back and a touch outside it close it. */
    public void startProgressDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        startProgressDialog();
        // The flags apply only to this dialog instance; after stopProgressDialog, the next plain
        // start builds a dialog with default settings.
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void stopProgressDialog() {
        // Dismisses the dialog, if any, and drops the reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isDialogShowing() {
        // False once stopProgressDialog has run, since the reference is null then.
        return progressDialog != null && progressDialog.isShowing();
    }

    public abstract void onProgressDialogDismiss(DialogInterface dialog);

    /************************************************************************
     * Dialog Progress end
     * ***********************************************************************/

    protected void setTitle(String strcontent) {
        // Uses LAYOUT_TYPE_PROGRESS as the header type and right type 0 with no right-hand text.
        setTitle(LAYOUT_TYPE_PROGRESS, strcontent, 0, "");
    }

    protected void setTitle(int headerType, String strcontent) {
        setTitle(headerType, strcontent, 0, "");
    }

    protected void setTitle(String strcontent, String headerRightTitle) {
        // Right type 1 with the given right-hand title.
        setTitle(LAYOUT_TYPE_PROGRESS, strcontent, 1, headerRightTitle);
    }

    protected void setTitle(String strcontent, int resid) {
        setTitle(LAYOUT_TYPE_PROGRESS, strcontent, 3, "");
    }

    protected void setTitle(String strcontent, int headerRightType, String headerRightTitle) {
        setTitle(LAYOUT_TYPE_PROGRESS, strcontent, headerRightType, headerRightTitle);
    }

    protected void setTitle(int headerType, String strcontent, int headerRightType, String headerRightTitle) {
        // baseLayout is null before setView or with LAYOUT_TYPE_NORMAL, so every setTitle form
        // drops the title then.
        if (baseLayout != null) {
            baseLayout.setButtonTypeAndInfo(headerType, strcontent, headerRightType, headerRightTitle);
        }
    }

    /**
     * 页面跳转执行方法
     *
     * @param context
     * @param aim,    目标Activity
     */

    public static void invoke(Activity context, Class<?> aim) {
        Intent intent = new Intent(context, aim);
        context.startActivity(intent);
    }

    public static void invoke(Activity context, Class<?> aim, Bundle bundle) {
        Intent intent = new Intent(context, aim);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void invoke(Activity context, Class<?> aim, int FLAG) {
        Intent intent = new Intent(context, aim);
        // The result comes back to the caller's onActivityResult with FLAG as the request code,
        // e.g. LOGIN_REQUEST 3000.
        context.startActivityForResult(intent, FLAG);
    }

    public static void invoke(Activity context, Class<?> aim, Bundle bundle, int FLAG) {
        Intent intent = new Intent(context, aim);
        // A null bundle is allowed here and simply adds no extras.
        if (null != bundle)
            intent.putExtras(bundle);
        context.startActivityForResult(intent, FLAG);
    }
}
