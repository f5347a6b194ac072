package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.BaseController;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.MessageMedel;

/**
 * A controller's default handler when none was made: a request that gave no result takes the
 * loading view away and tells the user the network failed.
 */
public class FallbackHandler extends Handler {
	private final BaseController controller;

	public FallbackHandler(BaseController controller) {
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		MessageMedel m = (MessageMedel) msg.obj;
		if (m == null || m.context == null) {
			return;
		}
		LoadingViewManager.dimissProgressDialog(m.context);
		Toast.makeText(m.context, R.string.net_error, Toast.LENGTH_SHORT).show();
	}
}
