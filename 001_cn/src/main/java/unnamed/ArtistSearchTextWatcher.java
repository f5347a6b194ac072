package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ixtanix.view.fragment.ArtistAddSearchFragment;

/**
 * Shows the cross of the artist search box only while something is typed.
 */
public class ArtistSearchTextWatcher implements TextWatcher {
	private final ArtistAddSearchFragment fragment;

	public ArtistSearchTextWatcher(ArtistAddSearchFragment fragment) {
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
		ArtistAddSearchFragment.getClearButton(fragment).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
