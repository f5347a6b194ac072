package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.PopStarFragment_New;

/**
 * Turns the star screen to the page msg.what names (0: stars' shows, 1: the phone's artists).
 */
public class TabHandler extends Handler {
	private final PopStarFragment_New fragment;

	public TabHandler(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getView() != null) {
			new PopStarFragment_New.MyOnClickListener(fragment, msg.what).onClick(null);
		}
	}
}
