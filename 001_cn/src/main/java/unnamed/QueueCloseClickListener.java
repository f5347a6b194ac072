package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.QueueNumberFragment;

/**
 * The queue result's close button: back to the screen under it.
 */
public class QueueCloseClickListener implements View.OnClickListener {
	private final QueueNumberFragment fragment;

	public QueueCloseClickListener(QueueNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
