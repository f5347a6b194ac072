package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.fragment.MainFragmentViewPage;

/**
 * While a finger is on the banners the automatic turning waits (the page counts as hidden) and
 * resumes on release; the pager itself handles the swipe.
 */
public class BannerTouchListener implements View.OnTouchListener {
	private final MainFragmentViewPage page;

	public BannerTouchListener(MainFragmentViewPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			MainFragmentViewPage.markHidden(page);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			MainFragmentViewPage.onPageShown(page);
			break;
		default:
			break;
		}
		return false;
	}
}
