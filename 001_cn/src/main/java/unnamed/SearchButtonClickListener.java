package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.SearchFragment;

import java.util.ArrayList;

/**
 * The search button: the shows found for the words typed (kept among the recent keywords).
 */
public class SearchButtonClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	public SearchButtonClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		search(fragment, SearchFragment.getSearchInput(fragment).getText().toString());
	}

	/** Searches the shows for a keyword, unless it is blank. */
	static void search(SearchFragment fragment, String keyword) {
		keyword = keyword.trim();
		if (keyword.length() == 0) {
			return;
		}
		ArrayList<String> recent = SearchFragment.getRecentKeywords(fragment);
		if (recent == null) {
			recent = new ArrayList<String>();
			SearchFragment.setRecentKeywords(fragment, recent);
		}
		recent.remove(keyword);
		recent.add(0, keyword);
		SearchFragment.setPendingKeyword(fragment, keyword);
		SearchFragment.searchProject(fragment, keyword);
	}
}
