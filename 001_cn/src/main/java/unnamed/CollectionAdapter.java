package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.CollectionProject;

import java.util.List;

/**
 * The shows the user collected, one row each: name, venue, time and price.
 */
public class CollectionAdapter extends BaseAdapter {
	private final Context context;
	private final List<CollectionProject> projects;

	public CollectionAdapter(Context context, List<CollectionProject> projects) {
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
		return projects.get(position).ProjectID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.oldviews_project_item, parent, false);
		CollectionProject project = projects.get(position);
		((TextView) view.findViewById(R.id.project_name)).setText(project.Name);
		((TextView) view.findViewById(R.id.project_venue)).setText(project.VenName);
		((TextView) view.findViewById(R.id.project_time)).setText(project.ShowTime);
		((TextView) view.findViewById(R.id.project_price)).setText(project.PriceStr);
		return view;
	}
}
