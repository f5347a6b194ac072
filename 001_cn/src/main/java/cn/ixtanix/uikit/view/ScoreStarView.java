package cn.ixtanix.uikit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A score's five stars: as many filled as the score, rounded, the rest empty.
 */
public class ScoreStarView extends AppCompatTextView {

    private static final int STAR_COUNT = 5;

    public ScoreStarView(Context context) {
        super(context);
    }

    public ScoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateView(double score) {
        int filled = (int) Math.max(0, Math.min(STAR_COUNT, Math.round(score)));
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < STAR_COUNT; i++) {
            stars.append(i < filled ? '\u2605' : '\u2606');
        }
        setText(stars);
    }
}
