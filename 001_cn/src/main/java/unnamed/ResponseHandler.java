package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ixtanix.controller.BaseController;
import cn.ixtanix.util.LoadingViewManager;
import cn.ixtanix.util.MessageMedel;

/**
 * Hands a controller's result to the caller's handler on the main thread (the result as the
 * message's obj), once the loading view is gone.
 */
public class ResponseHandler extends Handler {
	private final BaseController controller;

	public ResponseHandler(BaseController controller) {
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		MessageMedel m = (MessageMedel) msg.obj;
		LoadingViewManager.dimissProgressDialog(m.context);
		if (m.handler != null) {
			Message out = m.handler.obtainMessage();
			out.obj = m.o;
			m.handler.sendMessage(out);
		}
	}
}
