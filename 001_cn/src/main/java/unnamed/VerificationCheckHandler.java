package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.model.CheckTicketResult;
import cn.ixtanix.view.fragment.VerificationCheckFragment;

/**
 * The answer to an entry code: the ticket's show, place and seat with whether it is valid and how
 * often it was checked; a code that matches no ticket shows the server's note.
 */
public class VerificationCheckHandler extends Handler {
	private final VerificationCheckFragment fragment;

	public VerificationCheckHandler(VerificationCheckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		CheckTicketResult result = (CheckTicketResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		VerificationCheckFragment.getContainerLayout(fragment).setVisibility(View.VISIBLE);
		if (result.os) {
			fragment.infoTextView.setText(result.projname);
			fragment.detailTextView.setText(fragment.getString(R.string.oldviews_ticket_detail,
					result.p != null ? result.p : "", result.floorNo != null ? result.floorNo : "",
					result.seatinfo != null ? result.seatinfo : ""));
			fragment.statusTextView.setText(fragment.getString(R.string.oldviews_ticket_valid, result.count));
			fragment.hintTextView.setText(result.text);
		} else {
			fragment.infoTextView.setText("");
			fragment.detailTextView.setText("");
			fragment.statusTextView.setText(R.string.oldviews_ticket_invalid);
			fragment.hintTextView.setText(result.text);
		}
	}
}
