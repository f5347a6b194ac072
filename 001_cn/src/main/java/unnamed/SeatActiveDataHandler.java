package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import cn.ixtanix.R;
import cn.ixtanix.activity.choose_seat.SeatData;
import cn.ixtanix.activity.choose_seat.SeatInfo;
import cn.ixtanix.view.SeatView;
import cn.ixtanix.view.fragment.SeatFragment;
import java.util.Hashtable;

/**
 * The seat screen's answer: the region's seats are drawn in their price colours and states, and a
 * tap on the map is handed to the touch handler.
 */
public class SeatActiveDataHandler extends Handler {
	private final SeatFragment fragment;

	public SeatActiveDataHandler(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof SeatData) || !SeatFragment.isAlive(fragment) || SeatFragment.getRootView(fragment) == null) {
			return;
		}
		SeatData data = (SeatData) msg.obj;
		SeatFragment.setPriceMap(fragment, data.priceColorHt);
		Hashtable<Long, Short> states = SeatFragment.getSeatStatusMap(fragment);
		for (SeatInfo info : data.seatState.seatInfo) {
			states.put(info.seatId, info.seatState);
		}
		SeatView seatView = new SeatView(fragment.getActivity(), data.seatPriceList, states, SeatFragment.getSeatsId(fragment));
		seatView.Add(data.regionSeatInfo);
		seatView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		seatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SeatFragment.getTouchHandler(fragment).obtainMessage(0, (int) event.getX() + v.getLeft(),
							(int) event.getY() + v.getTop()).sendToTarget();
				}
				return true;
			}
		});
		RelativeLayout container = (RelativeLayout) SeatFragment.getRootView(fragment).findViewById(R.id.seat_container);
		container.removeAllViews();
		container.addView(seatView);
		SeatFragment.setSeatView(fragment, seatView);
		fragment.drawSelectedListView();
	}
}
