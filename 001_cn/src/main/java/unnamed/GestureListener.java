package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.ixtanix.view.KeywordsFlow;
import cn.ixtanix.view.fragment.SearchFragment;

/**
 * A fling over the keyword cloud shows another draw of the hot words.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final SearchFragment fragment;

	public GestureListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return showKeywords(fragment, velocityX < 0 ? KeywordsFlow.ANIMATION_OUT : KeywordsFlow.ANIMATION_IN);
	}

	/** A fresh random draw of the hot words in the cloud (once it stands and words are there). */
	static boolean showKeywords(SearchFragment fragment, int animType) {
		KeywordsFlow flow = SearchFragment.getKF(fragment);
		if (flow == null || !SearchFragment.getKeywordsEnabled(fragment)) {
			return false;
		}
		flow.rubKeywords();
		SearchFragment.feedRandomKeywords(flow, SearchFragment.keywords);
		return flow.go2Show(animType);
	}
}
