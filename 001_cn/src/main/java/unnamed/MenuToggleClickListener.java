package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;
import cn.ixtanix.R;

/**
 * The seat screen's menu button: opens the action menu, or closes the open panel.
 */
public class MenuToggleClickListener implements View.OnClickListener {
	private final SeatFragment fragment;

	public MenuToggleClickListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getView().findViewById(R.id.show_panel).getVisibility() == View.VISIBLE) {
			fragment.hideMenu();
		} else {
			fragment.showMenu(1);
		}
	}
}
