package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text that shows its first lines folded; a click unfolds it whole or folds it again, and the
 * arrow beside it turns to tell which.
 */
public class ExpandableTextView extends TextView {

	private static final int FOLDED_LINES = 4;

	private boolean mExpanded = false;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(FOLDED_LINES);
	}

	public void setTextClick() {
		mExpanded = !mExpanded;
		setMaxLines(mExpanded ? Integer.MAX_VALUE : FOLDED_LINES);
	}

	public void setChangeImage(ImageView arrow) {
		if (arrow != null) {
			arrow.setRotation(mExpanded ? 180 : 0);
		}
	}
}
