package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.AnswerQuestionFragment;

/**
 * Confirms the chosen answer: a right one moves on to the next question (or ends the questions),
 * a wrong or missing one is reported through the answer handler.
 */
public class QuestionConfirmClickListener implements View.OnClickListener {
	private final AnswerQuestionFragment fragment;

	public QuestionConfirmClickListener(AnswerQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (AnswerQuestionFragment.getQuestions(fragment) == null) {
			return;
		}
		ViewGroup options = (ViewGroup) fragment.getView().findViewById(R.id.options_container);
		View chosen = null;
		for (int i = 0; i < options.getChildCount(); i++) {
			if (options.getChildAt(i).isSelected()) {
				chosen = options.getChildAt(i);
			}
		}
		if (chosen == null || !Boolean.TRUE.equals(chosen.getTag())) {
			AnswerQuestionFragment.getAnswerHandler(fragment).sendEmptyMessage(AnswerHandler.WRONG);
			return;
		}
		int next = AnswerQuestionFragment.getCurrentIndex(fragment) + 1;
		if (next >= AnswerQuestionFragment.getQuestions(fragment).size()) {
			AnswerQuestionFragment.getAnswerHandler(fragment).sendEmptyMessage(AnswerHandler.ALL_ANSWERED);
		} else {
			AnswerQuestionFragment.setCurrentIndex(fragment, next);
			AnswerQuestionFragment.showCurrentQuestion(fragment);
		}
	}
}
