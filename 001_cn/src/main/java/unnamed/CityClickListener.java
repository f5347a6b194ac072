package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.SearchProjectFragment;

/**
 * A city in the search's city panel: marks it as the one to narrow to (confirming applies it).
 */
public class CityClickListener implements View.OnClickListener {
	private final SearchProjectFragment fragment;
	private final int index;

	public CityClickListener(SearchProjectFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		SearchProjectFragment.setSelectedCityIndex(fragment, index);
		ViewGroup container = SearchProjectFragment.getCityContainer(fragment);
		for (int r = 0; r < container.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) container.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView name = (TextView) row.getChildAt(c).findViewById(R.id.item_city);
				boolean chosen = row.getChildAt(c) == v;
				name.setBackgroundColor(Color.parseColor(chosen ? "#9EA5CA" : "#101010"));
				name.setTextColor(Color.parseColor(chosen ? "#ffffff" : "#9A9A9A"));
			}
		}
	}
}
