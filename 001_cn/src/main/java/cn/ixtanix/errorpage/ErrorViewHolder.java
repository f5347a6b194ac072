/*
 * Fills a shared error layout from an error code, tip text and request URL. The constructor hides
 * the header and finds the tip image, tip text, code text and action button. handleErrorView then
 * sets the texts, takes the image and button label from DealNetErrorUtil for a numeric nonzero
 * code, and wires the clicks. The reload listener must be set through setCickListener before
 * handleErrorView, because it is attached to the button only there.
 */
package cn.ixtanix.errorpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.net.error.DealNetErrorUtil;

public class ErrorViewHolder {

    Context mContext;
    private ImageView mErrorTipIv;
    private TextView mErrorTipTv;
    private TextView mErrorCodeTv;

    private Button mOperationBtn;

    private View.OnClickListener mReloadClickListener;

    public ErrorViewHolder(Context context, View rootView) {
        mContext = context;
        rootView.findViewById(R.id.layout_header_view).setVisibility(View.GONE);
        mErrorTipIv = (ImageView) rootView.findViewById(R.id.iv_tip);
        mErrorTipTv = (TextView) rootView.findViewById(R.id.tv_tip);
        mErrorCodeTv = (TextView) rootView.findViewById(R.id.tv_error_code);
        mOperationBtn = (Button) rootView.findViewById(R.id.btn_operation);
    }

    public void setCickListener(View.OnClickListener clickListener) {
        mReloadClickListener = clickListener;
    }

    public void handleErrorView(final String errorCode, String errorTip, final String rquestUrl) {
        // Zero means no usable code. It stays 0 when errorCode is null, empty, non-numeric or "0",
        // and then the image and button text keep whatever they already held.
        int code = 0;
        if (!TextUtils.isEmpty(errorCode)) {
            mErrorCodeTv.setText(mContext.getString(R.string.error_code_string_format,errorCode));
        } else {
            mErrorCodeTv.setText(R.string.error_code_unknown_tip);
        }

        if (!TextUtils.isEmpty(errorTip)) {
            mErrorTipTv.setText(errorTip);
        }

        try {
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        // Action type stored on the button when no code is looked up. For example, errorCode "abc"
        // is shown as text but leaves code at 0, so the tag stays 700.
        int operationType = 700;
        if (code != 0) {
            DealNetErrorUtil.OperationInfo errorInfo = DealNetErrorUtil.getOperationInfo(errorTip, code);
            //设置提示图
            setErrorImage(errorInfo.errorTipImage);
            setOperationMsg(errorInfo.operationMsgId);
            operationType = errorInfo.operationType;
        }
        // The action type travels on the button's tag, since a click listener only receives the
        // view.
        mOperationBtn.setTag(operationType);
        mOperationBtn.setOnClickListener(mReloadClickListener);

        // Tapping the code text opens NetErrorActivity, passing the raw code and request URL as
        // the "errorCode" and "errorUrl" extras that the activity reads.
        mErrorCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NetErrorActivity.class);
                intent.putExtra("errorCode", errorCode);
                intent.putExtra("errorUrl", rquestUrl);
                mContext.startActivity(intent);
            }
        });
    }

    public void setErrorImage(int imgId) {
        mErrorTipIv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), imgId));
    }

    public void setOperationMsg(int opMsgId) {
        mOperationBtn.setText(opMsgId);
    }
}
