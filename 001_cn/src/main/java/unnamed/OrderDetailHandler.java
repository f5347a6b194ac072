package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.model.SeatItem;
import cn.ixtanix.view.fragment.OrderDetailFragment;

/**
 * An order's details on its screen: number, state, show, venue, time, amounts, seats and contact;
 * paying and cancelling are offered only while the order waits for payment.
 */
public class OrderDetailHandler extends Handler {
	private final OrderDetailFragment fragment;

	public OrderDetailHandler(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		OrderDetail detail = (OrderDetail) msg.obj;
		if (detail == null || OrderDetailFragment.getRootView(fragment) == null) {
			return;
		}
		if (detail.us == 0 && detail.error != null) {
			Toast.makeText(fragment.getActivity(), detail.error, Toast.LENGTH_SHORT).show();
			return;
		}
		OrderDetailFragment.setOrderDetail(fragment, detail);
		OrderDetailFragment.getTitleView(fragment).setText(detail.ProjectName);
		OrderDetailFragment.getSubtitleView(fragment).setText(detail.VenueName);
		OrderDetailFragment.getOrderNoView(fragment).setText(detail.SerialNumber != null ? detail.SerialNumber
				: String.valueOf(detail.ServerOrderID));
		OrderDetailFragment.getStatusView(fragment).setText(detail.OrderStatus);
		OrderDetailFragment.getTimeView(fragment).setText(detail.CreateTimeString != null ? detail.CreateTimeString
				: detail.CreateTime);
		OrderDetailFragment.getPriceView(fragment).setText(String.valueOf(detail.Amount));
		OrderDetailFragment.getQuantityView(fragment).setText(String.valueOf(detail.Quantity));
		OrderDetailFragment.getTotalView(fragment).setText(detail.PayAmount != null ? detail.PayAmount
				: String.valueOf(detail.Amount));
		OrderDetailFragment.getVenueView(fragment).setText(detail.VenueName);
		OrderDetailFragment.getDateView(fragment).setText(detail.PlayTime);
		OrderDetailFragment.getContactNameView(fragment).setText(detail.UserName);
		OrderDetailFragment.getContactPhoneView(fragment).setText(detail.Mobilephone);
		OrderDetailFragment.getContactAddressView(fragment).setText(detail.FullAdd);
		OrderDetailFragment.getRemarkView(fragment).setText(detail.Note);
		OrderDetailFragment.getTicketsContainer(fragment).removeAllViews();
		StringBuilder seats = new StringBuilder();
		if (detail.seatList != null) {
			for (SeatItem seat : detail.seatList) {
				TextView row = new TextView(fragment.getActivity());
				row.setText(seat.area + " " + seat.seatNo + " " + seat.seatPrice);
				OrderDetailFragment.getTicketsContainer(fragment).addView(row);
				seats.append(seat.area).append(' ').append(seat.seatNo).append(' ');
			}
		}
		OrderDetailFragment.getSeatView(fragment).setText(seats.toString().trim());
		boolean unpaid = !detail.isPayoff && detail.P;
		OrderDetailFragment.getRootView(fragment).findViewById(R.id.pay_btn).setVisibility(unpaid ? View.VISIBLE : View.GONE);
		OrderDetailFragment.getCancelButton(fragment).setVisibility(detail.C ? View.VISIBLE : View.GONE);
		OrderDetailFragment.getRefundButton(fragment).setVisibility(View.GONE);
	}
}
