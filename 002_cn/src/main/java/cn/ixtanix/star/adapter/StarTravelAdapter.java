/*
 * Lists an artist's scheduled shows with city, time, title and venue, and tints each city badge by
 * which of four city-name groups the city belongs to. The four groups are read once from string
 * arrays in the constructor. getView asks setGradientColor for the group, maps groups 1 to 4 to
 * fixed colours and anything else to a fallback colour.
 */
package cn.ixtanix.star.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.model.StarTravelList;
import cn.ixtanix.trade.R;

/**
 * 明星行程的适配器
 * 
 * 
 */
public class StarTravelAdapter extends AbstractListAdapter<StarTravelList> {
	/**
	 * City names for groups 1 to 4. setGradientColor appends the shuju_string_11 text to each
	 * entry and compares the result with the item's city name.
	 */
	private String[] s1;
	private String[] s2;
	private String[] s3;
	private String[] s4;

	public StarTravelAdapter(Activity context) {
		super(context);
		s1 = TextFormatUtil.getTextArray(context, R.array.city_title_s1);
		s2 = TextFormatUtil.getTextArray(context, R.array.city_title_s2);
		s3 = TextFormatUtil.getTextArray(context, R.array.city_title_s3);
		s4 = TextFormatUtil.getTextArray(context, R.array.city_title_s4);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_star_trip, null);
			holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_venue = (TextView) convertView.findViewById(R.id.tv_venue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StarTravelList artistDetail = (StarTravelList) getItem(position);
		holder.tv_city_name.setText(artistDetail.getCityname());
		holder.tv_time.setText(artistDetail.getShowTime());
		holder.tv_title.setText(artistDetail.getName());
		holder.tv_venue.setText(artistDetail.getVenName());

		// 设置背景色
		GradientDrawable bgShape = (GradientDrawable) holder.tv_city_name.getBackground().mutate();
		// A city equal to s2[0] plus the suffix and absent from s1 gives 2 and colour 0xff49b07b;
		// a city in no group gives -1 and the fallback colour.
		int icity = setGradientColor(artistDetail.getCityname());
		if (icity == 1) {
			bgShape.setColor(0xffec6c3f);
		} else if (icity == 2) {
			bgShape.setColor(0xff49b07b);
		} else if (icity == 3) {
			bgShape.setColor(0xff598fb1);
		} else if (icity == 4) {
			bgShape.setColor(0xffeaca53);
		} else {
			bgShape.setColor(0xffb1a599);
		}

		return convertView;

	}

	/**
	 * Returns the first group whose entry plus suffix equals name exactly, checking s1 through s4
	 * in order, so a city listed in two arrays takes the earlier group. A null name never matches
	 * and gives -1. The suffix is formatted again on every comparison.
	 */
	public int setGradientColor(String name) {
		String s = null;
		for (int i = 0; i < s1.length; i++) {
			s = s1[i] + TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_11);
			if (s.equals(name)) {
				return 1;
			}
		}
		for (int i = 0; i < s2.length; i++) {
			s = s2[i] + TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_11);
			if (s.equals(name)) {
				return 2;
			}
		}
		for (int i = 0; i < s3.length; i++) {
			s = s3[i] + TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_11);
			if (s.equals(name)) {
				return 3;
			}
		}
		for (int i = 0; i < s4.length; i++) {
			s = s4[i] + TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_11);
			if (s.equals(name)) {
				return 4;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView tv_city_name, tv_time, tv_venue, tv_title;
	}
}
