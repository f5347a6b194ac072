/*
 * A follow button that switches its label between a followed text and a not-followed text, and
 * shows a progress spinner in place of the label while a request runs. Both labels start from
 * string resources and can be replaced at runtime. The text color and the spinner drawable can
 * also be changed, and each falls back to a default resource.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class FollowButton extends FrameLayout {

    public static final int STATUS_UNSUBSCRIBE = 0;
    public static final int STATUS_SUBSCRIBED = 1;

    private Context mContext;

    private TextView mTvFollowText;
    private ProgressBar mFollowProgress;

    private String mUnSubscribeContent;
    private String mSubscribeContent;

    public FollowButton(Context context) {
        // Every constructor chains down to the three-argument one with defStyleAttr 0, so setup
        // runs once.
        this(context, null);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Default labels are loaded before initView, so setSubscribeStatus works even if
        // setTextContent is never called.
        this.mSubscribeContent = getResources().getString(R.string.followed);
        this.mUnSubscribeContent = getResources().getString(R.string.follow);
        initView();
    }

    private void initView() {
        // Inflated without attaching, then added explicitly with addView, so the child's own
        // layout params from the XML are used.
        View subscribeView = LayoutInflater.from(getContext()).inflate(R.layout.project_item_detail_follow_btn_layout, this,
                false);
        this.mFollowProgress = (ProgressBar) subscribeView.findViewById(R.id.follow_progress);
        this.mTvFollowText = (TextView) subscribeView.findViewById(R.id.follow_text_tv);
        addView(subscribeView);
    }

    public void startProgress() {
        // INVISIBLE rather than GONE keeps the text's space reserved, so the button does not
        // change size while loading.
        mFollowProgress.setVisibility(VISIBLE);
        mTvFollowText.setVisibility(INVISIBLE);
    }

    public void stoProgress() {
        mFollowProgress.setVisibility(INVISIBLE);
        mTvFollowText.setVisibility(VISIBLE);
    }

    public void setText(String text) {
        mTvFollowText.setText(text);
    }

    /**
     * 动态设置关注或已关注文案
     */
    public void setTextContent(String subscribeText, String unSubscribeText) {
        // Only stores the labels. The displayed text changes on the next setSubscribeStatus call.
        this.mSubscribeContent = subscribeText;
        this.mUnSubscribeContent = unSubscribeText;
    }

    /**
     * 动态设置字体颜色
     */
    public void setTextColor(int textColor) {
        // A positive value is treated as a color resource id. Zero or a negative value falls back
        // to R.color.main_color.
        if (textColor > 0) {
            mTvFollowText.setTextColor(ContextCompat.getColor(mContext, textColor));
        } else {
            mTvFollowText.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        }
    }

    /**
     * 动态设置加载样式
     */
    public void setSubscribeProgress(int progressBarDrawable) {
        // A positive value is treated as a drawable resource id. Any other value restores the
        // default loading drawable.
        if (progressBarDrawable > 0) {
            mFollowProgress.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, progressBarDrawable));
        } else {
            mFollowProgress.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, R.drawable.project_detail_subscribe_loading_bg));
        }
    }

    public void setSubscribeStatus(int status) {
        // Status values other than 0 and 1 leave the text and the selected flag unchanged. The
        // selected flag is true only in the subscribed state.
        if (status == STATUS_UNSUBSCRIBE) {
            this.setText(mUnSubscribeContent);
            mTvFollowText.setSelected(false);
        } else if (status == STATUS_SUBSCRIBED) {
            this.setText(mSubscribeContent);
            mTvFollowText.setSelected(true);
        }
    }

}
