package cn.ixtanix.uikit.irecycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * 加载更多的底部控件: 不显示、加载中、失败、没有更多四种状态.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final TextView mTextView;
    private Status mStatus = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(0, padding, 0, padding);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case LOADING:
                mTextView.setText(R.string.irecycler_loading);
                break;
            case ERROR:
                mTextView.setText(R.string.irecycler_load_error);
                break;
            case THE_END:
                mTextView.setText(R.string.irecycler_the_end);
                break;
            default:
                mTextView.setText(null);
                break;
        }
        mTextView.setVisibility(status == Status.GONE ? GONE : VISIBLE);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /** 只有不在加载、也没到底时才能再加载 */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
