package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * One grid cell of the shop's filter popup: its name and its check mark.
 */
public class TimeViewHolder {
	public TextView text;
	public ImageView image;
	final NewShopFragment.GroupTimeAdapter adapter;

	public TimeViewHolder(NewShopFragment.GroupTimeAdapter adapter) {
		this.adapter = adapter;
	}
}
