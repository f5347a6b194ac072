package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.CheckTicketMethoSelectFragment;
import cn.ixtanix.view.fragment.VerificationCheckFragment;

/**
 * Checking a ticket by the entry code printed on it.
 */
public class CheckTicketMethodSecondListener implements View.OnClickListener {
	private final CheckTicketMethoSelectFragment fragment;

	public CheckTicketMethodSecondListener(CheckTicketMethoSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.maincontainer, new VerificationCheckFragment(), "verificationCheck");
	}
}
