package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Artist;
import cn.ixtanix.view.fragment.PopStarFragment_New;

import java.util.List;

/**
 * The star screen's artists, one row each (name, how many shows, the first show); showing the last
 * row asks for the next page while there are more.
 */
public class ListAdapter2 extends BaseAdapter {
	private final PopStarFragment_New fragment;
	private final List<Artist> artists;
	private final int total;
	private boolean asking;

	public ListAdapter2(PopStarFragment_New fragment, List<Artist> artists, int total) {
		this.fragment = fragment;
		this.artists = artists;
		this.total = total;
	}

	/** A further page arrived (ProjectHandler). */
	public void addPage(List<Artist> page) {
		artists.addAll(page);
		asking = page.isEmpty();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return artists.size();
	}

	@Override
	public Object getItem(int position) {
		return artists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return artists.get(position).ArtistID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		if (position == artists.size() - 1 && artists.size() < total && !asking) {
			asking = true;
			PopStarFragment_New.setPageIndex(fragment, PopStarFragment_New.getPageIndex(fragment) + 1);
			CommonController.getInstance().getArtistProjectList(PopStarFragment_New.getPageSize(fragment),
					PopStarFragment_New.getPageIndex(fragment), context, PopStarFragment_New.getProjectHandler(fragment));
		}
		return PullAdapter.artistRow(context, convertView, parent, artists.get(position));
	}
}
