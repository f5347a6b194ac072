package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.AnswerQuestionFragment;

import java.util.List;

/**
 * The show's questions that a buyer answers first: the first one is shown; a show without questions
 * counts as answered.
 */
public class QuestionListHandler extends Handler {
	private final AnswerQuestionFragment fragment;

	public QuestionListHandler(AnswerQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List questions = (List) msg.obj;
		if (fragment.getActivity() == null) {
			return;
		}
		if (questions == null || questions.isEmpty()) {
			AnswerQuestionFragment.getAnswerHandler(fragment).sendEmptyMessage(AnswerHandler.ALL_ANSWERED);
			return;
		}
		AnswerQuestionFragment.setQuestions(fragment, questions);
		AnswerQuestionFragment.setCurrentIndex(fragment, 0);
		AnswerQuestionFragment.showCurrentQuestion(fragment);
	}
}
