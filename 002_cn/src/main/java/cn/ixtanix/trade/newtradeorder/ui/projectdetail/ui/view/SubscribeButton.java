package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Follow button: a "+" icon and a label that switch between the followed and not-followed texts,
 * and a progress spinner that takes their place while a follow request runs. Colours, the
 * background and the spinner drawable are resource ids set by the row that holds it.
 */
public class SubscribeButton extends FrameLayout {
    public static final int STATUS_UNSUBSCRIBE = 0;
    public static final int STATUS_SUBSCRIBED = 1;

    private final LinearLayout mContent;
    private final TextView mIcon;
    private final TextView mText;
    private final ProgressBar mProgress;
    private String mSubscribeText = "已关注";
    private String mUnSubscribeText = "关注";

    public SubscribeButton(Context context) {
        this(context, null);
    }

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        mIcon = new TextView(context);
        mIcon.setText("+");
        mText = new TextView(context);
        mText.setText(mUnSubscribeText);
        mContent.addView(mIcon);
        mContent.addView(mText);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(INVISIBLE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTextContent(String subscribeText, String unSubscribeText) {
        mSubscribeText = subscribeText;
        mUnSubscribeText = unSubscribeText;
    }

    public void setSubscribeProgress(int drawableRes) {
        mProgress.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setSubscriBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setTextColor(int colorRes) {
        mText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setIconColor(int colorRes) {
        mIcon.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void startProgress() {
        mProgress.setVisibility(VISIBLE);
        mContent.setVisibility(INVISIBLE);
    }

    public void stoProgress() {
        mProgress.setVisibility(INVISIBLE);
        mContent.setVisibility(VISIBLE);
    }

    /** Followed shows the followed text without the icon; anything else than the two states is ignored. */
    public void setSubscribeStatus(int status) {
        if (status == STATUS_SUBSCRIBED) {
            mText.setText(mSubscribeText);
            mIcon.setVisibility(GONE);
            setSelected(true);
        } else if (status == STATUS_UNSUBSCRIBE) {
            mText.setText(mUnSubscribeText);
            mIcon.setVisibility(VISIBLE);
            setSelected(false);
        }
    }
}
