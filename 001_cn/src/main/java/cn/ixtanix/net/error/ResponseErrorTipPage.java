/*
 * Full-screen error page that inflates a header, a tip image, tip text and one action button into
 * itself. The constructors pass the message and code to initData. initData converts the code, asks
 * DealNetErrorUtil which image, button label and action type to show, and then starts the tip
 * animation. Clicking the button either opens the dialer for the contact action or hands the
 * action type to the registered OperationListener. The back arrow stops the animation and finishes
 * the hosting Activity.
 */
package cn.ixtanix.net.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.StringUtil;

/**
 * @des 错误 界面显示类
 */

public class ResponseErrorTipPage extends LinearLayout implements View.OnClickListener {
    private ImageView mErrorTipIv;          //错误提示图片
    private TextView mErrorTipTv;           //错误提示msg
    private Button mOperationBtn;          //操作类型
    private Context mContext;
    private TextView mTitleTv;
    private String errorCode;
    private View mRootView;

    /**
     * Set only when setOperationData runs. onClick stops it and then drops the reference, so it is
     * stopped at most once.
     */
    private AnimationDrawable mAnimationDrawable;

    private OperationListener mOperationListener;

    private int mOperationType;   //700重新加载， 702联系客服

    /**
     * Codes below 400 are treated as no code and null is passed on. initData then changes nothing
     * and mOperationType stays 0, so the button hands 0 to the listener.
     */
    public ResponseErrorTipPage(Activity activity, String errorMsg, int errorCode) {
        super(activity);
        if (errorCode >= 400) {
            init(activity, errorMsg, String.valueOf(errorCode));
        } else {
            init(activity, errorMsg, null);
        }
    }

    /**
     * Used for codes that may not be numeric, such as those starting with MAPI. The text is passed
     * on as given, with no 400 threshold.
     */
    public ResponseErrorTipPage(Activity activity, String errorMsg, String errorCode) {
        super(activity);
        init(activity, errorMsg, errorCode);
    }

    /**
     * initView must find the views before initData fills them; otherwise setErrorMsg and
     * setOperationData would touch null fields.
     */
    private void init(Context context, String errorMsg, String errorCode) {
        mContext = context;
        initView(context);
        initData(errorMsg, errorCode);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns this, so
        // mRootView is the page itself and later lookups search its children. The click listener
        // on it lets taps on empty space reach onClick, where they match no branch.
        mRootView = layoutInflater.inflate(R.layout.layout_common_error_page, this);
        mRootView.setOnClickListener(this);
        View backView = mRootView.findViewById(R.id.base_header_left);
        backView.setOnClickListener(this);
        mTitleTv = (TextView) mRootView.findViewById(R.id.base_header_title);

        mErrorTipIv = (ImageView) mRootView.findViewById(R.id.iv_tip);

        mErrorTipTv = (TextView) mRootView.findViewById(R.id.tv_tip);

        mOperationBtn = (Button) mRootView.findViewById(R.id.btn_operation);
        mOperationBtn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(String errorMsg, String errorCode) {
        // A null or empty code leaves the layout defaults untouched, including mOperationType of
        // 0.
        if (!TextUtils.isEmpty(errorCode)) {
            setErrorCode(errorCode);
            setErrorMsg(errorMsg);
            // Codes that fail to parse keep 0. For example, "503" parses to 503, while a code
            // starting with MAPI stays 0.
            int code = 0;
            try {
                code = Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (code != 0) {
                setOperationData(errorMsg, code);
            } else if (!StringUtil.isNullOrEmpty(errorCode) && !StringUtil.isNullOrEmpty(errorMsg) && errorCode.startsWith("MAPI")) {
                setOperationData(errorMsg, code);
            } else {
                mOperationType = DealNetErrorUtil.OperationInfo.OPERATION_TYPR_RELOAD;
            }
        }
    }

    /**
     * 设置展位图
     */
    private void setOperationData(String errorMsg, int errorCode) {
        DealNetErrorUtil.OperationInfo operationInfo = DealNetErrorUtil.getOperationInfo(errorMsg, errorCode);
        mErrorTipIv.setImageResource(operationInfo.errorTipImage);
        // Passing the int resource id makes setText load the string resource rather than print the
        // number.
        mOperationBtn.setText(operationInfo.operationMsgId);
        mOperationType = operationInfo.operationType;

        // This cast requires the tip drawable to be an AnimationDrawable; otherwise a
        // ClassCastException is thrown.
        mAnimationDrawable = (AnimationDrawable) mErrorTipIv.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * 设置错误提示信息
     */
    public void setErrorMsg(String errorMsg) {
        // A null or empty message leaves the current text. Longer messages are cut to their first
        // 100 characters, so a 150-character message shows characters 0 to 99.
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.length() <= 100) {
                mErrorTipTv.setText(errorMsg);
            } else {
                mErrorTipTv.setText(errorMsg.substring(0, 100));
            }
        }
    }

    /**
     * 设置errorcode
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = String.valueOf(errorCode);

    }

    /**
     * 设置errorcode
     */
    public void setErrorCode(String mapiError_code) {
        this.errorCode = mapiError_code;

    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    public interface OperationListener {
        void handleError(int operationType);
    }

    /**
     * Hides the whole header container, including the back arrow and the title.
     */
    public void hideTitle() {
        View view = mRootView.findViewById(R.id.layout_header_view);
        view.setVisibility(View.GONE);
    }

    /**
     * A null or empty title keeps the layout's title text.
     */
    public void setTitleContent(String titleContent) {
        if (!TextUtils.isEmpty(titleContent)) {
            mTitleTv.setText(titleContent);
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch stops and clears the animation first, so it does not keep running after the
        // page is closed or the action is taken.
        int id = v.getId();
        if (id == R.id.base_header_left) {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;

            }
            // Only an Activity context can be finished; both constructors receive one.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } else if (id == R.id.btn_operation) {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;

            }
            // Type 702 opens the dialer through ACTION_DIAL, prefilled with the fixed service
            // number; this does not place the call itself. Any other type goes to the listener,
            // and nothing happens if no listener was set.
            if (mOperationType == DealNetErrorUtil.OperationInfo.OPERATION_TYPR_CONNECT_SERVER) {
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:5550100"));
                mContext.startActivity(intent);
            } else {
                if (mOperationListener != null) {
                    mOperationListener.handleError(mOperationType);
                }
            }
        }
    }
}
