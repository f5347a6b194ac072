/*
 * Binds HotProject rows to list_item views for a ListView, reusing rows through a ViewHolder kept
 * in each view's tag. getView inflates or reuses a row and passes it to initView. initView loads
 * the project picture from a URL derived from the id and sets the price, views, time, venue, sale
 * state, seat and type labels. It calls setSummary for the quoted summary. The two quote drawables
 * are static, so every adapter and row shares them; the overload with isLast also shows or hides
 * the row's bottom line.
 */
package cn.ixtanix.topic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.trade.R;

import java.util.List;

public class MyHotListAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * The raw list of HotProject. The adapter reads it directly, so callers change it in place and
     * then call notifyDataSetChanged.
     */
    protected List mList;
    protected LayoutInflater mInflater;
    /**
     * Loaded once from application resources by setSummary and then reused.
     */
    public static Drawable left_Summary;
    public static Drawable right_Summary;

    public MyHotListAdapter(Context context, List list) {
        mContext = context;
        mList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    @Override
    public Object getItem(int position) {


        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 同 getView，另按是否为最后一项切换下划线
     *
     * @param isLast     ：为最后一项时隐藏下划线
     */
    public View getView(int position, View converView, ViewGroup parent, boolean isLast) {
        // Relies on the tag set by the three-argument getView, so the holder is already attached
        // here.
        View v = this.getView(position, converView, parent);
        ViewHolder holder = (ViewHolder) v.getTag();
        if (isLast) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // New rows look up each child once and store it in a holder; recycled rows take the holder
        // from the tag. Because rows are reused, initView must reset every field that can differ
        // between projects.
        if (converView == null) {
            holder = new ViewHolder();
            converView = mInflater.inflate(R.layout.list_item, null);
            holder.text_huaju = (TextView) converView.findViewById(R.id.text_huaju);
            holder.iv_project_image = (ImageView) converView.findViewById(R.id.iv_project_image);
            holder.iv_project_status = (ImageView) converView.findViewById(R.id.iv_project_status);
            holder.tv_project_name = (TextView) converView.findViewById(R.id.tv_project_name);
            holder.tv_project_time = (TextView) converView.findViewById(R.id.tv_project_time);
            holder.tv_project_site = (TextView) converView.findViewById(R.id.tv_project_site);
            holder.tv_project_price = (TextView) converView.findViewById(R.id.tv_project_price);
            holder.tv_reader_number = (TextView) converView.findViewById(R.id.tv_reader_number);
            holder.tv_sales_status = (TextView) converView.findViewById(R.id.tv_sales_status);
            holder.tv_project_seat = (TextView) converView.findViewById(R.id.tv_project_seat);
            holder.ll_comment = (LinearLayout) converView.findViewById(R.id.ll_comment);
            holder.tv_project_comment = (TextView) converView.findViewById(R.id.tv_project_comment);
            holder.iv_comment_line = converView.findViewById(R.id.iv_comment_line);
            holder.tv_price_qi = (TextView) converView.findViewById(R.id.tv_price_qi);
            holder.bottom_line = converView.findViewById(R.id.bottom_line);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Null items are skipped, which leaves a recycled row showing its previous content.
        if (mList != null && mList.size() > 0) {
            HotProject data = (HotProject) mList.get(position);
            if (data != null) {
                initView(holder, data);
            }
        }
        return converView;
    }

    private String getProjectIdImage(long projectid) {
        // Integer division by 100 picks the folder: id 123456 gives folder 1234 and file
        // 123456_n.jpg.
        return "https://oss.ticketsite.example/perform/project/" + projectid / 100 + "/" + projectid + "_n.jpg";
    }

    public void initView(ViewHolder viewHolder, HotProject data) {
        String imageUrl = getProjectIdImage(data.ProjectID);
        // Clears the recycled view and cancels its previous load, so a slow earlier load cannot
        // paint another project's picture into this row.
        viewHolder.iv_project_image.setBackgroundDrawable(null);
        viewHolder.iv_project_image.setImageBitmap(null);
        if (viewHolder.iv_project_image.getTag() instanceof DMImageTicket) {
            DMImageTicket dmImageTicket = (DMImageTicket) viewHolder.iv_project_image.getTag();
            dmImageTicket.cancel();
        }
        // The URL tag is replaced right after by the ticket, and the ticket is what the next bind
        // cancels.
        viewHolder.iv_project_image.setTag(imageUrl);
        DMImageTicket ticket = DMImageLoader.instance().load(imageUrl).placeholder(R.drawable.damai_imagebg).error(R.drawable.damai_imagebg).into(viewHolder.iv_project_image);
        viewHolder.iv_project_image.setTag(ticket);
        String projectdetail_tbd = TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd);
        // An empty price, or one equal to the placeholder text, shows the placeholder at size 14
        // without the suffix view. Otherwise the last character is dropped and the suffix view
        // shown, so a five-character priceName shows its first four characters at size 16.
        if (TextUtils.isEmpty(data.priceName) || projectdetail_tbd.equals(data.priceName)) {
            viewHolder.tv_project_price.setText(projectdetail_tbd);
            viewHolder.tv_price_qi.setVisibility(View.GONE);
            viewHolder.tv_project_price.setTextSize(14);
        } else {
            viewHolder.tv_price_qi.setVisibility(View.VISIBLE);
            viewHolder.tv_project_price.setText(data.priceName.substring(0, data.priceName.length() - 1));
            viewHolder.tv_project_price.setTextSize(16);
        }

        viewHolder.tv_project_name.setText(data.Name);
        if (!TextUtils.isEmpty(String.valueOf(data.openSum))) {
            String search_browse = TextFormatUtil.getTextFormat(mContext, R.string.damai_search_browse);
            viewHolder.tv_reader_number.setText(data.openSum + search_browse);
        }
        viewHolder.tv_project_time.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_orderdetailnew_time, data.ShowTime));
        if (TextUtils.isEmpty(data.VenName)) {
            String mAreaInfo = TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd);
            viewHolder.tv_project_site.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_search_venue_01, mAreaInfo));
        } else {
            viewHolder.tv_project_site.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_search_venue_01, data.VenName + ""));
        }

        // ProjectState
        ProjectNameAndImageId stateDrawable = DamaiListViewUtil.getProjectDetailStateDrawableId(data.SiteStatus);
        // A null state hides the badge; otherwise the badge's shape background is tinted.
        if (stateDrawable != null) {
            // mutate gives this row its own drawable state; without it the colour set here would
            // also apply to other views sharing the same background resource.
            GradientDrawable drawable = (GradientDrawable) viewHolder.tv_sales_status.getBackground().mutate();
            drawable.setColor(mContext.getResources().getColor(stateDrawable.stateImageId));
            viewHolder.tv_sales_status.setText(stateDrawable.stateName);
            viewHolder.tv_sales_status.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_sales_status.setVisibility(View.GONE);
        }
        setSummary(viewHolder.ll_comment, viewHolder.tv_project_comment, data.Summary);
        // Only the value 1 shows the seat label.
        if (data.IsXuanZuo == 1) {
            viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_project_seat.setVisibility(View.GONE);
        }

        //是否显示话剧类型的小类别
        if (!TextUtils.isEmpty(data.typeName)) {
            viewHolder.text_huaju.setVisibility(View.VISIBLE);
            viewHolder.text_huaju.setText(data.typeName);
        } else {
            viewHolder.text_huaju.setVisibility(View.GONE);
        }
    }

    private int getProjectStateDrawableIdByProjectStateId(int state) {

        return 0;
    }


    public static void setSummary(View summary, TextView t, String source) {
        // An empty or null source hides the whole summary container.
        if (!TextUtils.isEmpty(source)) {
            summary.setVisibility(View.VISIBLE);
            // Wraps the text in corner brackets, with two spaces after the first. The first and
            // last characters are then covered by the quote images.
            String s = "『  " + source + "』";
            if (left_Summary == null) {
                left_Summary = Globals.getApplication().getResources().getDrawable(R.drawable.c_description_left);
                // ImageSpan needs bounds set to draw the drawable, here at its intrinsic size.
                left_Summary.setBounds(0, 0, left_Summary.getIntrinsicWidth(), left_Summary.getIntrinsicHeight());
            }
            if (right_Summary == null) {
                right_Summary = Globals.getApplication().getResources().getDrawable(R.drawable.c_description_right);
                right_Summary.setBounds(0, 0, right_Summary.getIntrinsicWidth(), right_Summary.getIntrinsicHeight());
            }
            // replace the first and last characters with the quote images
            SpannableStringBuilder sb = new SpannableStringBuilder(s);
            ImageSpan span = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
            sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan spanright = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
            // The right span covers only the final character, from s.length() - 1 to s.length().
            sb.setSpan(spanright, s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(sb);
        } else {
            summary.setVisibility(View.GONE);
        }
    }


    /**
     * Holds one row's child views, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public ImageView iv_project_image;
        public ImageView iv_project_status;
        public TextView tv_project_name;
        public TextView tv_project_time;
        public TextView tv_project_site;
        public TextView tv_project_price;
        public TextView tv_reader_number;
        public TextView tv_sales_status;
        public TextView tv_project_seat;
        public LinearLayout ll_comment;
        public TextView tv_project_comment;
        public View iv_comment_line;
        public View bottom_line;
        public TextView text_huaju;
        public TextView tv_price_qi;
    }
}
