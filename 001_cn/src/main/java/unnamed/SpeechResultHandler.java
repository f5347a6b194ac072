package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * The words recognised from speech: the shows found for them.
 */
public class SpeechResultHandler extends Handler {
	private final SearchFragment fragment;

	public SpeechResultHandler(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			SearchButtonClickListener.search(fragment, (String) msg.obj);
		}
	}
}
