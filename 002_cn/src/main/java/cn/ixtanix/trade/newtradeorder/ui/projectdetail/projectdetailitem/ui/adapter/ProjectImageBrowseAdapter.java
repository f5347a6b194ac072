/*
 * Pages through a list of PicInfo images, one zoomable PhotoView per page. Each page is inflated
 * anew in instantiateItem, and its picture is loaded from the PicInfo URL with a default drawable
 * shown while loading and on error. The page view itself is returned as the key that
 * isViewFromObject and destroyItem expect. A long press forwards the page position to the
 * OnImageLongClickListener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.uikit.view.photoview.PhotoView;

import java.util.List;

/**
 * 项目图片滑动浏览器适配器
 */
public class ProjectImageBrowseAdapter extends PagerAdapter {
    private static final String TAG = ProjectImageBrowseAdapter.class.getSimpleName();
    private List<PicInfo> data;
    private Context context;


    public ProjectImageBrowseAdapter(Context context, List<PicInfo> data) {
        this.context = context;
        this.data = data;
    }


    public static interface OnImageLongClickListener {
        void onLongClick(int position);
    }


    private OnImageLongClickListener mOnImageLongClickListener;


    public void setOnImageLongClickListener(OnImageLongClickListener onImageLongClickListener) {
        mOnImageLongClickListener = onImageLongClickListener;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a position in it.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.project_details_media_gallery_item_layout, null);
        PhotoView poster = (PhotoView) convertView.findViewById(R.id.poster);
        poster.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnImageLongClickListener != null) {
                    LogUtil.d(TAG, "image long click.");
                    mOnImageLongClickListener.onLongClick(position);
                }
                // The long press is consumed even when no listener is set, so it is not passed on
                // to other handlers.
                return true;
            }
        });
        // Any load still tied to this view through its tag is cancelled before a new one starts.
        if (poster.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) poster.getTag()).cancel();
        }
        DMImageTicket ticket  = DMImageLoader.instance().load(data.get(position).getPicUrl())
                .placeholder(R.drawable.project_details_video_thumbnail_default)
                .error(R.drawable.project_details_video_thumbnail_default)
                .into(poster);

        // Keeping the ticket on the tag lets a later load on the same view cancel this one.
        poster.setTag(ticket);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }


}
