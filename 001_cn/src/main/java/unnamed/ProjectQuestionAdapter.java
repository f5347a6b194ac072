package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Comment;

import java.util.List;

/**
 * Questions asked about a show, each with who asked, when, and the answer when there is one.
 */
public class ProjectQuestionAdapter extends BaseAdapter {
	private final Context context;
	private final List<Comment> comments;

	public ProjectQuestionAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comments.get(position).mc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.oldviews_question_item, parent, false);
		Comment comment = comments.get(position);
		((TextView) view.findViewById(R.id.question_item_question)).setText(
				context.getString(R.string.oldviews_question_line, comment.qn != null ? comment.qn : "",
						comment.qdstring != null ? comment.qdstring : "", comment.qs != null ? comment.qs : ""));
		TextView answer = (TextView) view.findViewById(R.id.question_item_answer);
		answer.setVisibility(comment.As == null || comment.As.length() == 0 ? View.GONE : View.VISIBLE);
		answer.setText(context.getString(R.string.oldviews_answer_line, comment.As));
		return view;
	}
}
