package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.QrcodeCheckInfoFragment;

/**
 * The e-ticket's close button: back to the screen under it.
 */
public class CloseClickListener implements View.OnClickListener {
	private final QrcodeCheckInfoFragment fragment;

	public CloseClickListener(QrcodeCheckInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
