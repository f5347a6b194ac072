package cn.ixtanix.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Categorys;

import java.util.List;

import unnamed.CategoryItemClickListener;
import unnamed.CategoryViewHolder;

/**
 * Grid adapter for the category popup. An item is checked when its CategoryID equals the
 * fragment's categoryId.
 */
public class NewShopFragment$GroupAdapter extends BaseAdapter {
	final NewShopFragment ct;
	private Context context;
	private List<Categorys> items;

	public static NewShopFragment getFragment(NewShopFragment$GroupAdapter adapter) {
		return adapter.ct;
	}

	public NewShopFragment$GroupAdapter(NewShopFragment ct, Context cont, List<Categorys> items) {
		this.ct = ct;
		this.context = cont;
		this.items = items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, not CategoryID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_style_text, null);
			holder = new CategoryViewHolder(this);
			convertView.setTag(holder);
			holder.text = (TextView) convertView
					.findViewById(R.id.Rmt_categoryStyle);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_type_check);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind, so a recycled view always reports its current
		// position.
		convertView
				.setOnClickListener(new CategoryItemClickListener(this, position));
		holder.text.setText(items.get(position).CategoryName);
		if (items.get(position).CategoryID == ct.categoryId) {
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}
}
