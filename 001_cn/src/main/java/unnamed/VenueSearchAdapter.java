package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixtanix.model.VenueSearchResult;
import cn.ixtanix.view.fragment.NearVenueSearchFragment;

import java.util.List;

/**
 * The venues found, one row each (name, address, distance, shows); showing the last row asks for
 * the next page while there are more.
 */
public class VenueSearchAdapter extends BaseAdapter {
	private final NearVenueSearchFragment fragment;
	private final List<VenueSearchResult> venues;
	private boolean asking;

	public VenueSearchAdapter(NearVenueSearchFragment fragment, List<VenueSearchResult> venues) {
		this.fragment = fragment;
		this.venues = venues;
	}

	/** A further page was added. */
	public void loaded() {
		asking = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return venues.size();
	}

	@Override
	public Object getItem(int position) {
		return venues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return venues.get(position).VenueID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == venues.size() - 1 && venues.size() < NearVenueSearchFragment.getTotalCount(fragment) && !asking) {
			asking = true;
			fragment.getNextPageData();
		}
		VenueSearchResult venue = venues.get(position);
		return ProjectAdapter.row(parent.getContext(), convertView, parent, venue.Name, venue.AddRess,
				venue.JL, venue.ProjSum + "场演出");
	}
}
