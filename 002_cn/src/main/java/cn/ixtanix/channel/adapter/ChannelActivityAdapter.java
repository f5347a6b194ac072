/*
 * Feeds a ListView-style widget with activity cards from a list of Channel.ActivityItem through
 * the classic BaseAdapter contract. The constructor or setSprtsActivityAdapter supplies the data,
 * and getCount and getItem read the list directly. getView inflates a row once, caches its child
 * views in a ViewHolder tag and reuses that holder for recycled views. It then writes the time,
 * price, title, venue and image, and loads images with Universal Image Loader using shared display
 * options.
 */
package cn.ixtanix.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.channel.model.Channel;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivityAdapter extends BaseAdapter {

    /**
     * Universal Image Loader's shared singleton is used for every row's image request.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context mContext;
    private List<Channel.ActivityItem> activityList;
    private LayoutInflater mInflate;
    /**
     * Placeholder and failure images both use damai_imagebg, so an unloaded row shows that
     * background.
     */
    private DisplayImageOptions options;
    
    /**
     * The list is stored as passed, so it must not be null, because getCount calls size on it
     * directly.
     */
    public ChannelActivityAdapter(Context mContext, List<Channel.ActivityItem> activityList) {
        this.mContext = mContext;
        this.activityList = activityList;
        mInflate = LayoutInflater.from(mContext);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
    }
    
    /**
     * Replaces the data and context and substitutes an empty list for null; the inflater and
     * options are rebuilt only if missing. It does not notify the widget, so the caller has to
     * refresh the list afterwards.
     */
    public void setSprtsActivityAdapter(Context mContext, List<Channel.ActivityItem> activityList){
        this.mContext = mContext;
        if(activityList == null){
            activityList = new ArrayList<>();
        }
        this.activityList = activityList;
        if(mInflate == null){
            mInflate = LayoutInflater.from(mContext);
        }
        if(options == null){
            options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        }
    }

    @Override
    public int getCount() {
        return activityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        
        // A new row is inflated and its views are looked up only once; recycled rows fetch the
        // cached holder from the view tag.
        if (view == null){
            view = mInflate.inflate(R.layout.sprts_activity_item_layout, null);
            holder = new ViewHolder();
            holder.sprts_activity_item_address_tv = (TextView) view.findViewById(R.id.sprts_activity_item_address_tv);
            holder.sprts_activity_item_iv = (ImageView) view.findViewById(R.id.sprts_activity_item_iv);
            holder.sprts_activity_item_price_tv = (TextView) view.findViewById(R.id.sprts_activity_item_price_tv);
            holder.sprts_activity_item_title_tv = (TextView) view.findViewById(R.id.sprts_activity_item_title_tv);
            holder.sprts_activity_item_time_tv = (TextView) view.findViewById(R.id.sprts_activity_item_time_tv);
            holder.sprts_activity_item_old_price_tv = (TextView) view.findViewById(R.id.sprts_activity_item_old_price_tv);
            holder.sprts_activity_item_price_yuan_tv = (TextView) view.findViewById(R.id.sprts_activity_item_price_yuan_tv);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Null fields below, except the price, skip setText, so a recycled row keeps whatever text it showed before.
        if(activityList != null && activityList.size() != 0){
            Channel.ActivityItem activity = activityList.get(position);
            if(activity != null){
                if(activity.playTimeStr != null) holder.sprts_activity_item_time_tv.setText(activity.playTimeStr);
                if(activity.priceStr != null){
                    // A price containing the fixed marker string hides the currency view and shows
                    // the marker in both price fields; any other price shows the currency view and
                    // the raw string.
                    if(activity.priceStr.contains("免费")){
                        holder.sprts_activity_item_price_yuan_tv.setVisibility(View.GONE);
                        holder.sprts_activity_item_price_tv.setText("免费");
                        holder.sprts_activity_item_old_price_tv.setText("免费");
                    }else{
                        holder.sprts_activity_item_price_yuan_tv.setVisibility(View.VISIBLE);
                        holder.sprts_activity_item_price_tv.setText(activity.priceStr);
                        holder.sprts_activity_item_old_price_tv.setText(activity.priceStr);
                    }
                }else{
                    // A null price hides the currency view and clears both price texts.
                    holder.sprts_activity_item_price_yuan_tv.setVisibility(View.GONE);
                    holder.sprts_activity_item_price_tv.setText("");
                    holder.sprts_activity_item_old_price_tv.setText("");
                }
                
                if(activity.title != null) holder.sprts_activity_item_title_tv.setText(activity.title);
                if(activity.venueName != null) holder.sprts_activity_item_address_tv.setText(activity.venueName);
                // Image choice: source 1 loads picUrl as is; other sources load a resized address
                // from picUrl with width and height passed through DensityUtil.dip2px. Without
                // picUrl, the project id image is used.
                if(activity.picUrl != null){
                    if(activity.source == 1){
                        imageLoader.displayImage(activity.picUrl, holder.sprts_activity_item_iv, options);
                    }else{
                        String url = ImageAddress.getCustomWidthAndHeightImageAddress(activity.picUrl, DensityUtil.dip2px(mContext, DensityUtil.dip2px(mContext, DamaiApplication.getScreenWidth()))
                                , DensityUtil.dip2px(mContext, DensityUtil.dip2px(mContext, 150.0F)), 1);
                        imageLoader.displayImage(url, holder.sprts_activity_item_iv, options);
                    }
                    
                }else{
                    // This fallback keeps a recycled row from showing the previous item's picture
                    // when picUrl is null.
                    imageLoader.displayImage(ImageAddress.getProjectIdImage(activity.projectId), holder.sprts_activity_item_iv, options);
                }
            }
        }
        
        return view;
    }

    /**
     * Caches the seven child views of one row so getView does not repeat findViewById on recycled
     * views.
     */
    static class ViewHolder {
        TextView sprts_activity_item_price_tv;
        TextView sprts_activity_item_address_tv;
        TextView sprts_activity_item_title_tv;
        TextView sprts_activity_item_old_price_tv;
        TextView sprts_activity_item_price_yuan_tv;
        TextView sprts_activity_item_time_tv;
        ImageView sprts_activity_item_iv;
    }
}
