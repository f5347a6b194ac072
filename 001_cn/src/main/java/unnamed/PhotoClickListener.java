package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * The photo button: find a show by a picture of its poster.
 */
public class PhotoClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	public PhotoClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startPhotoRecognition();
	}
}
