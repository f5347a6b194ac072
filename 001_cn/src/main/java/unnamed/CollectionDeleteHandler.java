package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.view.fragment.MyCollectionFragment;

/**
 * A show was removed from the collection: the list is fetched again from its first page.
 */
public class CollectionDeleteHandler extends Handler {
	private final MyCollectionFragment fragment;

	public CollectionDeleteHandler(MyCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		AfterLoginObject result = (AfterLoginObject) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (!result.os) {
			Toast.makeText(fragment.getActivity(), result.error != null ? result.error
					: fragment.getString(R.string.oldviews_collection_delete_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.pageIndex = 1;
		UserController.getInstance().getCollectionList(fragment.loginKey, fragment.pageIndex, fragment.pageSize,
				fragment.getActivity(), fragment.handler);
	}
}
