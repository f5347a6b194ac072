package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * The words recognised from speech: put in the bar and searched.
 */
public class VenueSearchVoiceResultHandler extends Handler {
	private final NearVenueSearchFragment fragment;

	public VenueSearchVoiceResultHandler(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			NearVenueSearchFragment.getSearchEdit(fragment).setText((String) msg.obj);
			fragment.goToVenueSearchResult((String) msg.obj);
		}
	}
}
