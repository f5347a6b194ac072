package unnamed;

import android.widget.TextView;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * A suggestion row's text, kept in the row's tag.
 */
public class LenevoViewHolder {
	final SearchFragment.LenevoAdapter adapter;
	public TextView textView;

	public LenevoViewHolder(SearchFragment.LenevoAdapter adapter) {
		this.adapter = adapter;
	}
}
