package cn.ixtanix.common.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.baserx.RxManager;
import cn.ixtanix.view.MyProgressDialog;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVP screens: a title header over the layout of getLayoutId, the presenter and model
 * made from the type arguments, and the progress dialog. onCreate runs initPresenter, then
 * initView.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Code that dealHeaderClick receives for the header's back button.
     */
    public static final int HEADER_LEFT = 10003;

    /**
     * Code that dealHeaderClick receives for the header's right text (see setRightTitle).
     */
    public static final int HEADER_RIGHT = 10002;

    public T mPresenter;
    public E mModel;
    public Activity mContext;
    public RxManager mRxManager;
    protected LayoutInflater mInflater;

    private View mLoadingTip;
    private View mBaseHeader;
    /** The area under the header that holds the screen's own layout. */
    protected ViewGroup base_content_llyt;
    /** The header's title text. */
    protected TextView base_header_title;
    private TextView mTitleView;
    private MyProgressDialog mProgressDialog;
    private boolean mForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        mRxManager = new RxManager();
        setContentView(R.layout.damai_base_activity);
        mBaseHeader = findViewById(R.id.base_header);
        mTitleView = (TextView) findViewById(R.id.base_header_title);
        base_header_title = mTitleView;
        findViewById(R.id.base_header_left).setOnClickListener(this);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        base_content_llyt = content;
        if (getLayoutId() != 0) {
            mInflater.inflate(getLayoutId(), content, true);
        }
        String title = setTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        mPresenter = getT(this, 0);
        mModel = getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initPresenter();
        initView();
    }

    /**
     * Makes an instance of o's i-th type argument, or null where o's class gives none or it is an
     * interface or abstract.
     */
    @SuppressWarnings("unchecked")
    public static <O> O getT(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && !(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type[] args = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
        if (i >= args.length || !(args[i] instanceof Class)) {
            return null;
        }
        Class<?> type = (Class<?>) args[i];
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        try {
            return (O) type.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        mForeground = false;
        super.onPause();
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActivityForeground() {
        return mForeground;
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        super.onDestroy();
    }

    /**
     * Hides the base title header, for screens that draw their own.
     */
    public void hideBaseLayout() {
        mBaseHeader.setVisibility(View.GONE);
    }

    /**
     * Takes the base title header out of the screen.
     */
    public void removeHeadTitleView() {
        ViewGroup parent = (ViewGroup) mBaseHeader.getParent();
        if (parent != null) {
            parent.removeView(mBaseHeader);
        }
    }

    public boolean isActivityFinsihed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * A loading indicator at the top of parent, until hideLoadingTip.
     */
    public void showLoadingTip(ViewGroup parent, ViewGroup.LayoutParams params) {
        if (parent == null) {
            return;
        }
        if (mLoadingTip == null) {
            mLoadingTip = new ProgressBar(this);
        }
        if (mLoadingTip.getParent() != null) {
            ((ViewGroup) mLoadingTip.getParent()).removeView(mLoadingTip);
        }
        parent.addView(mLoadingTip, 0, params);
    }

    public void hideLoadingTip(ViewGroup parent) {
        if (parent != null && mLoadingTip != null) {
            parent.removeView(mLoadingTip);
        }
    }

    public void startProgressDialog() {
        if (!isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = MyProgressDialog.createDialog(this);
            }
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_header_left) {
            dealHeaderClick(HEADER_LEFT);
        } else if (v.getId() == R.id.base_header_right || v.getId() == R.id.iv_header_right_icon) {
            dealHeaderClick(HEADER_RIGHT);
        }
    }

    /**
     * Shows text at the right of the header; a click on it calls dealHeaderClick(HEADER_RIGHT).
     */
    public void setRightTitle(String text) {
        TextView right = (TextView) findViewById(R.id.base_header_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    /**
     * Shows an icon at the right of the header; a click on it calls dealHeaderClick(HEADER_RIGHT).
     */
    public void setRightIcon(int resId) {
        View right = findViewById(R.id.iv_header_right_icon);
        right.setBackgroundResource(resId);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    /** Sets the header's title text. */
    public void setTitleContent(String title) {
        mTitleView.setText(title);
    }

    public void onLoadStart() {
        startProgressDialog();
    }

    public void onLoadFinish() {
        stopProgressDialog();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    /**
     * The header's title; null leaves it empty.
     */
    protected abstract String setTitle();

    public abstract void dealHeaderClick(int id);
}
