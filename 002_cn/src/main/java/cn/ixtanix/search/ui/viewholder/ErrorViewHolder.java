/*
 * Fills an error page inside an existing view. The constructor hides the header and finds the tip
 * image, tip text and action button. handleErrorView then sets the text, the image and an
 * operation type from an error code. The listener from setClickListener is attached to the button
 * only inside handleErrorView, so it must be set before that call; a listener set afterwards takes
 * effect only at the next handleErrorView.
 */
package cn.ixtanix.search.ui.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.net.error.DealNetErrorUtil;
import cn.ixtanix.trade.R;

/**
 * 网络请求错误时的viewHolder
 */
public class ErrorViewHolder {


    /**
     * 错误图片
     */
    private ImageView mErrorTipIv;

    /**
     * 错误描述
     */
    private TextView mErrorTipTv;

    /**
     * 操作按钮（去登录、重新刷新等）
     */
    private Button mOperationBtn;

    private AnimationDrawable mAnimationDrawable;

    /**
     * Kept here instead of attached at once, because the button gets its listener in
     * handleErrorView together with the tag that tells the listener what to do.
     */
    private View.OnClickListener mReloadClickListener;


    public ErrorViewHolder(View view) {
        View layoutHeaderView = view.findViewById(R.id.layout_header_view);
        layoutHeaderView.setVisibility(View.GONE);
        mErrorTipIv = (ImageView) view.findViewById(R.id.iv_tip);
        mErrorTipTv = (TextView) view.findViewById(R.id.tv_tip);
        mOperationBtn = (Button) view.findViewById(R.id.btn_operation);
    }

    /**
     * 重新刷新 按钮点击监听器
     *
     * @param clickListener onClickListener
     */
    public void setClickListener(View.OnClickListener clickListener) {
        mReloadClickListener = clickListener;
    }

    /**
     * A null or empty message leaves whatever text the tip view already shows.
     */
    public void handleErrorView(String errorCodeStr, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            mErrorTipTv.setText(errorMsg);
        }

        int operationType = 0;
        int errorCode = 0;
        try {
            // A null, empty or non-numeric code throws here and leaves errorCode at 0, so it takes
            // the same branch as the code "0".
            errorCode = Integer.parseInt(errorCodeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (errorCode != 0) {
            DealNetErrorUtil.OperationInfo operationInfo = DealNetErrorUtil.getOperationInfo(errorMsg, errorCode);
            mErrorTipIv.setImageResource(operationInfo.errorTipImage);
            mOperationBtn.setText(operationInfo.operationMsgId);
            operationType = operationInfo.operationType;

            // The animation is taken from the image that getOperationInfo just picked, so it
            // starts only on the branch that has an error code.
            mAnimationDrawable = (AnimationDrawable) mErrorTipIv.getDrawable();
            mAnimationDrawable.start();
        } else {
            // 无错误码时按网络错误处理，点击重新加载
            operationType = 700;
        }

        // The operation type is stored on the button as an Integer tag, where the click listener
        // can read it.
        mOperationBtn.setTag(operationType);
        mOperationBtn.setOnClickListener(mReloadClickListener);
    }
}
