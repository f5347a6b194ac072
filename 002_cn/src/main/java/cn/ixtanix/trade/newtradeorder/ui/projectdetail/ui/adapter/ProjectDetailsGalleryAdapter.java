package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsMediaTransformData;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 海报浏览：每页一张海报
 */
public class ProjectDetailsGalleryAdapter extends PagerAdapter {
    private Context mContext;
    private List<ProjectDetailsMediaTransformData> mData;

    public ProjectDetailsGalleryAdapter(Context context, List<ProjectDetailsMediaTransformData> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView poster = new ImageView(mContext);
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mData.get(position).getPosterUrl())
                .placeholder(R.drawable.project_details_media_default_bg)
                .error(R.drawable.project_details_media_default_bg)
                .into(poster);
        container.addView(poster, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return poster;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
