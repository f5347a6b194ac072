package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.SellNotice;
import cn.ixtanix.view.ProjectDetailWebView;

/**
 * The answer to "remind me": done, or the server's reason (the show can't be reminded of).
 */
public class ProjectDetailContentHandler extends Handler {
	private final ProjectDetailWebView page;

	public ProjectDetailContentHandler(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		SellNotice notice = (SellNotice) msg.obj;
		if (notice == null) {
			return;
		}
		String text = notice.Message != null ? notice.Message : notice.error;
		if (text == null) {
			text = ProjectDetailWebView.getContext(page).getString(notice.os ? R.string.oldviews_notice_set
					: R.string.oldviews_notice_failed);
		}
		Toast.makeText(ProjectDetailWebView.getContext(page), text, Toast.LENGTH_SHORT).show();
	}
}
