package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.view.fragment.MyCollectionFragment;

import java.util.ArrayList;

/**
 * "Clear": asks first, then removes every listed show from the collection.
 */
public class CollectionClearClickListener implements View.OnClickListener {
	private final MyCollectionFragment fragment;

	public CollectionClearClickListener(MyCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.collectionList.isEmpty()) {
			return;
		}
		new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.oldviews_collection_clear_confirm)
				.setPositiveButton(R.string.oldviews_ok, (dialog, which) -> {
					for (CollectionProject project : new ArrayList<CollectionProject>(fragment.collectionList)) {
						UserController.getInstance().deleteCollection(fragment.loginKey, project.ProjectID,
								fragment.getActivity(), fragment.delHandler);
					}
				}).setNegativeButton(R.string.negative_string, null).show();
	}
}
