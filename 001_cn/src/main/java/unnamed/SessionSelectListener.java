package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Price;
import cn.ixtanix.view.fragment.ProjectBuyFragment;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * Choosing how many tickets: the total of the chosen price times the count is shown.
 */
public class SessionSelectListener implements AdapterView.OnItemSelectedListener {
	private final ProjectBuyFragment fragment;

	public SessionSelectListener(ProjectBuyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Price price = ProjectBuyClickListener.selectedPrice(fragment);
		if (price == null || fragment.getView() == null) {
			return;
		}
		((TextView) fragment.getView().findViewById(R.id.project_buy_total)).setText(
				fragment.getString(R.string.oldviews_buy_total, price.p * (position + 1)));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
