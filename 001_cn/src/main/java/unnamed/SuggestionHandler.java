package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.LenevoSearchResult;
import cn.ixtanix.view.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shows suggested for the words typed: their names listed under the search box.
 */
public class SuggestionHandler extends Handler {
	private final SearchFragment fragment;

	public SuggestionHandler(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List<LenevoSearchResult> results = (List<LenevoSearchResult>) msg.obj;
		if (results == null || fragment.getActivity() == null || SearchFragment.getSuggestList(fragment) == null) {
			return;
		}
		SearchFragment.setSearchResults(fragment, results);
		List<String> names = new ArrayList<String>();
		for (LenevoSearchResult result : results) {
			names.add(result.ProjName);
		}
		SearchFragment.LenevoAdapter adapter = new SearchFragment.LenevoAdapter(fragment, fragment.getActivity(), names);
		SearchFragment.setLenevoAdapter(fragment, adapter);
		SearchFragment.getSuggestList(fragment).setAdapter(adapter);
	}
}
