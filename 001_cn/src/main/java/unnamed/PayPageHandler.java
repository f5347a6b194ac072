package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.view.fragment.AliPayFragment;
import cn.ixtanix.view.fragment.EPayFragment;
import cn.ixtanix.view.fragment.PayFragment;

/**
 * The order's payment details arrived: the Alipay and wallet pages are shown with them, the tab
 * marker following the page.
 */
public class PayPageHandler extends Handler {
	private final PayFragment fragment;

	public PayPageHandler(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		PayParamsResult params = (PayParamsResult) msg.obj;
		if (params == null || fragment.getActivity() == null) {
			return;
		}
		if (params.us == 0 && params.error != null) {
			Toast.makeText(fragment.getActivity(), params.error, Toast.LENGTH_SHORT).show();
			return;
		}
		PayFragment.payParamsResult = params;
		PayFragment.setFirstFragment(fragment, new AliPayFragment());
		PayFragment.setSecondFragment(fragment, new EPayFragment());
		PayPagerAdapter adapter = new PayPagerAdapter(fragment.getChildFragmentManager(),
				PayFragment.getFirstFragment(fragment), PayFragment.getSecondFragment(fragment));
		PayFragment.setPagerAdapter(fragment, adapter);
		ViewPager pager = PayFragment.getViewPager(fragment);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				PayFragment.setTabTextColors(fragment, position);
				PayFragment.startSlideAnimation(fragment,
						position == 0 ? PayFragment.getPageWidth(fragment) : PayFragment.getOffset(fragment),
						position == 0 ? PayFragment.getOffset(fragment) : PayFragment.getPageWidth(fragment));
			}
		});
		PayFragment.setTabTextColors(fragment, 0);
	}
}
