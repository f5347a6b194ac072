package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.ETicket;
import cn.ixtanix.model.ETicketResult;
import cn.ixtanix.view.fragment.QrcodeCheckInfoFragment;

/**
 * The order's electronic tickets: one line each (show, time, venue, seat, price) in the e-ticket
 * screen; no answer or no ticket shows a short notice.
 */
public class ETicketHandler extends Handler {
	private final QrcodeCheckInfoFragment fragment;

	public ETicketHandler(QrcodeCheckInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || QrcodeCheckInfoFragment.getRootView(fragment) == null) {
			return;
		}
		ETicketResult result = msg.obj instanceof ETicketResult ? (ETicketResult) msg.obj : null;
		if (result == null || result.ET == null || result.ET.isEmpty()) {
			Toast.makeText(fragment.getActivity(), R.string.eticket_none, Toast.LENGTH_SHORT).show();
			return;
		}
		LinearLayout list = (LinearLayout) QrcodeCheckInfoFragment.getRootView(fragment)
				.findViewById(R.id.qrcode_check_info_list);
		list.removeAllViews();
		for (ETicket ticket : result.ET) {
			TextView line = new TextView(fragment.getActivity());
			line.setText(ticket.ProjectName + "\n" + ticket.PerformTime + "  " + ticket.VenueName
					+ "\n" + ticket.RowAndSeat + "  " + ticket.Price);
			line.setPadding(0, 12, 0, 12);
			list.addView(line);
		}
	}
}
