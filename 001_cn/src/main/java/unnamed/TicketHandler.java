package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.ProjectBuyFragment;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * Buying tickets of the show: the session, price and count choice opens over the show page.
 */
public class TicketHandler extends Handler {
	private final ProjectFragment fragment;

	public TicketHandler(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ProjectFragment.project == null || fragment.getFragmentManager() == null) {
			return;
		}
		ProjectBuyFragment buy = new ProjectBuyFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("projectId", ProjectFragment.projectId);
		buy.setArguments(bundle);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.content_frame, buy, "ProjectBuyFragment");
		transaction.addToBackStack("ProjectBuyFragment");
		transaction.commit();
	}
}
