package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * One grid cell of the shop's filter popup: its name and its check mark.
 */
public class CategoryViewHolder {
	public TextView text;
	public ImageView image;
	final NewShopFragment.GroupAdapter adapter;

	public CategoryViewHolder(NewShopFragment.GroupAdapter adapter) {
		this.adapter = adapter;
	}
}
