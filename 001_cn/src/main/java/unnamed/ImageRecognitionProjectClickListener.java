package unnamed;

import android.view.View;

import cn.ixtanix.model.MatchProject;
import cn.ixtanix.view.fragment.ImageRecognitionFragment;

/**
 * The closest match: the show's page.
 */
public class ImageRecognitionProjectClickListener implements View.OnClickListener {
	private final ImageRecognitionFragment fragment;
	private final MatchProject project;

	public ImageRecognitionProjectClickListener(ImageRecognitionFragment fragment, MatchProject project) {
		this.fragment = fragment;
		this.project = project;
	}

	@Override
	public void onClick(View v) {
		ImageRecognitionFragment.openProjectFragment(fragment, project.ProjectID);
	}
}
