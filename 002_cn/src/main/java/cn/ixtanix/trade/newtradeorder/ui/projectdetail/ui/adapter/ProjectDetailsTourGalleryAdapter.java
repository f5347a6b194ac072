/*
 * Shows tours as a row of selectable items, each with a name and an optional time. The checked
 * tour is drawn with the checked background and a highlight text color and cannot be tapped. Every
 * other tour uses the unchecked style and reports taps to the optional OnItemClickListener with
 * the tour and its bind-time position. Dividers follow position: a leading divider on the first
 * item, a trailing one on the last, and middle dividers between.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTour;

import java.util.List;

public class ProjectDetailsTourGalleryAdapter extends RecyclerView.Adapter<ProjectDetailsTourGalleryAdapter.TourViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ProjectDetailsTour> tourData;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ProjectDetailsTour tour, int position);
    }

    public ProjectDetailsTourGalleryAdapter(Context mContext, List<ProjectDetailsTour> tourData) {
        this.tourData = tourData;
        this.context = mContext;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public TourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.project_details_tour_item, null);
        return new TourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TourViewHolder holder, final int position) {
        // Only the first tour shows the left divider.
        if (position == 0) {
            holder.leftDivider.setVisibility(View.VISIBLE);
        } else {
            holder.leftDivider.setVisibility(View.GONE);
        }

        // The last tour replaces its middle divider with the right one, so a single tour shows the
        // left and right dividers and no middle one.
        if ((getItemCount() - 1) == position) {
            holder.midDivider.setVisibility(View.GONE);
            holder.rightDivider.setVisibility(View.VISIBLE);
        } else {
            holder.midDivider.setVisibility(View.VISIBLE);
            holder.rightDivider.setVisibility(View.GONE);
        }

        final ProjectDetailsTour item = tourData.get(position);
        // Setting the listener to null matters because holders are recycled and may still carry a
        // listener from an unchecked tour; without this, tapping the current tour would fire
        // again.
        if (item.isChecked()) {
            holder.tourView.setBackgroundResource(R.drawable.project_details_tour_checked_bg_shape);
            holder.tourView.setOnClickListener(null);
            holder.tourName.setTextColor(Color.parseColor("#FFFA1155"));
            holder.tourTime.setTextColor(Color.parseColor("#FFFA1155"));
        } else {
            holder.tourView.setBackgroundResource(R.drawable.project_details_tour_uncheck_bg_shape);
            // The click reports the item and the position captured at bind time, and the listener
            // field is read only when the tap happens.
            holder.tourView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
            holder.tourName.setTextColor(Color.parseColor("#FF666666"));
            holder.tourTime.setTextColor(Color.parseColor("#FF666666"));
        }
        holder.tourName.setText(item.getTourName());
        // An empty or null time hides the time view entirely; the text is still cleared so a
        // recycled holder does not keep an earlier tour's time.
        if (TextUtils.isEmpty(item.getTourTime())) {
            holder.tourTime.setText("");
            holder.tourTime.setVisibility(View.GONE);
        } else {
            holder.tourTime.setText(item.getTourTime());
            holder.tourTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return tourData.size();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.listener = mListener;
    }

    class TourViewHolder extends RecyclerView.ViewHolder {

        View tourView;
        View leftDivider, midDivider, rightDivider;
        TextView tourName, tourTime;

        public TourViewHolder(View itemView) {
            super(itemView);
            tourView = itemView.findViewById(R.id.tour_item_view);
            leftDivider = itemView.findViewById(R.id.tour_item_left_divider);
            midDivider = itemView.findViewById(R.id.tour_item_mid_divider);
            rightDivider = itemView.findViewById(R.id.tour_item_right_divider);
            tourName = (TextView) itemView.findViewById(R.id.tour_name);
            tourTime = (TextView) itemView.findViewById(R.id.tour_time);
        }
    }
}
