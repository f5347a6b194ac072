package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.SalesPromotionContentFragment;

/**
 * The pushed message, now marked read: its title, time and source are shown and its body is laid
 * out in the web view.
 */
public class SalesPromotionContentHandler extends Handler {
	private final SalesPromotionContentFragment fragment;

	public SalesPromotionContentHandler(SalesPromotionContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		cn.ixtanix.model.Message message = (cn.ixtanix.model.Message) msg.obj;
		if (message == null || fragment.getActivity() == null) {
			return;
		}
		fragment.titleView.setText(message.text);
		fragment.timeView.setText(message.time);
		fragment.sourceView.setText(R.string.oldviews_app_title);
		fragment.summary = message.text;
		fragment.content = message.body == null ? "" : message.body;
		new SalesPromotionContentFragment.PageTask(fragment).execute();
	}
}
