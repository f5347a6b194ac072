package cn.ixtanix.user.star.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.user.star.bean.TourProjects;

/** The tour's cities in a row (city and date); each item carries its TourProjects (with its index) as tag. */
public class HorizontalCityAdapter extends HorizontalItemAdapter<TourProjects> {

    public HorizontalCityAdapter(Context context, StarPerformView performView, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected void setIndex(TourProjects project, int index) {
        project.index = index;
    }

    @Override
    protected View createItemView() {
        TextView text = new TextView(context);
        int pad = DensityUtil.dip2px(context, 8);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(0xFFF5F5F5);
        text.setTextColor(0xFF333333);
        return text;
    }

    @Override
    protected void bind(View view, TourProjects project) {
        ((TextView) view).setText(project == null ? "" : project.cityName + "\n" + project.showTime);
    }
}
