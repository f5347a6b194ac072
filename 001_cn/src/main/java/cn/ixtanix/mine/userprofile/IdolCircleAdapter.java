package cn.ixtanix.mine.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.mine.userprofile.bean.IdolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The idol circles, one row each; tapping a row hands its name and circleId back to the screen
 * that asked for a circle.
 */
public class IdolCircleAdapter extends RecyclerView.Adapter<IdolCircleAdapter.CircleHolder> {

    private final Activity activity;
    private final List<IdolData> circles = new ArrayList<>();

    public IdolCircleAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addData(List<IdolData> page) {
        circles.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleHolder(LayoutInflater.from(activity).inflate(R.layout.idol_circle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleHolder holder, int position) {
        final IdolData circle = circles.get(position);
        holder.name.setText(circle.name);
        DMImageLoader.instance().load(circle.pic).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("name", circle.name);
                data.putExtra("circleId", circle.circleId);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    static class CircleHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;

        CircleHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.idol_circle_pic);
            name = (TextView) itemView.findViewById(R.id.idol_circle_name);
        }
    }
}
