/*
 * Status page that shows an animated image and a message for one of the type constants declared
 * below, chosen by the integer passed to the constructor. init stores the type, initView inflates
 * one of two layouts, and then setErrorType picks the image and message and starts the animation.
 * That order matters because setErrorType writes into the views that initView found. Back and
 * reset clicks stop the animation and finish the hosting Activity.
 */
package cn.ixtanix.net.error;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * @des 限制数量 界面显示类
 */

public class ResponseLimitErrorTipPage extends LinearLayout implements View.OnClickListener {
    private ImageView mErrorTipIv;          //错误提示图片
    private TextView mErrorTipTv;           //错误提示msg
    private Context mContext;
    private TextView mTitleTv;
    private View mRootView;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mGuessListener;

    /**
     * Fixed at construction; both initView and setErrorType switch on it.
     */
    private int mErrorType;
    /**
     * Types other than 4 and 5 use the empty-page layout. Types 4 and 5 use the limit layout, which also has
     * the reset button.
     */
    public static final int ORDER_LIMIT_ERROR = 4;
    public static final int ORDER_EEMPTY_ERROR = 5;
    public static final int ITEM_EXPIRED = 6;
    public static final int LIMIT_ERROR = 1;
    public static final int EMPTY_ERROR = 2;
    public static final int PROJECT_ERROR = 3;
    /**
     * Bound only for types 4 and 5; it stays null for every other type.
     */
    private Button mResetBtn;

    private AnimationDrawable mAnimationDrawable;

    /**
     * Any int is accepted. Values outside 1 to 6 show the net error image with the limit message.
     */
    public ResponseLimitErrorTipPage(Activity activity, int errorType) {
        super(activity);
        init(activity, errorType);
    }

    /**
     * The inflater and the type must be set before initView runs, and initView must run before
     * setErrorType, which writes into the views that initView found.
     */
    private void init(Context context, int errorType) {
        mContext = context;
        mErrorType = errorType;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setErrorType();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // default is grouped with the four listed types, so unknown values such as 0 or 7 take the
        // empty-page branch.
        switch (mErrorType) {
            case LIMIT_ERROR:
            case EMPTY_ERROR:
            case PROJECT_ERROR:
            case ITEM_EXPIRED:
            default:
                // Inflating into this attaches the layout and returns this view, so mRootView is
                // the page itself. Its own click listener lets taps on empty space reach onClick,
                // where they match no branch.
                mRootView = mLayoutInflater.inflate(R.layout.layout_common_empty_page, this);
                mRootView.setOnClickListener(this);
                mTitleTv = (TextView) mRootView.findViewById(R.id.base_header_title);

                View backView = mRootView.findViewById(R.id.base_header_left);
                backView.setOnClickListener(this);
                mErrorTipIv = (ImageView) mRootView.findViewById(R.id.iv_ticket_tip);
                mErrorTipTv = (TextView) mRootView.findViewById(R.id.tv_ticket_tip);
                break;
            case ORDER_LIMIT_ERROR:
            case ORDER_EEMPTY_ERROR:
                mRootView = mLayoutInflater.inflate(R.layout.layout_common_limit_page, this);
                mRootView.setOnClickListener(this);
                mTitleTv = (TextView) mRootView.findViewById(R.id.base_header_title);

                View backViewOrder = mRootView.findViewById(R.id.base_header_left);
                backViewOrder.setOnClickListener(this);
                mErrorTipIv = (ImageView) mRootView.findViewById(R.id.iv_ticket_tip);
                mErrorTipTv = (TextView) mRootView.findViewById(R.id.tv_ticket_tip);
                mResetBtn = (Button) mRootView.findViewById(R.id.btn_reset);
                mResetBtn.setOnClickListener(this);
                break;
        }

    }

    /**
     * Public, so it can be called again after construction; it rereads mErrorType and sets the
     * image and text once more. Types 4 and 5 reuse the images and messages of types 1 and 2, and
     * type 6 has an inline message.
     */
    public void setErrorType() {
        switch (mErrorType) {
            case LIMIT_ERROR:
                mErrorTipIv.setImageResource(R.drawable.common_error_limit_tip);
                setErrorMsg(mContext.getString(R.string.common_ticket_Limit_tip));
                break;
            case EMPTY_ERROR:
                mErrorTipIv.setImageResource(R.drawable.common_error_empty_tip);
                setErrorMsg(mContext.getString(R.string.common_ticket_empty_tip));
                break;
            case PROJECT_ERROR:
                mErrorTipIv.setImageResource(R.drawable.common_error_out_tip);
                setErrorMsg(mContext.getString(R.string.common_project_no_exist_tip));
                break;
            case ORDER_LIMIT_ERROR:
                mErrorTipIv.setImageResource(R.drawable.common_error_limit_tip);
                setErrorMsg(mContext.getString(R.string.common_ticket_Limit_tip));
                break;
            case ORDER_EEMPTY_ERROR:
                mErrorTipIv.setImageResource(R.drawable.common_error_empty_tip);
                setErrorMsg(mContext.getString(R.string.common_ticket_empty_tip));
                break;
            case ITEM_EXPIRED:
                mErrorTipIv.setImageResource(R.drawable.common_error_empty_tip);
                setErrorMsg("您选购的商品信息已过期，请重新查询");
                break;
            default:
                mErrorTipIv.setImageResource(R.drawable.common_error_net_tip);
                setErrorMsg(mContext.getString(R.string.common_ticket_Limit_tip));
                break;
        }
        // Every branch sets an image before this line, so each of those drawables must be an
        // AnimationDrawable; otherwise the cast throws a ClassCastException.
        mAnimationDrawable = (AnimationDrawable) mErrorTipIv.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * 设置错误提示信息
     */
    private void setErrorMsg(String errorMsg) {
        // Null or empty text falls back to the limit message. Otherwise, text over 100 characters
        // is cut, so a 120-character message keeps only its first 100.
        if (TextUtils.isEmpty(errorMsg)) {
            String defaultmMsg = mContext.getString(R.string.common_ticket_Limit_tip);
            mErrorTipTv.setText(defaultmMsg);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.length() <= 100) {
                mErrorTipTv.setText(errorMsg);
            } else {
                mErrorTipTv.setText(errorMsg.substring(0, 100));
            }
        }
    }

    /**
     * Hides the header container, so the back arrow can no longer be tapped afterwards.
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

    public void setGuessListener(View.OnClickListener listener) {
        mGuessListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The reset button behaves like the back arrow: both stop the animation and close the
        // page. Clicks on the root view itself match neither id and do nothing.
        if (id == R.id.base_header_left || id == R.id.btn_reset) {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;

            }
            // Finishing requires an Activity. The constructor accepts only an Activity, so this
            // check holds for every instance built through it.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
