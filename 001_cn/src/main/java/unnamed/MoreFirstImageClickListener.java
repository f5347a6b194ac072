package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.CheckTicketMethoSelectFragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's first picture: checking a ticket (how to check it is chosen next).
 */
public class MoreFirstImageClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreFirstImageClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		open(fragment, new CheckTicketMethoSelectFragment(), "checkTicketMethod");
	}

	/** Shows a screen of the more page over it; Back returns to the more page. */
	static void open(MoreFragment more, Fragment target, String tag) {
		TabOneClickListener.showOver(more, R.id.maincontainer, target, tag);
	}
}
