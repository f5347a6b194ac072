package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's share button: the show's name, venue and time through the system's share sheet.
 */
public class ShareClickListener implements View.OnClickListener {
	private final ProjectFragment fragment;

	public ShareClickListener(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ProjectFragment.project == null || ProjectFragment.project.p == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.oldviews_share_project,
				ProjectFragment.project.p.n, ProjectFragment.project.p.VenName, ProjectFragment.project.p.t));
		fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.oldviews_more_share)));
	}
}
