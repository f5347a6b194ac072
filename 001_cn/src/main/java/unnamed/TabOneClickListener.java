package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * Bottom tab 1 (home): back to the main page, the bottom entry of the stack.
 */
public class TabOneClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabOneClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
	}

	/** A bottom tab's page: back to the main page, then the page over it. */
	static void showOverMain(int container, Fragment page, String tag) {
		FragmentManager fm = MainFragmentActivity.getStaticFragmentManager();
		Fragment main = fm.findFragmentByTag("main");
		if (main == null) {
			return;
		}
		MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
		FragmentTransaction transaction = fm.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(transaction);
		transaction.hide(main);
		transaction.add(container, page, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	/** Shows target over the screen current (hidden meanwhile); Back returns to current. */
	static void showOver(Fragment current, int container, Fragment target, String tag) {
		FragmentTransaction transaction = current.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(current);
		transaction.add(container, target, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
}
