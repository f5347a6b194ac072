package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.Advise_feedback_fragment;

/**
 * The answer to sending feedback: thanks and back when it was taken, otherwise a failure note and
 * the text stays.
 */
public class FeedbackHandler extends Handler {
	private final Advise_feedback_fragment fragment;

	public FeedbackHandler(Advise_feedback_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (Boolean.TRUE.equals(msg.obj)) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_feedback_sent, Toast.LENGTH_SHORT).show();
			fragment.fragmentManager.popBackStack();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_feedback_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
