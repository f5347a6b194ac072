package cn.ixtanix.user.star.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.user.star.bean.TourProjects;

import java.util.ArrayList;
import java.util.List;

/** The tour's cities in a row (city and date); each item carries its TourProjects (with its index) as tag. */
public class HorizontalCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final View.OnClickListener listener;
    private List<TourProjects> data = new ArrayList<>();

    public HorizontalCityAdapter(Context context, StarPerformView performView, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<TourProjects> projects) {
        data = projects == null ? new ArrayList<TourProjects>() : projects;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                data.get(i).index = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = DensityUtil.dip2px(context, 8);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(0xFFF5F5F5);
        text.setTextColor(0xFF333333);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TourProjects project = data.get(position);
        holder.itemView.setTag(project);
        holder.itemView.setOnClickListener(listener);
        ((TextView) holder.itemView).setText(project == null ? "" : project.cityName + "\n" + project.showTime);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
