package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * The words recognised from speech: the venues found for them.
 */
public class NearVenueJumpHandler extends Handler {
	private final NearVenueFragment fragment;

	public NearVenueJumpHandler(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			fragment.goToSearchResult((String) msg.obj);
		}
	}
}
