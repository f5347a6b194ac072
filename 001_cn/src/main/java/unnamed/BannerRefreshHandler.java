package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.MainFragmentViewPage;

/**
 * Resumes turning the banners when the main page shows again after a pending refresh.
 */
public class BannerRefreshHandler extends Handler {
	private final MainFragmentViewPage page;

	public BannerRefreshHandler(MainFragmentViewPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (BannerDotsHandler.advance(page)) {
			sendEmptyMessageDelayed(0, BannerDotsHandler.INTERVAL_MILLIS);
		}
	}
}
