package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.CityChooseFragment;
import cn.ixtanix.view.fragment.MainFragmentViewPage;

/**
 * The main page's city button: opens the city list; choosing a city comes back to the main page,
 * which then shows that city.
 */
public class MainPageCityClickListener implements View.OnClickListener {
	private final MainFragmentViewPage page;

	public MainPageCityClickListener(MainFragmentViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		CityChooseFragment fragment = new CityChooseFragment();
		fragment.setArguments(new Bundle());
		FragmentTransaction transaction = MainFragmentViewPage.getPageFragmentManager(page).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(page);
		transaction.add(R.id.maincontainer, fragment, "cityChoose");
		transaction.addToBackStack("cityChoose");
		transaction.commit();
	}
}
