package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.QrCodeInfoFragment;

/**
 * The server's check of a scanned ticket code: its answer text is shown by the fragment.
 */
public class CheckScanHandler extends Handler {
	private final QrCodeInfoFragment fragment;

	public CheckScanHandler(QrCodeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String && fragment.getView() != null) {
			QrCodeInfoFragment.showScanResult(fragment, (String) msg.obj);
		}
	}
}
