package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistNewsFragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's second picture: the latest news about artists.
 */
public class MoreSecondImageClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreSecondImageClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFirstImageClickListener.open(fragment, new ArtistNewsFragment(), "artistNews");
	}
}
