package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * The keyboard's search (or enter) key in the search box searches as the button does.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final SearchFragment fragment;

	public SearchEditorActionListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		SearchButtonClickListener.search(fragment, v.getText().toString());
		return true;
	}
}
