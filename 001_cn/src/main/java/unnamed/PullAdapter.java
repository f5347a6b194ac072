package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixtanix.model.Artist;

import java.util.List;

/**
 * The artists matched with the names found on the phone (the star screen's pull-down list).
 */
public class PullAdapter extends BaseAdapter {
	private final List<Artist> artists;

	public PullAdapter(List<Artist> artists) {
		this.artists = artists;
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
		return artistRow(parent.getContext(), convertView, parent, artists.get(position));
	}

	/** An artist's row: name, how many shows, the first of them. */
	static View artistRow(Context context, View convertView, ViewGroup parent, Artist artist) {
		int shows = artist.PorjList == null ? 0 : artist.PorjList.size();
		return ProjectAdapter.row(context, convertView, parent, artist.Name, shows + "场演出",
				shows > 0 ? artist.PorjList.get(0).Name : "", shows > 0 ? artist.PorjList.get(0).ShowTime : "");
	}
}
