package unnamed;

import android.content.Context;

import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.view.fragment.NewShopFragment;

import java.util.List;

/**
 * A screen's list of shows, one row each: name, venue, time and price.
 */
public class ProjectListAdapter extends ProjectAdapter {

	public ProjectListAdapter(NewShopFragment fragment, Context context, List<ProjectListItem> projects) {
		super(context, projects);
	}
}
