package cn.ixtanix.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.SortTypes;

import java.util.List;

import unnamed.StyleItemClickListener;
import unnamed.StyleViewHolder;

/**
 * Grid adapter for the sort-style popup. An item is checked when its ot equals the fragment's
 * styleId.
 */
public class NewShopFragment$TypeGridViewAdapter extends BaseAdapter {
	final NewShopFragment ct;
	private Context context;
	private List<SortTypes> items;

	public static NewShopFragment getFragment(NewShopFragment$TypeGridViewAdapter adapter) {
		return adapter.ct;
	}

	public NewShopFragment$TypeGridViewAdapter(NewShopFragment ct, Context cont, List<SortTypes> items) {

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
		// The item id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StyleViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_style_text, null);
			holder = new StyleViewHolder(this);
			convertView.setTag(holder);
			holder.text = (TextView) convertView
					.findViewById(R.id.Rmt_categoryStyle);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_type_check);
		} else {
			holder = (StyleViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind, so a recycled view always reports its current
		// position.
		convertView.setOnClickListener(new StyleItemClickListener(this, position));
		holder.text.setText(items.get(position).name);
		if (items.get(position).ot == ct.styleId) {
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
