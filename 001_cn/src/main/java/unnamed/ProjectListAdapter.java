package unnamed;

import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.view.fragment.PopularStarProListFragment;

import java.util.ArrayList;

import android.content.Context;

import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.view.fragment.NewShopFragment;
import cn.ixtanix.view.fragment.VenueProjectFragment;

import java.util.List;

/**
 * A screen's list of shows, one row each: name, venue, time and price.
 */
public class ProjectListAdapter extends ProjectAdapter {

	public ProjectListAdapter(NewShopFragment fragment, Context context, List<ProjectListItem> projects) {
		super(context, projects);
	}

	/** A venue's shows (VenueProjectFragment). */
	public ProjectListAdapter(VenueProjectFragment fragment, Context context, List<ProjectListItem> projects) {
		super(context, projects);
	}

	/** An artist's shows (PopularStarProListFragment), as rows of the same form. */
	public ProjectListAdapter(PopularStarProListFragment fragment, Context context, List<CollectionProject> shows) {
		super(context, rows(shows));
	}

	private static List<ProjectListItem> rows(List<CollectionProject> shows) {
		List<ProjectListItem> rows = new ArrayList<ProjectListItem>();
		for (CollectionProject show : shows) {
			ProjectListItem row = new ProjectListItem();
			row.i = show.ProjectID;
			row.n = show.Name;
			row.VenName = show.VenName;
			row.t = show.ShowTime;
			row.p = show.PriceStr;
			rows.add(row);
		}
		return rows;
	}
}
