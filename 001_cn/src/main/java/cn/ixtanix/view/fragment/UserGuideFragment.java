/*
 * Paged user guide in which a MyScrollLayout shows the pages and a row of ImageViews acts as
 * indicators, with the current one disabled and the others enabled. An indicator tap calls
 * selectIndicator and then snapToScreen. A page change reported by the scroll layout through
 * OnViewChange only updates the indicators. onActivityCreated requires arguments, at least one
 * page, and an indicator row holding at least as many ImageViews as the scroll layout has pages.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.listenner.SendObjListener;
import cn.ixtanix.view.MyScrollLayout;
import cn.ixtanix.view.OnViewChangeListener;

public class UserGuideFragment extends DamaiSuperFragment implements
		View.OnClickListener, OnViewChangeListener {

	private MyScrollLayout scrollLayout;
	private ImageView[] indicators;
	private int currentPage;
	private int pageCount;
	/**
	 * Static and overwritten from the user_guide_from_more argument on each onActivityCreated.
	 */
	public static boolean USER_GUIDE_FROM_MORE = false;

	private View rootView;
	private SendObjListener listener;
	FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = this.getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_guide_layout, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		USER_GUIDE_FROM_MORE = bundle.getBoolean("user_guide_from_more");

		scrollLayout = (MyScrollLayout) getActivity().findViewById(
				R.id.ScrollLayout);
		listener = scrollLayout;
		// Hands the fragment manager obtained in onCreate to the scroll layout, which serves as
		// the SendObjListener here.
		listener.sendObj(fragmentManager);

		LinearLayout linearLayout = (LinearLayout) rootView
				.findViewById(R.id.llayout);
		pageCount = scrollLayout.getChildCount();
		indicators = new ImageView[pageCount];

		for (int i = 0; i < pageCount; i++) {
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			// The tag stores the page index that onClick reads back.
			indicators[i].setTag(i);
		}

		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		scrollLayout.SetOnViewChangeListener(this);

		Log.v("@@@@@@", "this is in  SwitchViewDemoActivity init()");

		getActivity().findViewById(R.id.damai_buttom_navigate)
				.setVisibility(View.GONE);

	}

	private void selectIndicator(int position) {
		// Ignores out-of-range positions and the current page, so repeated reports of the same
		// page change nothing.
		if (position < 0 || position > pageCount - 1
				|| currentPage == position) {
			return;
		}

		indicators[currentPage].setEnabled(true);
		indicators[position].setEnabled(false);
		currentPage = position;

	}

	public void OnViewChange(int view) {
		selectIndicator(view);

	}

	public void onClick(View v) {
		int position = (Integer) (v.getTag());
		selectIndicator(position);
		scrollLayout.snapToScreen(position);
	}
}
