/*
 * Fills list_item_star_trip rows from UserTripData.UserTrip entries: city, date, project name and
 * venue go into text views, the status view is hidden, and a bottom block appears only under the
 * last row.
 */
package cn.ixtanix.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.mine.model.UserTripData;
import cn.ixtanix.trade.R;

public class UserTripListAdapter extends AbstractListAdapter<UserTripData.UserTrip> {
    public UserTripListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final UserTripData.UserTrip userTrip = mList.get(position);
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row's root layout parameters come from the list when
            // it is attached.
            view = View.inflate(mContext, R.layout.list_item_star_trip, null);
            holder.tv_city_name = (TextView)view.findViewById(R.id.tv_city_name);
            holder.tv_time = (TextView)view.findViewById(R.id.tv_time);
            holder.tv_title = (TextView)view.findViewById(R.id.tv_title);
            holder.tv_venue = (TextView)view.findViewById(R.id.tv_venue);
            holder.tv_state = (TextView)view.findViewById(R.id.tv_state);
            holder.v_bottom_f2 = (RelativeLayout)view.findViewById(R.id.v_bottom_f2);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // Each string field is set directly; a null field leaves the text view empty.
        holder.tv_city_name.setText(userTrip.cityName);
        holder.tv_time.setText(userTrip.date);
        holder.tv_title.setText(userTrip.projName);
        holder.tv_venue.setText(userTrip.venueName);
        // INVISIBLE, unlike GONE, still keeps the status view's space in the row layout.
        holder.tv_state.setVisibility(View.INVISIBLE);
        // Only the final row shows v_bottom_f2; with 5 entries that is position 4, while positions
        // 0 to 3 hide it.
        if (position == (mList.size() - 1)) {
            holder.v_bottom_f2.setVisibility(View.VISIBLE);
        } else {
            holder.v_bottom_f2.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    class ViewHolder {
        private TextView tv_city_name;
        private TextView tv_time;
        private TextView tv_title;

        private TextView tv_venue;
        private TextView tv_state;
        private RelativeLayout v_bottom_f2;
    }
}
