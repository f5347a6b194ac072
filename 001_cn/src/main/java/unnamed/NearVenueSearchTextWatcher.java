package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * Typing in the venue search bar: the cross and the search button show, the voice button gives way;
 * an empty bar brings the voice button back.
 */
public class NearVenueSearchTextWatcher implements TextWatcher {
	private final NearVenueFragment fragment;

	public NearVenueSearchTextWatcher(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		NearVenueFragment.setSearchKeyword(fragment, s.toString().trim());
		boolean typed = s.toString().trim().length() > 0;
		NearVenueFragment.getClearImage(fragment).setVisibility(typed ? View.VISIBLE : View.GONE);
		if (typed) {
			NearVenueFragment.getVoiceHandler(fragment).post(NearVenueFragment.getHideVoiceTipRunnable(fragment));
			NearVenueFragment.getVoiceHandler(fragment).post(NearVenueFragment.getShowSearchRunnable(fragment));
		} else {
			NearVenueFragment.getVoiceButton(fragment).setVisibility(View.VISIBLE);
		}
	}
}
