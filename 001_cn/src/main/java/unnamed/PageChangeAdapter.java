package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.ProjectQuestionView;
import cn.ixtanix.view.ProjectSeatView;
import cn.ixtanix.view.ProjectVenueView;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's four pages (details, venue, seat map, questions) and what turning to one does:
 * its tab is marked, the cursor slides under it and the page loads what it shows (through the tab
 * handler).
 */
public class PageChangeAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private final ProjectFragment fragment;
	private final View[] pages = new View[4];
	ProjectSeatView seatView;
	ProjectQuestionView questionView;

	public PageChangeAdapter(ProjectFragment fragment, byte unused) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pages[position] == null) {
			switch (position) {
			case 0:
				pages[0] = new ProjectDetailWebView(fragment.getActivity(), fragment.getFragmentManager()).getview();
				break;
			case 1:
				pages[1] = new ProjectVenueView(fragment.getActivity(), fragment.getFragmentManager(),
						ProjectFragment.getLocalActivityManager(fragment)).getview();
				break;
			case 2:
				seatView = new ProjectSeatView(fragment.getActivity(), fragment.getFragmentManager());
				pages[2] = seatView.getview();
				break;
			default:
				questionView = new ProjectQuestionView(fragment.getActivity(), fragment.getFragmentManager());
				pages[3] = questionView.getview();
				break;
			}
		}
		if (pages[position].getParent() == null) {
			container.addView(pages[position]);
		}
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int from = cursorX(ProjectFragment.getCurrentPosition(fragment));
		ProjectFragment.setCurrentPosition(fragment, position);
		ProjectFragment.highlightTab(fragment, position);
		ProjectFragment.slideCursor(fragment, from, cursorX(position));
		ProjectFragment.getTabHandler(fragment).sendEmptyMessage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private int cursorX(int position) {
		switch (position) {
		case 1:
			return ProjectFragment.getCursorStep(fragment);
		case 2:
			return ProjectFragment.getCursorDoubleStep(fragment);
		case 3:
			return ProjectFragment.getCursorTripleStep(fragment);
		default:
			return 0;
		}
	}
}
