package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistNewsFragment;

/**
 * The artist news' back button.
 */
public class ArtistNewsBackListener implements View.OnClickListener {
	private final ArtistNewsFragment fragment;

	public ArtistNewsBackListener(ArtistNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ArtistNewsFragment.getManager(fragment).popBackStack();
	}
}
