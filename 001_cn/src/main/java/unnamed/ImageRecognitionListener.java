package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.model.MatchProject;
import cn.ixtanix.view.fragment.ImageRecognitionFragment;

import java.util.List;

/**
 * One of the further matches: the show's page.
 */
public class ImageRecognitionListener implements AdapterView.OnItemClickListener {
	private final ImageRecognitionFragment fragment;

	public ImageRecognitionListener(ImageRecognitionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<MatchProject> projects = ImageRecognitionFragment.getProjects(fragment);
		ImageRecognitionFragment.openProjectFragment(fragment, projects.get(position).ProjectID);
	}
}
