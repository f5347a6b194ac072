/*
 * Feeds a list or grid of HotProject items, picking one of three row layouts from the type code
 * given at construction or in setMainHotAdapter. getView inflates the chosen layout once per
 * recycled row and caches its four child views in a HotViewHodler kept as the row's tag. It also
 * applies a size or margin rule for types 0 and 2. Each bind sets the name and show-time text and
 * starts an image load keyed on the project ID, keeping the returned ticket on the ImageView so
 * the next bind of that row can cancel it first.
 */
package cn.ixtanix.commonbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.model.HotProject;

import java.util.List;

public class MainHotAdapter extends BaseAdapter {

    private List<HotProject> mainHotProjectList;// 热门活动数据
    private Context mContext;
    /**
     * Read once when the adapter is created. Type 0 rows take a third of it, so a 1080 px screen
     * gives 360 px wide cells.
     */
    private int width = DevicesUtil.getScreenWidth(); // 屏幕宽度
    private LayoutInflater inflate;
    private int type = 0;
    private LinearLayout.LayoutParams mParams;

    public MainHotAdapter(List<HotProject> mainHotProjectList,
                                Context mContext, int type) {
        this.mainHotProjectList = mainHotProjectList;
        this.mContext = mContext;
        this.type = type;
        inflate = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in new data, context and layout type but keeps an existing inflater. It does not call
     * notifyDataSetChanged, so rows change only after the caller triggers a redraw, and recycled
     * rows keep the layout inflated for the old type.
     */
    public void setMainHotAdapter(List<HotProject> mainHotProjectList, Context mContext, int type) {
        this.mainHotProjectList = mainHotProjectList;
        this.type = type;
        this.mContext = mContext;
        if (inflate == null) {
            inflate = LayoutInflater.from(mContext);
        }
    }

    @Override
    public int getCount() {
        return (mainHotProjectList != null) ? mainHotProjectList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mainHotProjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotViewHodler viewHodler = null;

        if (convertView == null) {
            // Type 0 uses like_item, 2 uses sports_listview_item, and every other value falls to
            // main_hot_recommand_item. Each layout must hold the four IDs looked up below, or the
            // later setText and image calls fail on null.
            if (type == 0) {
                convertView = inflate.inflate(R.layout.like_item, null);
            } else if (type == 2) {
                convertView = inflate.inflate(R.layout.sports_listview_item,
                        null);
            } else {
                convertView = inflate.inflate(R.layout.main_hot_recommand_item,
                        null);
            }
            viewHodler = new HotViewHodler();
            viewHodler.main_hot_recommand_item_iv = (ImageView) convertView
                    .findViewById(R.id.main_hot_recommand_item_iv);
            viewHodler.main_hot_recommand_item_name_tv = (TextView) convertView
                    .findViewById(R.id.main_hot_recommand_item_name_tv);
            viewHodler.main_hot_recommand_item_time_tv = (TextView) convertView
                    .findViewById(R.id.main_hot_recommand_item_time_tv);
            viewHodler.main_hot_item_llyt = (FrameLayout) convertView
                    .findViewById(R.id.main_hot_item_llyt);
            if (type == 0) {
                LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(
                        width / 3, DensityUtil.dip2px(mContext, 143.0F));
                viewHodler.main_hot_item_llyt.setLayoutParams(mainParam);
            } else if (type == 2) {
                // Reuses the layout params the inflated layout already gave the frame, so the
                // frame's parent in that layout must be a LinearLayout for this cast. The 15
                // margins are raw pixels, not dp.
                LinearLayout.LayoutParams mainParam = (LinearLayout.LayoutParams) viewHodler.main_hot_item_llyt
                        .getLayoutParams();
                mainParam.leftMargin = 15;
                mainParam.rightMargin = 15;
                viewHodler.main_hot_item_llyt.setLayoutParams(mainParam);
            }
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (HotViewHodler) convertView.getTag();
        }
        HotProject hotProject = mainHotProjectList.get(position);
        if (hotProject != null) {
            // Text is set only when the field is non-null, so a recycled row keeps whatever name
            // or time it last showed when the new item lacks one.
            if (hotProject.Name != null) {
                viewHodler.main_hot_recommand_item_name_tv
                        .setText(hotProject.Name);
            }
            if (hotProject.ShowTime != null && mContext != null) {
                String time = hotProject.ShowTime;
                viewHodler.main_hot_recommand_item_time_tv
                        .setText(time);
            }

            // The ImageView tag holds the ticket of the last load on this row. Cancelling it stops
            // an older load from landing its image on a reused row.
            if (viewHodler.main_hot_recommand_item_iv.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) viewHodler.main_hot_recommand_item_iv.getTag()).cancel();
            }

            DMImageTicket ticket = DMImageLoader.instance().load(ImageAddress.getProjectIdImage(hotProject.ProjectID))
                    .placeholder(R.drawable.damai_imagebg)
                    .error(R.drawable.damai_imagebg)
                    .into(viewHodler.main_hot_recommand_item_iv);
            viewHodler.main_hot_recommand_item_iv.setTag(ticket);
        }
        return convertView;
    }

    static class HotViewHodler {
        ImageView main_hot_recommand_item_iv;
        TextView main_hot_recommand_item_name_tv;
        TextView main_hot_recommand_item_time_tv;
        FrameLayout main_hot_item_llyt;
    }

}
