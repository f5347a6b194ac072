package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.Price;
import cn.ixtanix.model.Session;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.OrderConfirmFragment;
import cn.ixtanix.view.fragment.ProjectBuyFragment;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * "Next" on the ticket choice: the chosen price and count go to the order confirmation; a sold-out
 * price can't be bought.
 */
public class ProjectBuyClickListener implements View.OnClickListener {
	private final ProjectBuyFragment fragment;

	public ProjectBuyClickListener(ProjectBuyFragment fragment) {
		this.fragment = fragment;
	}

	/** The price chosen in the chosen session, or null. */
	static Price selectedPrice(ProjectBuyFragment fragment) {
		if (ProjectFragment.project == null || ProjectFragment.project.f == null) {
			return null;
		}
		int session = ProjectBuyFragment.getSelectedSessionIndex(fragment);
		int price = ProjectBuyFragment.getPriceSpinner(fragment).getSelectedItemPosition();
		if (session < 0 || session >= ProjectFragment.project.f.size()) {
			return null;
		}
		Session s = ProjectFragment.project.f.get(session);
		return s.l == null || price < 0 || price >= s.l.size() ? null : s.l.get(price);
	}

	@Override
	public void onClick(View v) {
		Price price = selectedPrice(fragment);
		if (price == null || price.s != 0) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_price_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		int count = ProjectBuyFragment.getTicketSpinner(fragment).getSelectedItemPosition() + 1;
		OrderConfirmFragment confirm = new OrderConfirmFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("priceId", price.i);
		bundle.putInt("buySum", count);
		confirm.setArguments(bundle);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.content_frame, confirm, "orderConfrimFragment");
		transaction.addToBackStack("orderConfrimFragment");
		transaction.commit();
	}
}
