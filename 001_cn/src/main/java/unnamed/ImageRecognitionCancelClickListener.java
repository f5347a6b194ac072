package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ImageRecognitionFragment;

/**
 * Cancel: back to the search.
 */
public class ImageRecognitionCancelClickListener implements View.OnClickListener {
	private final ImageRecognitionFragment fragment;

	public ImageRecognitionCancelClickListener(ImageRecognitionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
