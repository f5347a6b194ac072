package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.member.R;

/**
 * The ticket wallet's empty / error page: a picture, a message and, for errors that a retry can
 * fix, a retry button reported to the listener.
 */
public class ErrorPageView extends LinearLayout {

    public interface onErrorBtnClickListener {
        void onErrorBtnClick(View view);
    }

    private ImageView mImage;
    private TextView mMessage;
    private TextView mRetry;
    private onErrorBtnClickListener mListener;

    public ErrorPageView(Context context) {
        super(context);
        init(context);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.ticklet_error_page, this);
        mImage = (ImageView) findViewById(R.id.ticklet_error_image);
        mMessage = (TextView) findViewById(R.id.ticklet_error_message);
        mRetry = (TextView) findViewById(R.id.ticklet_error_retry);
        mRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onErrorBtnClick(v);
                }
            }
        });
    }

    public void setOnErrorBtnClickListener(onErrorBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * imageRes 0 shows the network-error picture and message.
     */
    public void showErrorPage(int imageRes, String message, boolean showRetry) {
        mImage.setImageResource(imageRes != 0 ? imageRes : R.drawable.ticklet_error_bg);
        mMessage.setText(message == null || message.length() == 0
                ? getResources().getString(R.string.ticklet_error_network) : message);
        mRetry.setVisibility(showRetry ? VISIBLE : GONE);
    }
}
