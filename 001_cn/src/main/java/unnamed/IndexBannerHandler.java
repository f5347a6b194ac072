package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.MainFragmentViewPage;

import java.util.List;

/**
 * The city's banners for the main page: shown with their dots once some came back.
 */
public class IndexBannerHandler extends Handler {
	private final MainFragmentViewPage page;

	public IndexBannerHandler(MainFragmentViewPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		List banners = (List) msg.obj;
		if (banners == null || banners.isEmpty() || page.getActivity() == null
				|| MainFragmentViewPage.getViewPager(page) == null) {
			return;
		}
		MainFragmentViewPage.setBanners(page, banners);
		MainFragmentViewPage.setupBanners(page);
	}
}
