package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.view.fragment.HelpCenterFragment;

/**
 * The help center's ticket line: opens the dialer on the number it shows.
 */
public class HelpCenterNumberClickListener implements View.OnClickListener {
	private final HelpCenterFragment fragment;

	public HelpCenterNumberClickListener(HelpCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String number = ((TextView) v).getText().toString().replaceAll("[^0-9]", "");
		fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
