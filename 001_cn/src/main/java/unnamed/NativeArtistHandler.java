package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.ixtanix.model.Artist;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.view.fragment.PopStarFragment_New;

import java.util.List;

/**
 * The artists found for one of the phone's names: added (once each) to the pull-down list.
 */
public class NativeArtistHandler extends Handler {
	private final PopStarFragment_New fragment;

	public NativeArtistHandler(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArtistProjectList result = (ArtistProjectList) msg.obj;
		ListView list = PopStarFragment_New.getArtistListView(fragment);
		if (PopStarFragment_New.getPullDownView(fragment) != null) {
			PopStarFragment_New.getPullDownView(fragment).notifyRefreshComplete();
		}
		if (result == null || result.ListArtist == null || list == null || fragment.getActivity() == null) {
			return;
		}
		List<Artist> cache = PopStarFragment_New.getArtistCache(fragment);
		for (Artist artist : result.ListArtist) {
			boolean known = false;
			for (Artist a : cache) {
				known |= a.ArtistID == artist.ArtistID;
			}
			if (!known) {
				cache.add(artist);
			}
		}
		if (PopStarFragment_New.getPullAdapter(fragment) == null) {
			PopStarFragment_New.setPullAdapter(fragment, new PullAdapter(cache));
			list.setAdapter(PopStarFragment_New.getPullAdapter(fragment));
		} else {
			PopStarFragment_New.getPullAdapter(fragment).notifyDataSetChanged();
		}
	}
}
