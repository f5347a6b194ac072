package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.ixtanix.view.fragment.StartAnimaFragment;

/**
 * The network dialog's "set network": opens the system's wireless settings.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
	private final StartAnimaFragment fragment;

	public PositiveClickListener(StartAnimaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		StartAnimaFragment.getHostActivity(fragment).startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
