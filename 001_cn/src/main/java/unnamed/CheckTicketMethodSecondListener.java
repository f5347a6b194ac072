package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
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
		FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, new VerificationCheckFragment(), "verificationCheck");
		transaction.addToBackStack("verificationCheck");
		transaction.commit();
	}
}
