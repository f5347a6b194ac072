package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ixtanix.view.fragment.CheckTicketMethoSelectFragment;
import cn.ixtanix.zbar.ZbarQcodeActivity;

/**
 * Checking a ticket by its QR code: opens the scan screen.
 */
public class CheckTicketMethodFirstListener implements View.OnClickListener {
	private final CheckTicketMethoSelectFragment fragment;

	public CheckTicketMethodFirstListener(CheckTicketMethoSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), ZbarQcodeActivity.class));
	}
}
