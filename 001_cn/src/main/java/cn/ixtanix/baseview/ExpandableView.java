package cn.ixtanix.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A description (sub-title of a project row) shown folded to two lines; a tap unfolds the whole
 * text and a second tap folds it again. New text starts folded.
 */
public class ExpandableView extends TextView {
    private static final int FOLDED_LINES = 2;
    private boolean mExpanded;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fold();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpanded) {
                    fold();
                } else {
                    mExpanded = true;
                    setMaxLines(Integer.MAX_VALUE);
                    setEllipsize(null);
                }
            }
        });
    }

    private void fold() {
        mExpanded = false;
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (mExpanded) {
            fold();
        }
    }
}
