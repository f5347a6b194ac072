package cn.ixtanix.commonbusiness.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

/** One show of a horizontal strip: its poster, name and show time. */
public class HorizontalProjectViewHolder extends RecyclerView.ViewHolder {

    private final ImageView poster;
    private final TextView name;
    private final TextView time;

    public HorizontalProjectViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.horizontal_project_item, null));
        poster = (ImageView) itemView.findViewById(R.id.horizontal_project_poster);
        name = (TextView) itemView.findViewById(R.id.horizontal_project_name);
        time = (TextView) itemView.findViewById(R.id.horizontal_project_time);
    }

    public void bindProject(ProjectItemBean project) {
        name.setText(project.name);
        time.setText(project.showTime);
        DMImageLoader.instance().load(project.verticalPic).into(poster);
    }
}
