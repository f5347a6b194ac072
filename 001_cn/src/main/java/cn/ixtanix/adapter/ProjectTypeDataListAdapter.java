/*
 * Shows one placeholder row sized to the parent's height, with an optional message. When the
 * adapter was built with a category and p above 0, it also shows an extra panel. The panel's text
 * combines the stored city name with the category's CategoryName, and its button state comes from
 * a cache lookup. Tapping the button calls clickDingyue on the callback passed in, and
 * setTmpButton can be called again from outside to refresh the button. The String constructor
 * leaves categorys and the callback null and p at 0, which keeps the panel hidden.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.baseview.PinnedSectionListView;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Categorys;
import cn.ixtanix.util.ACache;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.utils.ShareperfenceUtil;

public class ProjectTypeDataListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public ProjectTypeDataListAdapter(final Activity context, Categorys categorys, int p, MyTypeListAdapter.ClickDingyue clickDingyue) {
        this.context = context;
        inflater = context.getLayoutInflater();
        this.p = p;
        this.categorys = categorys;
        this.clickDingyue = clickDingyue;
    }

    private MyTypeListAdapter.ClickDingyue clickDingyue;
    private Categorys categorys;

    public ProjectTypeDataListAdapter(Activity context, String no_data) {
        this.context = context;
        inflater = context.getLayoutInflater();
        nullText = no_data;
    }

    String nullText = null;
    Activity context;
    LayoutInflater inflater;
    /**
     * Only values above 0 show the panel, and only the first constructor can set it.
     */
    private int p = 0;

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("aa", "hight---" + parent.getHeight());
        ViewHolder holder;
        // Widgets are looked up once per inflated view and kept in the tag, so a reused
        // convertView skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.project_typedata_item, null);
            holder.show_view = (RelativeLayout) convertView.findViewById(R.id.show_view);
            holder.tv = (TextView) convertView.findViewById(R.id.null_text);
            holder.ll_dingyue = (LinearLayout) convertView.findViewById(R.id.ll_dingyue);
            holder.show_dingyue_text = (TextView) convertView.findViewById(R.id.show_dingyue_text);
            holder.tmpBtn = (TextView) convertView.findViewById(R.id.show_dingyue_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The params type is LinearLayout, matching show_view's parent in project_typedata_item.
        // The height follows the parent's height at bind time.
        holder.show_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
        if (!TextUtils.isEmpty(nullText)) {
            holder.tv.setText(nullText);
        }
        // position is always 0 because getCount returns 1, so p > 0 is the real switch. It also
        // means this branch only runs for an adapter made with the first constructor.
        if (p > 0 && position == 0) {
            holder.ll_dingyue.setVisibility(View.VISIBLE);
            // The city name is read from stored preferences on each bind, so the panel text
            // follows the currently stored city.
            holder.show_dingyue_text.setText("订阅" + ShareperfenceUtil.getCityName(context) + "地区" + categorys.CategoryName + "的动态消息");
            setTmpButton(holder.tmpBtn);
            holder.tmpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter only reports the tap. Whatever the callback changes, the button
                    // label only updates after setTmpButton runs again or the list redraws.
                    clickDingyue.clickDingyue();
                }
            });
        } else {
            // The panel is hidden explicitly, so a reused view never keeps a panel from an earlier
            // bind.
            holder.ll_dingyue.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setTmpButton(TextView tmpBtn) {
        // The cache lookup keys on the category id and the stored city id. Long.parseLong throws
        // NumberFormatException when the stored city id is null or not a number.
        boolean flag = CacheUtils.starGetCache(context, categorys.CategoryID, ACache.get(context), 1, Long.parseLong(ShareperfenceUtil.getCityId(context)));
        // A true result picks the grey text, the enabled background and the first label. A false
        // result picks the red text, the normal background and the other label.
        if (flag) {
            tmpBtn.setTextColor(0xff909090);
            tmpBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.star_sub_bg_enabled));
            tmpBtn.setText("已订阅");
        } else {
            tmpBtn.setTextColor(0xffe41b46);
            tmpBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.star_sub_bg));
            tmpBtn.setText("订阅");
        }
    }

    @Override
    public View getTitleView(int position) {
        return null;
    }

    public class ViewHolder {
        public View show_view;
        public LinearLayout ll_dingyue;
        public TextView show_dingyue_text;
        public TextView tmpBtn;
        public TextView tv;//null_text
    }

}
