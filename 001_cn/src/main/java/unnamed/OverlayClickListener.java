package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * A tap on the keyword cloud's background puts the keyboard away.
 */
public class OverlayClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	public OverlayClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(fragment);
	}

	static void hideKeyboard(SearchFragment fragment) {
		if (fragment.getActivity() != null && SearchFragment.getSearchInput(fragment) != null) {
			((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(SearchFragment.getSearchInput(fragment).getWindowToken(), 0);
		}
	}
}
