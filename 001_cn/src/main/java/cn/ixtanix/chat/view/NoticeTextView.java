/*
 * Displays a string cut to a maximum number of lines, ending it with an ellipsis when it
 * overflows, and tells a listener whether it was cut. setMaxLines and displayWidth store the line
 * limit and the width used for measuring. setTextContent lays the text out off-screen with a
 * StaticLayout at that width, compares the line count with the limit, shortens the string if
 * needed and calls onShow before setting the text. ipc$super and super$setMaxLines give outside
 * code a path to TextView's own setMaxLines.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NoticeTextView extends AppCompatTextView {
    public static transient IpChange $ipChange;
    private String originText;
    private int displayWidth = 0;
    /**
     * The limit is kept locally because TextView.getMaxLines exists only from API 16;
     * setTextContent reads this field on older versions.
     */
    private int maxLines = 4;
    public NoticeTextView(Context context) {
        super(context);
    }

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMaxLines(int maxlines) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setMaxLines.(I)V", new Object[] {this , maxlines});
            return;
        }
        this.maxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public void displayWidth(int width) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("displayWidth.(I)V", new Object[] {this , width});
            return;
        }
        // The width is only stored and nothing is re-measured, so the new width applies from the
        // next setTextContent call.
        displayWidth = width;
    }

    public void setTextContent(CharSequence text) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setTextContent.(Ljava/lang/CharSequence;)V", new Object[] {this , text});
            return;
        }
        originText = text.toString();
        int maxlines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxlines = getMaxLines();
        } else {
            maxlines = maxLines;
        }
        StringBuilder more = new StringBuilder(originText);
        String newText = more.toString();
        // A limit of -1 skips measuring: the full text is shown and the listener is not called.
        if (maxlines != -1) {
            final Layout layout = createWorkingLayout(newText);
            if (layout.getLineCount() > maxlines) {
                // Cut to the visible lines and replace the last three characters with an ellipsis
                newText = originText.substring(0, layout.getLineEnd(maxlines - 1)).trim();
                // Example: with a limit of 4 and six measured lines, getLineEnd(3) is 80 and
                // trimming leaves 78 characters, so 75 are kept plus "...". Math.max stops a
                // string shorter than three characters from getting a negative end, so "ab"
                // becomes "...".
                newText = newText.substring(0, Math.max(0, newText.length() - 3)) + "...";
                if (listener != null) {
                    listener.onShow(true);
                }
            } else {
                if (listener != null) {
                    listener.onShow(false);
                }
            }
        }
        setText(newText);
    }

    private Layout createWorkingLayout(String workingText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final IpChange file = $ipChange;
            if (file != null) {
                return (Layout) file.ipc$dispatch("createWorkingLayout.(Ljava/lang/String;)Landroid/text/Layout;", new Object[] {this , workingText});
            }
            // Wraps at displayWidth minus horizontal padding, the room the view draws text in,
            // using the view's own paint and spacing so the line count follows what setText will
            // show; includepad is false.
            return new StaticLayout(workingText, getPaint(), displayWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            final IpChange file = $ipChange;
            if (file != null) {
                return (Layout) file.ipc$dispatch("createWorkingLayout.(Ljava/lang/String;)Landroid/text/Layout;", new Object[] {this , workingText});
            }
            // Below API 16 the spacing getters are not available, so measuring uses default
            // spacing (multiplier 1, extra 0).
            return new StaticLayout(workingText, getPaint(), displayWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
    }

    private OnShowMoreButtonListener listener;

    public interface OnShowMoreButtonListener {
        void onShow(boolean isShow);
    }

    public void setOnShowMoreButtonListener(OnShowMoreButtonListener listener) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setOnShowMoreButtonListener.(Lcn/ixtanix/chat/view/NoticeTextView$OnShowMoreButtonListener;)V", new Object[] {this , listener});
            return;
        }
        this.listener = listener;
    }

    // Lets patched code reach the super implementations by method hash
    public static Object ipc$super(NoticeTextView view, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 835841791:
                view.super$setMaxLines(((Number) args[0]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "cn/ixtanix/chat/view/NoticeTextView"));
        }
    }

    /**
     * Calls TextView.setMaxLines directly, bypassing this class's override and its update of the
     * maxLines field.
     */
    private void super$setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
    }
}
