package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.MyCollectionFragment;
import cn.ixtanix.view.fragment.MyDamaiFragment;

/**
 * The user page's favourites entry: the shows the user collected.
 */
public class FavoriteLayoutClickListener implements View.OnClickListener {
	private final MyDamaiFragment fragment;

	public FavoriteLayoutClickListener(MyDamaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.my_damai_content, new MyCollectionFragment(), "my_collection");
	}
}
