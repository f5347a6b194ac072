/*
 * Inflates the activity_more layout and attaches click listeners to seven row layouts and three
 * images. It passes 4 to CurrentBottomState.changeBottomButtonsState when the fragment is created
 * and again whenever it is shown after being hidden. Setup runs in three steps that depend on each
 * other: onCreateView sets rootView, onActivityCreated reads the row layouts out of it, and
 * onStart uses those fields. onStart therefore relies on onActivityCreated having run first.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.CurrentBottomState;

import unnamed.MoreFirstImageClickListener;
import unnamed.MoreItem5ClickListener;
import unnamed.MoreSecondImageClickListener;
import unnamed.MoreThirdImageClickListener;
import unnamed.MoreFirstRowClickListener;
import unnamed.MoreItem1ClickListener;
import unnamed.MoreItem2ClickListener;
import unnamed.MoreItem4ClickListener;
import unnamed.MoreItem6ClickListener;
import unnamed.MoreItem3ClickListener;

public class MoreFragment extends DamaiSuperFragment {
	private View rootView;
	RelativeLayout firstItemLayout;
	RelativeLayout secondItemLayout;
	RelativeLayout thirdItemLayout;
	RelativeLayout firstRowLayout;
	RelativeLayout fourthItemLayout;
	RelativeLayout fifthItemLayout;
	private RelativeLayout sixthItemLayout;
	/**
	 * Public, and set once in onCreate from getFragmentManager; it is null until onCreate runs.
	 */
	public FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Applies bottom-bar state 4 as soon as the fragment is created, before its view exists.
		CurrentBottomState.changeBottomButtonsState(getActivity(), 4);
		fragmentManager = getFragmentManager();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Acts only when the fragment becomes visible again: it re-shows the activity's bottom bar
		// and re-applies state 4. Hiding does nothing here.
		if (!hidden) {
			getActivity().findViewById(R.id.bottom_bar_switcher)
					.setVisibility(View.VISIBLE);
			CurrentBottomState.changeBottomButtonsState(getActivity(), 4);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_more, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looks the rows up in rootView, so onCreateView must already have returned a view; an id
		// missing from the layout leaves the field null and makes onStart throw.
		firstRowLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_firRow);
		firstItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_item1);
		secondItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_item2);
		thirdItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_item3);
		fifthItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_item5);
		sixthItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_item6);
		fourthItemLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_more_item4);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listeners are attached in onStart, so each start creates new listener objects that
		// replace the previous ones. Each listener is given this fragment.
		rootView.findViewById(R.id.img_more_first).setOnClickListener(
				new MoreFirstImageClickListener(this));

		rootView.findViewById(R.id.img_more_second).setOnClickListener(
				new MoreSecondImageClickListener(this));

		rootView.findViewById(R.id.img_more_third).setOnClickListener(
				new MoreThirdImageClickListener(this));

		firstRowLayout.setOnClickListener(new MoreFirstRowClickListener(this));

		firstItemLayout.setOnClickListener(new MoreItem1ClickListener(this));

		secondItemLayout.setOnClickListener(new MoreItem2ClickListener(this));

		fourthItemLayout.setOnClickListener(new MoreItem4ClickListener(this));

		sixthItemLayout.setOnClickListener(new MoreItem6ClickListener(this));

		thirdItemLayout.setOnClickListener(new MoreItem3ClickListener(this));

		fifthItemLayout.setOnClickListener(new MoreItem5ClickListener(this));
	}

	@Override
	public void onPause() {
		// Only delegates; there is no state to save on pause.
		super.onPause();
	}

}
