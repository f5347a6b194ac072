package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.AnswerQuestionFragment;

/**
 * Choosing an answer to the question shown: it is marked chosen, the others not.
 */
public class QuestionOptionClickListener implements View.OnClickListener {
	private final AnswerQuestionFragment fragment;
	private final ImageView icon;
	private final View option;

	public QuestionOptionClickListener(AnswerQuestionFragment fragment, ImageView icon, View option) {
		this.fragment = fragment;
		this.icon = icon;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		ViewGroup options = (ViewGroup) option.getParent();
		for (int i = 0; i < options.getChildCount(); i++) {
			View other = options.getChildAt(i);
			other.setSelected(false);
			((ImageView) other.findViewById(R.id.option_icon)).setImageResource(R.drawable.radiobutton_normal);
		}
		option.setSelected(true);
		icon.setImageResource(R.drawable.radiobutton_selected);
	}
}
