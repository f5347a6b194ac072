package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixtanix.model.MatchProject;
import cn.ixtanix.model.MatchProjectList;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.view.fragment.ImageRecognitionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shows matched with the picture: the closest one on top, the others listed under it.
 */
public class ImageRecognitionHandler extends Handler {
	private final ImageRecognitionFragment fragment;

	public ImageRecognitionHandler(ImageRecognitionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		MatchProjectList result = (MatchProjectList) msg.obj;
		if (result == null || result.ProjS == null || result.ProjS.isEmpty() || fragment.getActivity() == null) {
			return;
		}
		ImageRecognitionFragment.setProjectList(fragment, result);
		List<MatchProject> others = new ArrayList<MatchProject>(result.ProjS.subList(1, result.ProjS.size()));
		ImageRecognitionFragment.setProjects(fragment, others);
		fragment.showFirstProject(result.ProjS.get(0));
		List<ProjectListItem> rows = new ArrayList<ProjectListItem>();
		for (MatchProject project : others) {
			ProjectListItem row = new ProjectListItem();
			row.i = project.ProjectID;
			row.n = project.Name;
			row.VenName = project.VenName;
			row.t = project.Time;
			row.p = project.Price;
			rows.add(row);
		}
		ImageRecognitionFragment.getSecondLayout(fragment).setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
		ImageRecognitionFragment.getListView(fragment).setAdapter(new ProjectAdapter(fragment.getActivity(), rows));
		ImageRecognitionFragment.setRecognitionListener(fragment, new ImageRecognitionListener(fragment));
		ImageRecognitionFragment.getListView(fragment).setOnItemClickListener(
				ImageRecognitionFragment.getRecognitionListener(fragment));
	}
}
