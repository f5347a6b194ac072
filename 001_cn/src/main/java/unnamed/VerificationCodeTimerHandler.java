package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * Counts the resend button down (the message's what is the seconds left) and frees it at 0.
 */
public class VerificationCodeTimerHandler extends Handler {
	static final int SECONDS = 60;
	private final VerificationCodeFragment fragment;

	public VerificationCodeTimerHandler(VerificationCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (VerificationCodeFragment.getRootView(fragment) == null) {
			return;
		}
		Button resend = (Button) VerificationCodeFragment.getRootView(fragment).findViewById(R.id.dm_code_resend_button);
		if (msg.what <= 0) {
			resend.setEnabled(true);
			resend.setText(R.string.oldviews_resend);
		} else {
			resend.setText(fragment.getString(R.string.oldviews_resend_wait, msg.what));
			sendEmptyMessageDelayed(msg.what - 1, 1000L);
		}
	}
}
