package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.view.fragment.SearchFragment;

/**
 * Typing: the shows whose name holds the words are suggested under the box (the keyword cloud
 * gives way); an empty box brings the cloud back.
 */
public class SearchTextWatcher implements TextWatcher {
	private final SearchFragment fragment;

	public SearchTextWatcher(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		boolean typed = text.length() > 0;
		SearchFragment.getClearIcon(fragment).setVisibility(typed ? View.VISIBLE : View.GONE);
		SearchFragment.getSuggestList(fragment).setVisibility(typed ? View.VISIBLE : View.GONE);
		SearchFragment.getOverlay(fragment).setVisibility(typed ? View.GONE : View.VISIBLE);
		SearchFragment.getResultTitle(fragment).setText(typed ? "搜索建议" : "热门搜索");
		if (typed) {
			CommonController.getInstance().getLenevoSearchResult(text, fragment.getActivity(),
					SearchFragment.getSuggestionHandler(fragment));
		}
	}
}
