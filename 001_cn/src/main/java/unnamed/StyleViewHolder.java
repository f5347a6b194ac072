package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * One grid cell of the shop's filter popup: its name and its check mark.
 */
public class StyleViewHolder {
	public TextView text;
	public ImageView image;
	final NewShopFragment.TypeGridViewAdapter adapter;

	public StyleViewHolder(NewShopFragment.TypeGridViewAdapter adapter) {
		this.adapter = adapter;
	}
}
