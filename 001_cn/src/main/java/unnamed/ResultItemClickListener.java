package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * A suggested show: the shows found for its name.
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchFragment fragment;

	public ResultItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchButtonClickListener.search(fragment, (String) parent.getItemAtPosition(position));
	}
}
