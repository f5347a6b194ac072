package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.StarLyricFragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's third picture: the shows that have lyrics.
 */
public class MoreThirdImageClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreThirdImageClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFirstImageClickListener.open(fragment, new StarLyricFragment(), "starLyric");
	}
}
