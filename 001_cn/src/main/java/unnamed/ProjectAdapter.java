package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.ProjectListItem;

import java.util.List;

/**
 * A list of shows (found by a search, or of a category), one row each: name, venue, time and price.
 */
public class ProjectAdapter extends BaseAdapter {
	private final Context context;
	private final List<ProjectListItem> projects;

	public ProjectAdapter(Context context, List<ProjectListItem> projects) {
		this.context = context;
		this.projects = projects;
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return projects.get(position).i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectListItem project = projects.get(position);
		return row(context, convertView, parent, project.n, project.VenName != null ? project.VenName : project.v,
				project.t, project.p);
	}

	/** A list row of the old screens: a name and three lines under it (place, time, price). */
	static View row(Context context, View convertView, ViewGroup parent, String name, String second, String third,
			String fourth) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.oldviews_project_item, parent, false);
		((TextView) view.findViewById(R.id.project_name)).setText(name);
		((TextView) view.findViewById(R.id.project_venue)).setText(second);
		((TextView) view.findViewById(R.id.project_time)).setText(third);
		((TextView) view.findViewById(R.id.project_price)).setText(fourth);
		return view;
	}
}
