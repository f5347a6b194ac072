package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.controller.UserController;
import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.view.fragment.MyCollectionFragment;

/**
 * Whether the show last opened from the collection is still collected (it may have been removed on
 * its page); when it changed, the list is fetched again.
 */
public class CollectionCheckHandler extends Handler {
	private final MyCollectionFragment fragment;

	public CollectionCheckHandler(MyCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ProjectCollectionState state = (ProjectCollectionState) msg.obj;
		if (state == null || fragment.getActivity() == null) {
			return;
		}
		ProjectCollectionState before = MyCollectionFragment.getCollectionState(fragment);
		MyCollectionFragment.setCollectionState(fragment, state);
		if (before != null && before.IsSub != state.IsSub) {
			fragment.pageIndex = 1;
			UserController.getInstance().getCollectionList(fragment.loginKey, fragment.pageIndex, fragment.pageSize,
					fragment.getActivity(), fragment.handler);
		}
	}
}
