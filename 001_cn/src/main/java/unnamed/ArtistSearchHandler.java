package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.Artist;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.view.fragment.ArtistAddSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of artists found for the keyword: added to the results; the page count goes on.
 */
public class ArtistSearchHandler extends Handler {
	private final ArtistAddSearchFragment fragment;

	public ArtistSearchHandler(ArtistAddSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArtistAddSearchFragment.setLoading(fragment, false);
		ArtistProjectList result = (ArtistProjectList) msg.obj;
		if (result == null || result.ListArtist == null || fragment.getActivity() == null) {
			return;
		}
		List<Artist> artists = ArtistAddSearchFragment.getArtists(fragment);
		if (artists == null) {
			artists = new ArrayList<Artist>();
			ArtistAddSearchFragment.setArtists(fragment, artists);
		}
		artists.addAll(result.ListArtist);
		ArtistAddSearchFragment.setPageIndex(fragment, ArtistAddSearchFragment.getPageIndex(fragment) + 1);
		if (ArtistAddSearchFragment.getAdapter(fragment) == null) {
			ArtistSearchAdapter adapter = new ArtistSearchAdapter(fragment, artists, result.totalCount);
			ArtistAddSearchFragment.setAdapter(fragment, adapter);
			ArtistAddSearchFragment.getResultListView(fragment).setAdapter(adapter);
		} else {
			ArtistAddSearchFragment.getAdapter(fragment).setTotal(result.totalCount);
		}
	}
}
