package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.model.CollectionListResult;
import cn.ixtanix.view.fragment.MyCollectionFragment;

/**
 * A page of the user's collected shows, added to the list.
 */
public class CollectionListHandler extends Handler {
	private final MyCollectionFragment fragment;

	public CollectionListHandler(MyCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		CollectionListResult result = (CollectionListResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.us == 0 && result.error != null) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
		}
		if (fragment.pageIndex == 1) {
			fragment.collectionList.clear();
		}
		if (result.list != null) {
			fragment.collectionList.addAll(result.list);
		}
		fragment.totalCount = result.count;
		if (fragment.collectionAdapter == null) {
			fragment.collectionAdapter = new CollectionAdapter(fragment.getActivity(), fragment.collectionList);
			fragment.collectionListView.setAdapter(fragment.collectionAdapter);
		} else {
			fragment.collectionAdapter.notifyDataSetChanged();
		}
	}
}
