package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.ui.util.FragmentFlagNameList;
import cn.ixtanix.view.fragment.ArtistDetailFragment;
import cn.ixtanix.view.fragment.PopStarFragment_New;
import cn.ixtanix.view.fragment.PopularStarProListFragment;
import cn.ixtanix.view.fragment.WebViewFragment;

/**
 * The artist's coming shows: looked up by the artist's name, then listed over the artist's page.
 */
public class ArtistComingEventsClickListener implements View.OnClickListener {
	private final ArtistDetailFragment fragment;

	public ArtistComingEventsClickListener(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.artistDetailObj == null) {
			return;
		}
		final String name = fragment.artistDetailObj.name;
		CommonController.getInstance().getMyArtistProjectListWithThread(fragment.getActivity(), name, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ArtistProjectList result = (ArtistProjectList) msg.obj;
				if (result == null || fragment.getActivity() == null) {
					return;
				}
				PopStarFragment_New.currentCollectionProjects = result.ListArtist == null || result.ListArtist.isEmpty()
						? new java.util.ArrayList<cn.ixtanix.model.CollectionProject>() : result.ListArtist.get(0).PorjList;
				PopularStarProListFragment target = new PopularStarProListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("artist_name", name);
				target.setArguments(bundle);
				TabOneClickListener.showOver(fragment, R.id.maincontainer, target, FragmentFlagNameList.POPULAR_STAR_PRO_LIST);
			}
		});
	}

	/** A page of the artist's (pictures, microblog) in the web view over the artist's page. */
	static void openWeb(ArtistDetailFragment fragment, String url, String title) {
		if (url == null || url.length() == 0) {
			return;
		}
		WebViewFragment target = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("webView_url", url);
		bundle.putString("_AreaList", title);
		target.setArguments(bundle);
		TabOneClickListener.showOver(fragment, R.id.maincontainer, target, "artistWeb");
	}
}
