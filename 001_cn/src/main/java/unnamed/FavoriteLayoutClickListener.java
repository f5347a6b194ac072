package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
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
		FragmentTransaction transaction = MyDamaiFragment.getMainFragmentManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.my_damai_content, new MyCollectionFragment(), "my_collection");
		transaction.addToBackStack("my_collection");
		transaction.commit();
	}
}
