package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.ProjectDetailWebView;

/**
 * The show's description arrived: it is shown in the details' web view with the show's facts.
 */
public class ProjectDetailProductionHandler extends Handler {
	private final ProjectDetailWebView page;

	public ProjectDetailProductionHandler(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		ProjectDetailWebView.setContent(page, msg.obj == null ? "" : msg.obj.toString());
		ProjectDetailWebView.setupWebView(page);
	}
}
