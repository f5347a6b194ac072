package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The payment screen's two ways to pay, one page each: Alipay, then the wallet.
 */
public class PayPagerAdapter extends FragmentPagerAdapter {
	private final Fragment[] pages;

	public PayPagerAdapter(FragmentManager fm, Fragment first, Fragment second) {
		super(fm);
		this.pages = new Fragment[] { first, second };
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
