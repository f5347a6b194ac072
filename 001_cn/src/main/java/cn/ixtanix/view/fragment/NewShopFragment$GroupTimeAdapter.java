package cn.ixtanix.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Times;

import java.util.List;

import unnamed.TimeItemClickListener;
import unnamed.TimeViewHolder;

/**
 * Grid adapter for the time popup. Unlike the other two adapters, it finds the selected entry by
 * matching TimeName, not by id.
 */
public class NewShopFragment$GroupTimeAdapter extends BaseAdapter {
	final NewShopFragment ct;
	private Context context;
	private List<Times> items;

	public static NewShopFragment getFragment(NewShopFragment$GroupTimeAdapter adapter) {
		return adapter.ct;
	}

	public NewShopFragment$GroupTimeAdapter(NewShopFragment ct, Context cont, List<Times> items) {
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
		TimeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_style_text, null);
			holder = new TimeViewHolder(this);
			convertView.setTag(holder);
			holder.text = (TextView) convertView
					.findViewById(R.id.Rmt_categoryStyle);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_type_check);
		} else {
			holder = (TimeViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind, so a recycled view always reports its current
		// position.
		convertView
				.setOnClickListener(new TimeItemClickListener(this, position));

		holder.text.setText(items.get(position).TimeName);
		if (items.get(position).TimeName.equals(NewShopFragment.getTimeName(ct))) {
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
