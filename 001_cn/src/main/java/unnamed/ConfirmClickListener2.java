package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.QrCodeInfoFragment;

/**
 * The scan result's confirm button: back to the screen under it.
 */
public class ConfirmClickListener2 implements View.OnClickListener {
	private final QrCodeInfoFragment fragment;

	public ConfirmClickListener2(QrCodeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (QrCodeInfoFragment.getManager(fragment) != null) {
			QrCodeInfoFragment.getManager(fragment).popBackStack();
		}
	}
}
