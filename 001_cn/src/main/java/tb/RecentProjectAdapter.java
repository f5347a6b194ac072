package tb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.homepage.bean.HomePageRecentProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows of one tab of the home page's recent shows: picture, name, date and lowest price. A tap
 * opens the show through its schema, or its detail page by id when it has no schema.
 */
public class RecentProjectAdapter extends RecyclerView.Adapter<RecentProjectAdapter.RecentViewHolder> {

    private static final String PROJECT_PAGE = "damai://V1/ProjectPage?id=";

    private final Context mContext;
    private final List<HomePageRecentProject.Labels.HomePageRecentItems> mItems = new ArrayList<>();
    private String mTabName;

    public RecentProjectAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(String tabName, List<HomePageRecentProject.Labels.HomePageRecentItems> items) {
        mTabName = tabName;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.homepage_recent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, int position) {
        final HomePageRecentProject.Labels.HomePageRecentItems item = mItems.get(position);
        holder.name.setText(item.projectName);
        holder.date.setText(item.projectDatetime);
        holder.price.setText(TextUtils.isEmpty(item.priceLow) ? "" : "¥" + item.priceLow + "起");
        if (!TextUtils.isEmpty(item.projectPic)) {
            DMImageLoader.instance().with(mContext).load(item.projectPic)
                    .placeholder(R.drawable.homepage_image_default)
                    .error(R.drawable.homepage_image_default)
                    .into(holder.pic);
        } else {
            holder.pic.setImageResource(R.drawable.homepage_image_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMNav.from(mContext).toUri(TextUtils.isEmpty(item.schema) ? PROJECT_PAGE + item.projectId : item.schema);
            }
        });
    }

    static class RecentViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView date;
        final TextView price;

        RecentViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.homepage_recent_item_pic);
            name = (TextView) itemView.findViewById(R.id.homepage_recent_item_name);
            date = (TextView) itemView.findViewById(R.id.homepage_recent_item_date);
            price = (TextView) itemView.findViewById(R.id.homepage_recent_item_price);
        }
    }
}
