package cn.ixtanix.uikit.view.autoScroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import java.util.ArrayList;
import java.util.List;

/** Shows its lines one after another, switching every three seconds while it has more than one. */
public class AutoTextSwitcher extends TextSwitcher {
    private static final long INTERVAL = 3000;

    public interface OnNextTextShowListener {
        void onNext(String text);
    }

    private final List<String> mTexts = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnNextTextShowListener mListener;
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mIndex = (mIndex + 1) % mTexts.size();
            show(true);
        }
    };

    public AutoTextSwitcher(Context context) {
        super(context);
    }

    public AutoTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnNextTextShowListener listener) {
        mListener = listener;
    }

    public void update(List<String> texts) {
        mHandler.removeCallbacks(mNext);
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        mIndex = 0;
        if (!mTexts.isEmpty()) {
            show(false);
        } else {
            setCurrentText("");
        }
    }

    private void show(boolean animate) {
        String text = mTexts.get(mIndex);
        if (animate) {
            setText(text);
        } else {
            setCurrentText(text);
        }
        if (mListener != null) {
            mListener.onNext(text);
        }
        if (mTexts.size() > 1) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mNext);
        if (mTexts.size() > 1) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNext);
    }
}
