/*
 * Shows a user's collected projects as trip rows with city, time, name and venue, reading the
 * public fields of each CollectionProject in mList. The last row also shows two bottom views,
 * v_bottom and v_bottom_f2, which are hidden on every other row. Tapping a row starts the activity
 * whose class name AppBundle.TradeMainActivity() returns, passing the project's ProjectID under
 * the "ProjectID" extra.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.model.CollectionProject;

/**
 * 我的明星脉二级页面 
 * 
 */
public class StarTripListAdapter extends AbstractListAdapter<CollectionProject> {

	public StarTripListAdapter(Activity context) {
		super(context);
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the view work and declared final so the click listener created below can
		// capture it.
		final CollectionProject artistDetail = mList.get(position);
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// The static View.inflate is reached through convertView, which is why static-access
			// is suppressed; this works even when convertView is null.
			convertView = convertView.inflate(mContext,
					R.layout.list_item_star_trip, null);

			holder.tv_city_name = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_venue = (TextView) convertView.findViewById(R.id.tv_venue);
			holder.v_bottom_f2 = (RelativeLayout) convertView
					.findViewById(R.id.v_bottom_f2);
			holder.v_bottom = convertView.findViewById(R.id.v_bottom);
		}

		// Visibility is set on both branches because a recycled row may carry either state from an
		// earlier position; with 3 items only position 2 shows v_bottom.
		if (position == mList.size() - 1) {
			holder.v_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.v_bottom.setVisibility(View.GONE);
		}
		holder.tv_city_name.setText(artistDetail.cityname);// 城市名称
		holder.tv_time.setText(artistDetail.ShowTime);// 时间
		holder.tv_title.setText(artistDetail.Name);// 名称
		holder.tv_venue.setText(artistDetail.VenName);// 场馆名称

		if (position == mList.size() - 1) {
			holder.v_bottom_f2.setVisibility(View.VISIBLE);
		} else {
			holder.v_bottom_f2.setVisibility(View.GONE);
		}
		// A new listener replaces any earlier one on the recycled row, so a click opens the
		// project bound at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// setClassName with the Activity as package context resolves the target activity
				// by the class name string at runtime.
				intent.setClassName(mContext, AppBundle.TradeMainActivity());
				intent.putExtra("ProjectID", artistDetail.ProjectID);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_city_name;
		private TextView tv_time;
		private TextView tv_title;
		private TextView tv_venue;
		private RelativeLayout v_bottom_f2;
		private View v_bottom;
	}
}
