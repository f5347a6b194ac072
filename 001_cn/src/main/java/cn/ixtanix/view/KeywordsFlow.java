package cn.ixtanix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A cloud of keywords: up to MAX words are fed, then shown at once, scattered over the view, each
 * fading in (or the old ones fading out); tapping a word calls the item click listener with its
 * TextView.
 */
public class KeywordsFlow extends FrameLayout {
	public static final int MAX = 10;
	public static final int ANIMATION_IN = 1;
	public static final int ANIMATION_OUT = 2;

	private final List<String> fed = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private View.OnClickListener itemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	/** Queues a word for the next show; false once MAX words wait. */
	public boolean feedKeyword(String keyword) {
		if (fed.size() >= MAX) {
			return false;
		}
		fed.add(keyword);
		return true;
	}

	/** Forgets the queued words. */
	public void rubKeywords() {
		fed.clear();
	}

	/** Replaces the words shown by the queued ones, in rows, each row shifted at random. */
	public boolean go2Show(int animType) {
		if (fed.isEmpty()) {
			return false;
		}
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		int rowHeight = (int) (36 * density);
		for (int i = 0; i < fed.size(); i++) {
			TextView word = new TextView(getContext());
			word.setText(fed.get(i));
			word.setTextSize(14 + random.nextInt(8));
			word.setTextColor(i % 2 == 0 ? Color.rgb(0xD6, 0x20, 0x4B) : Color.rgb(0x33, 0x33, 0x33));
			word.setGravity(Gravity.CENTER);
			word.setOnClickListener(itemClickListener);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight);
			params.topMargin = i * rowHeight;
			params.leftMargin = (int) (random.nextInt(160) * density);
			Animation animation = animType == ANIMATION_OUT ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f);
			animation.setDuration(duration);
			animation.setFillAfter(animType != ANIMATION_OUT);
			addView(word, params);
			word.startAnimation(animation);
		}
		fed.clear();
		return true;
	}
}
