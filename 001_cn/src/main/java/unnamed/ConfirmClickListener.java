package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.NotMemberFragment;
import cn.ixtanix.view.fragment.OrderConfirmFragment;
import cn.ixtanix.view.fragment.SearchProjectFragment;

/**
 * The city panel's confirm: searches again in the city chosen and slides the panel out. On the
 * order confirmation: places the order. On the non-member sign-in: signs in with the number given.
 */
public class ConfirmClickListener implements View.OnClickListener {
	private SearchProjectFragment searchProject;
	private OrderConfirmFragment orderConfirm;
	private NotMemberFragment notMember;

	public ConfirmClickListener(SearchProjectFragment fragment) {
		this.searchProject = fragment;
	}

	public ConfirmClickListener(OrderConfirmFragment fragment) {
		this.orderConfirm = fragment;
	}

	public ConfirmClickListener(NotMemberFragment fragment) {
		this.notMember = fragment;
	}

	@Override
	public void onClick(View v) {
		if (searchProject != null) {
			if (SearchProjectFragment.getCities(searchProject) == null) {
				searchProject.hideHalf();
				return;
			}
			SearchProjectFragment.applyCitySelection(searchProject);
		} else if (orderConfirm != null) {
			placeOrder();
		} else if (notMember != null) {
			String phone = NotMemberFragment.getInputField(notMember).getText().toString().trim();
			if (phone.length() == 0) {
				Toast.makeText(notMember.getActivity(), R.string.oldviews_not_member_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			UserController.getInstance().loginByNotMember(phone, notMember.getActivity(),
					NotMemberFragment.getMessageHandler(notMember));
		}
	}

	/**
	 * Places the order: the chosen price and count, delivery way and address (or the ticket taker's
	 * name and phone), and way to pay (answered on the confirmation's handler).
	 */
	private void placeOrder() {
		View root = OrderConfirmFragment.getRootView(orderConfirm);
		if (OrderConfirmFragment.getSelectedDeliveryMethod(orderConfirm) == null) {
			return;
		}
		String name = OrderConfirmFragment.getContactName(orderConfirm);
		String phone = OrderConfirmFragment.getContactPhone(orderConfirm);
		if (OrderConfirmFragment.getAddressResult(orderConfirm) != null
				&& OrderConfirmFragment.getAddressResult(orderConfirm).type == 1) {
			name = ((EditText) root.findViewById(R.id.ordercomfirm_ticket_mr)).getText().toString().trim();
			phone = ((EditText) root.findViewById(R.id.ordercomfirm_ticket_mrphone)).getText().toString().trim();
			if (name.length() == 0 || phone.length() == 0) {
				Toast.makeText(orderConfirm.getActivity(), R.string.oldviews_address_incomplete, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (OrderConfirmFragment.getAddressPkid(orderConfirm) == 0) {
			Toast.makeText(orderConfirm.getActivity(), R.string.oldviews_address_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		Object payId = root.findViewById(R.id.mypayway).getTag(R.id.mypayway);
		OrderController.getInstance().createOrder(OrderConfirmFragment.getPriceId(orderConfirm),
				OrderConfirmFragment.getBuySum(orderConfirm), payId == null ? 0 : (Integer) payId,
				OrderConfirmFragment.getTicketType(orderConfirm), OrderConfirmFragment.getAddressPkid(orderConfirm),
				SharedPreferenceUtil.getLoginKey(orderConfirm.getActivity()), name == null ? "" : name,
				phone == null ? "" : phone, "", "", orderConfirm.getActivity(),
				OrderConfirmFragment.getAddressHandler(orderConfirm));
	}
}
