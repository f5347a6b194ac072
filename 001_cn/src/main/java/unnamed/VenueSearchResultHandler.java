package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.VenueSearchResult;
import cn.ixtanix.model.VenueSearchResultList;
import cn.ixtanix.view.fragment.NearVenueSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the venues found: the first page replaces the list, later ones are added to it.
 */
public class VenueSearchResultHandler extends Handler {
	private final NearVenueSearchFragment fragment;

	public VenueSearchResultHandler(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		VenueSearchResultList result = (VenueSearchResultList) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		List<VenueSearchResult> venues = NearVenueSearchFragment.getVenueResults(fragment);
		if (venues == null || NearVenueSearchFragment.getPageNo(fragment) == 1) {
			venues = new ArrayList<VenueSearchResult>();
			NearVenueSearchFragment.setVenueResults(fragment, venues);
			NearVenueSearchFragment.setVenueAdapter(fragment, null);
		}
		if (result.VenueList != null) {
			venues.addAll(result.VenueList);
		}
		NearVenueSearchFragment.setTotalCount(fragment, result.totle);
		NearVenueSearchFragment.setPageNo(fragment, NearVenueSearchFragment.getPageNo(fragment) + 1);
		if (NearVenueSearchFragment.getVenueAdapter(fragment) == null) {
			VenueSearchAdapter adapter = new VenueSearchAdapter(fragment, venues);
			NearVenueSearchFragment.setVenueAdapter(fragment, adapter);
			NearVenueSearchFragment.getResultListView(fragment).setAdapter(adapter);
		} else {
			NearVenueSearchFragment.getVenueAdapter(fragment).loaded();
		}
	}
}
