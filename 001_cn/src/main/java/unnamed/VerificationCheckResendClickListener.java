package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.VerificationCheckFragment;

/**
 * Checks another ticket: clears the code and the last result.
 */
public class VerificationCheckResendClickListener implements View.OnClickListener {
	private final VerificationCheckFragment fragment;

	public VerificationCheckResendClickListener(VerificationCheckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((EditText) fragment.getView().findViewById(R.id.dm_getpw_edit)).setText("");
		VerificationCheckFragment.getContainerLayout(fragment).setVisibility(View.GONE);
		fragment.noticeTextView.setText("");
	}
}
