package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * Words in the bar show the clear button instead of the voice button; an empty bar the reverse.
 */
public class VenueSearchTextWatcher implements TextWatcher {
	private final NearVenueSearchFragment fragment;

	public VenueSearchTextWatcher(NearVenueSearchFragment fragment) {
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
		boolean typed = s.length() > 0;
		NearVenueSearchFragment.getClearButton(fragment).setVisibility(typed ? View.VISIBLE : View.GONE);
		NearVenueSearchFragment.getVoiceButton(fragment).setVisibility(typed ? View.GONE : View.VISIBLE);
	}
}
