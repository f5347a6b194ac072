package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.ixtanix.model.Artist;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.view.fragment.PopStarFragment_New;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of artists, each with its shows: listed on the star screen's first page.
 */
public class ArtistHandler extends Handler {
	private final PopStarFragment_New fragment;

	public ArtistHandler(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArtistProjectList result = (ArtistProjectList) msg.obj;
		ListView list = PopStarFragment_New.getProjectListView(fragment);
		if (result == null || result.ListArtist == null || list == null || fragment.getActivity() == null) {
			return;
		}
		List<Artist> artists = new ArrayList<Artist>(result.ListArtist);
		PopStarFragment_New.setArtistList(fragment, artists);
		ListAdapter2 adapter = new ListAdapter2(fragment, artists, result.totalCount);
		PopStarFragment_New.setListAdapter(fragment, adapter);
		list.setAdapter(adapter);
	}
}
