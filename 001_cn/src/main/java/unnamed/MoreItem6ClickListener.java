package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's item 6: recommends the app to a friend through the system's share sheet.
 */
public class MoreItem6ClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreItem6ClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.oldviews_share_app_text));
		fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.oldviews_more_share)));
	}
}
