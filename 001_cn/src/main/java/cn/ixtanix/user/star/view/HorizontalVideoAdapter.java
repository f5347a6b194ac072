package cn.ixtanix.user.star.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.user.star.bean.Videos;

/** The tour's videos and pictures in a row; each item carries its Videos (with its index) as tag. */
public class HorizontalVideoAdapter extends HorizontalItemAdapter<Videos> {

    public HorizontalVideoAdapter(Context context, StarPerformView performView, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected void setIndex(Videos video, int index) {
        video.index = index;
    }

    @Override
    protected View createItemView() {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 68)));
        return image;
    }

    @Override
    protected void bind(View view, Videos video) {
        ImageLoader2.getInstance().load(video == null ? null : video.picUrl).placeholder(R.drawable.uikit_default_image_bg_gradient).into((ImageView) view);
    }
}
