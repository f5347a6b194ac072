package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * A word of the cloud: the shows found for it.
 */
public class KeywordItemClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	public KeywordItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SearchButtonClickListener.search(fragment, ((TextView) v).getText().toString());
	}
}
