package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.view.fragment.MyCollectionFragment;

/**
 * Tapping a collected show opens its page.
 */
public class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	private final MyCollectionFragment fragment;

	public CollectionItemClickListener(MyCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CollectionProject) {
			fragment.jumpProjectFragment((CollectionProject) item);
		}
	}
}
