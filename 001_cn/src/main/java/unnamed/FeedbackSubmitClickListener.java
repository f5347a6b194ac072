package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.Advise_feedback_fragment;

/**
 * Sends the feedback written on the screen with the contact given (answered on the fragment's
 * handler); empty feedback is not sent.
 */
public class FeedbackSubmitClickListener implements View.OnClickListener {
	private final Advise_feedback_fragment fragment;

	public FeedbackSubmitClickListener(Advise_feedback_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View root = fragment.getView();
		String content = ((EditText) root.findViewById(R.id.feedback_content)).getText().toString().trim();
		String contact = ((EditText) root.findViewById(R.id.feedback_contact)).getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		UserController.getInstance().commitAdvice(contact, content, fragment.getActivity(), fragment.handler);
	}
}
