package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.view.fragment.VerificationCheckFragment;

/**
 * Checks the entry code typed in (answered on the fragment's handler); an empty code is not sent.
 */
public class VerificationCheckSubmitClickListener implements View.OnClickListener {
	private final VerificationCheckFragment fragment;
	private final EditText codeEditText;

	public VerificationCheckSubmitClickListener(VerificationCheckFragment fragment, EditText codeEditText) {
		this.fragment = fragment;
		this.codeEditText = codeEditText;
	}

	@Override
	public void onClick(View v) {
		String code = codeEditText.getText().toString().trim();
		if (code.length() == 0) {
			fragment.noticeTextView.setText(R.string.oldviews_entry_code_empty);
			return;
		}
		fragment.noticeTextView.setText("");
		CommonController.getInstance().checkTicketByEntryCode(code, fragment.getActivity(), fragment.handler);
	}
}
