package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;
import cn.ixtanix.R;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;
import cn.ixtanix.view.fragment.RegionFragment;

/**
 * The region screen's "buy": the seats picked in every region go to the order confirmation; with
 * none picked the user is asked to pick one.
 */
public class RegionBuyClickListener implements View.OnClickListener {
	private final RegionFragment fragment;

	public RegionBuyClickListener(RegionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (RegionFragment.selectedList == null || RegionFragment.selectedList.isEmpty()) {
			Toast.makeText(fragment.getActivity(), "请先选择座位", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (Seat seat : RegionFragment.selectedList) {
			ids.append(ids.length() == 0 ? "" : ",").append(seat.id);
		}
		OrderConfirmChooseSeatFragment confirm = new OrderConfirmChooseSeatFragment();
		Bundle args = new Bundle();
		args.putInt("cityId", fragment.getArguments().getInt("cityId", 0));
		args.putString("seatsId", ids.toString());
		confirm.setArguments(args);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.activity_damai, confirm, "orderConfirmChooseSeatFragment");
		transaction.addToBackStack("orderConfirmChooseSeatFragment");
		transaction.commit();
	}
}
