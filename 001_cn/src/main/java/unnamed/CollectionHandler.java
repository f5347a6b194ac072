package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * Whether the user collected the show, kept for the page's collect button.
 */
public class CollectionHandler extends Handler {
	private final ProjectFragment fragment;

	public CollectionHandler(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof ProjectCollectionState) {
			ProjectFragment.setCollectionState(fragment, (ProjectCollectionState) msg.obj);
		}
	}
}
