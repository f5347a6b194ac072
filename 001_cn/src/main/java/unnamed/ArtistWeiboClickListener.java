package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistDetailFragment;

/**
 * The artist's microblog page, in the web view over the artist's page.
 */
public class ArtistWeiboClickListener implements View.OnClickListener {
	private final ArtistDetailFragment fragment;

	public ArtistWeiboClickListener(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.artistDetailObj != null) {
			ArtistComingEventsClickListener.openWeb(fragment, fragment.artistDetailObj.newsUrl, "微博");
		}
	}
}
