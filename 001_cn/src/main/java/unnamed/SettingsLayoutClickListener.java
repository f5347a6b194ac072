package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.Setting_fragment;
import cn.ixtanix.view.fragment.MyDamaiFragment;

/**
 * The user page's settings entry.
 */
public class SettingsLayoutClickListener implements View.OnClickListener {
	private final MyDamaiFragment fragment;

	public SettingsLayoutClickListener(MyDamaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = MyDamaiFragment.getMainFragmentManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.my_damai_content, new Setting_fragment(), "setting");
		transaction.addToBackStack("setting");
		transaction.commit();
	}
}
