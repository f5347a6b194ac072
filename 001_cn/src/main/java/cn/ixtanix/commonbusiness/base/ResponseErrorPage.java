package cn.ixtanix.commonbusiness.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * Error page put over a screen's content when a request fails: the message, the error code and a
 * reload button that calls the refresh listener. errorType 2 is the page shown when access is
 * limited; its default message says so.
 */
public class ResponseErrorPage extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LIMIT = 2;

    public interface ErrorRefreshListener {
        void handleError(int errorType);
    }

    public TextView mTitleView;
    private final Activity mActivity;
    private final int mErrorType;
    private final View mHeaderView;
    private final TextView mTipView;
    private final TextView mCodeView;
    private final Button mOperationBtn;
    private ErrorRefreshListener mRefreshListener;

    public ResponseErrorPage(Activity activity, String errorCode, String errorMsg, String apiName) {
        this(activity, TYPE_NORMAL, errorCode, errorMsg, apiName);
    }

    public ResponseErrorPage(Activity activity, int errorType, String errorCode, String errorMsg, String apiName) {
        super(activity);
        mActivity = activity;
        mErrorType = errorType;
        LayoutInflater.from(activity).inflate(R.layout.response_error_page, this);
        mHeaderView = findViewById(R.id.base_header);
        mTitleView = (TextView) findViewById(R.id.base_header_title);
        mTipView = (TextView) findViewById(R.id.tv_tip);
        mCodeView = (TextView) findViewById(R.id.tv_error_code);
        mOperationBtn = (Button) findViewById(R.id.btn_operation);
        findViewById(R.id.base_header_left).setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);
        // The page takes every touch, so the content below it cannot be used while it shows.
        setOnClickListener(this);

        if (!TextUtils.isEmpty(errorMsg)) {
            mTipView.setText(errorMsg);
        } else if (errorType == TYPE_LIMIT) {
            mTipView.setText(R.string.error_page_limit_tip);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            mCodeView.setText(activity.getString(R.string.error_page_code_format, errorCode));
        } else {
            mCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the page over mainView's content: first child of a LinearLayout, filling any other
     * ViewGroup. Any other view gets nothing.
     */
    void attachTo(View mainView) {
        if (mainView instanceof LinearLayout) {
            ((LinearLayout) mainView).addView(this, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (mainView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mainView).addView(this, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * True while the page is on screen or still attached.
     */
    boolean isInUse() {
        return isShown() || getParent() != null;
    }

    void detachFrom(View mainView) {
        setVisibility(View.GONE);
        if (mainView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mainView).removeView(this);
        }
    }

    public void setRefreshListener(ErrorRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Hides the page's own title bar, for pages put under the screen's title.
     */
    public void hideTitle() {
        mHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_operation) {
            if (mRefreshListener != null) {
                mRefreshListener.handleError(mErrorType);
            }
        } else if (id == R.id.base_header_left) {
            mActivity.finish();
        }
    }
}
