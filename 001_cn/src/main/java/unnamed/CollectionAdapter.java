package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		CollectionProject project = projects.get(position);
		return ProjectAdapter.row(context, convertView, parent, project.Name, project.VenName, project.ShowTime,
				project.PriceStr);
	}
}
