package cn.ixtanix.view.fragment;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * define a local activity manager fragment base
 */
public class LocalActivityManagerFragment extends DamaiSuperFragment {

	/**
	 * the local activity manager
	 */
	private LocalActivityManager activityManager;

	/**
	 * Null until onCreateView has run.
	 */
	public LocalActivityManager getLocalActivityManager() {
		return activityManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// retrieves the bundle to restore the states
		Bundle localActivityManagerState = null;
		// The state comes from the bundle written in onSaveInstanceState under the same key. It is
		// null on first creation.
		if (savedInstanceState != null)
			localActivityManagerState = savedInstanceState
					.getBundle("localActivityManagerState");
		// destroy the manager left from a previous view, if any
		if (activityManager != null)
			activityManager.dispatchDestroy(true);
		// initialize the local activity manager
		activityManager = new LocalActivityManager(getActivity(), true);
		// also dispatch creating
		activityManager.dispatchCreate(localActivityManagerState);

		// A new manager is created each time the view is created, and the superclass view is
		// returned.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save the states
		outState.putBundle("localActivityManagerState",
				activityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		// also dispatch resuming for the local activity manager
		try {
			// Errors in resume, pause and stop dispatch are swallowed, so the fragment's own
			// lifecycle carries on.
			activityManager.dispatchResume();
		} catch (Exception e) {
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// also dispatch pausing the local activity manager
			activityManager.dispatchPause(getActivity().isFinishing());
		} catch (Exception e) {
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// also dispatch stopping
			activityManager.dispatchStop();
		} catch (Exception e) {
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passes whether the activity is finishing, as dispatchPause does.
		activityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
