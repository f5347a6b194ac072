package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Artist;
import cn.ixtanix.view.fragment.ArtistAddSearchFragment;

import java.util.List;

/**
 * The artists found, one row each; showing the last row asks for the next page while there are more.
 */
public class ArtistSearchAdapter extends BaseAdapter {
	private final ArtistAddSearchFragment fragment;
	private final List<Artist> artists;
	private int total;

	public ArtistSearchAdapter(ArtistAddSearchFragment fragment, List<Artist> artists, int total) {
		this.fragment = fragment;
		this.artists = artists;
		this.total = total;
	}

	public void setTotal(int total) {
		this.total = total;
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
		if (position == artists.size() - 1 && artists.size() < total && !ArtistAddSearchFragment.isLoading(fragment)) {
			ArtistSearchButtonClickListener.search(fragment);
		}
		return PullAdapter.artistRow(parent.getContext(), convertView, parent, artists.get(position));
	}
}
