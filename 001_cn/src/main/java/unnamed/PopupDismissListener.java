package unnamed;

import android.widget.PopupWindow;

import cn.ixtanix.view.activity.NearVenueActivity;

/**
 * The venues' popup closed: the next one is built anew.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final NearVenueActivity activity;

	public PopupDismissListener(NearVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		NearVenueActivity.clearPopupWindow(activity);
	}
}
