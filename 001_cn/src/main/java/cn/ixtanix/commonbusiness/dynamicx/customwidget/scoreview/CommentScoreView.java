/*
 * Shows a numeric score as digit text beside a row of stars, both from one inflated layout. The
 * constructors build the child views through initView, and updateView then passes each score to
 * both.
 */
package cn.ixtanix.commonbusiness.dynamicx.customwidget.scoreview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.uikit.number.DMDigitTextView;
import cn.ixtanix.uikit.view.ScoreStarView;

import com.android.alibaba.ip.runtime.IpChange;

public class CommentScoreView extends LinearLayout {
    public static transient /* synthetic */ IpChange $ipChange;
    private DMDigitTextView mDigitTextView;
    private ScoreStarView mScoreStarView;

    public CommentScoreView(Context context) {
        super(context);
        initView();
    }

    public CommentScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // When the static $ipChange is set, the call goes to it and the method's own body is
        // skipped; every method here follows this pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Children align on the bottom edge.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // Clears any earlier children so a repeated call leaves only one inflated layout.
        removeAllViews();
        // The layout is inflated with no parent, so the params passed to addView below set its
        // size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_score_star, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.mDigitTextView = (DMDigitTextView) view.findViewById(R.id.score_text);
        this.mScoreStarView = (ScoreStarView) view.findViewById(R.id.score_icon);
        addView(view, layoutParams);
    }

    public void updateView(double score) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(D)V", new Object[]{this, Double.valueOf(score)});
            return;
        }
        // String.valueOf on a double always keeps a decimal part, so 4 shows as "4.0" and 4.5 as
        // "4.5".
        this.mDigitTextView.setText(String.valueOf(score));
        this.mScoreStarView.updateView(score);
    }
}
