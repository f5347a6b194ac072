package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * The voice button: search by speaking.
 */
public class VoiceClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	public VoiceClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SearchFragment.startVoiceSearch(fragment);
	}
}
