package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.AnswerQuestionFragment;

/**
 * The outcome of answering: every question answered right goes back to buying; a wrong answer
 * asks to try again.
 */
public class AnswerHandler extends Handler {
	static final int WRONG = 0;
	static final int ALL_ANSWERED = 1;
	private final AnswerQuestionFragment fragment;

	public AnswerHandler(AnswerQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == ALL_ANSWERED) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_answers_right, Toast.LENGTH_SHORT).show();
			AnswerQuestionFragment.getFragmentManagerOf(fragment).popBackStack();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_answer_wrong, Toast.LENGTH_SHORT).show();
		}
	}
}
