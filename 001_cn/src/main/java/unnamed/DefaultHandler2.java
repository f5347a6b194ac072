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
 * A controller's answer to a request that gave no result: the loading view goes and the user is
 * told the network failed. The caller's handler hears nothing.
 */
public class DefaultHandler2 extends Handler {
	private final BaseController controller;

	public DefaultHandler2(BaseController controller) {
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
