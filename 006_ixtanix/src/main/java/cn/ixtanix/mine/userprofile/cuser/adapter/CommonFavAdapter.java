package cn.ixtanix.mine.userprofile.cuser.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.cuser.bean.CommonFavObject;

import java.util.List;

/**
 * The projects that the viewer and the profile's owner both want to see, in a horizontal row;
 * a click opens the project.
 */
public class CommonFavAdapter extends RecyclerView.Adapter<CommonFavAdapter.ViewHolder> {

    protected Activity activity;
    protected List<CommonFavObject> list;

    public CommonFavAdapter(Activity activity, List<CommonFavObject> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.cuser_common_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommonFavObject item = list.get(position);
        holder.name.setText(item.name);
        DMImageLoader.instance().load(item.pic).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(item);
            }
        });
    }

    protected void open(CommonFavObject item) {
        Bundle bundle = new Bundle();
        try {
            bundle.putLong("ProjectID", Long.parseLong(item.id));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("projectdetail"));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.common_item_img);
            name = (TextView) itemView.findViewById(R.id.common_item_name);
        }
    }
}
