package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.view.fragment.MyCollectionFragment;

/**
 * Holding a collected show offers to remove it from the collection (answered on the delete handler).
 */
public class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MyCollectionFragment fragment;

	public CollectionItemLongClickListener(MyCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final CollectionProject project = (CollectionProject) parent.getItemAtPosition(position);
		new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.oldviews_collection_delete_confirm)
				.setPositiveButton(R.string.oldviews_ok, (dialog, which) -> UserController.getInstance()
						.deleteCollection(fragment.loginKey, project.ProjectID, fragment.getActivity(), fragment.delHandler))
				.setNegativeButton(R.string.negative_string, null).show();
		return true;
	}
}
