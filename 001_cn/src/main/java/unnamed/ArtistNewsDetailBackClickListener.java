package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistNewsDetail;

/**
 * A piece of artist news: the back button.
 */
public class ArtistNewsDetailBackClickListener implements View.OnClickListener {
	private final ArtistNewsDetail fragment;

	public ArtistNewsDetailBackClickListener(ArtistNewsDetail fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ArtistNewsDetail.getManager(fragment).popBackStack();
	}
}
