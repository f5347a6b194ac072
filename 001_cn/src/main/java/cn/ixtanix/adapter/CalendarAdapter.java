/*
 * Turns project lists into one sectioned list whose date headers stay pinned in a
 * PinnedSectionListView. Each setData call can append a date header and then one entry per
 * project, and it keeps running counts of headers and projects across calls. getView binds either
 * a header row or a project card into the same inflated layout by switching which parts are
 * visible. getTitleView searches back for the header that governs a position and binds it as the
 * pinned title. setSummary wraps a summary text between two quote images.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.baseview.PinnedSectionListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>数据适配器</p>
 */
public class CalendarAdapter extends ArrayAdapter<CalendarDataItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Also used in getView: a row's position minus this count, compared against mProjectCount,
     * picks out the last project row.
     */
    private int mDayCount = 0; // 日期标题的数量
    private int mProjectCount = 0;
    private Context context = null;
    private int resource = 0;
    private LayoutInflater mInflater = null;
    /**
     * The last header row that getView bound.
     */
    private View mMonthView = null;
    /**
     * Passed back into getView as convertView, so the pinned title reuses one view across calls.
     */
    private View mTitleView = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Loaded on first use by setSummary and then shared by every adapter instance, since the
     * fields are static.
     */
    public static Drawable left_Summary;
    public static Drawable right_Summary;

    /**
     * The day must not be null, because setData calls day.equals on it; an empty day adds no
     * header.
     */
    public CalendarAdapter(Context context, int resource, String day, List<ProjectListItem> data) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.mInflater = LayoutInflater.from(context);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        setData(day, data);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The holder is stored under the R.id.tag_view key, so the separate R.id.tag_position tag
        // set below can sit on the same view.
        View view = convertView;
        CalendarDataItem item = getItem(position);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Headers and projects inflate the same layout, and the visibility switches below
            // decide which parts show.
            view = mInflater.inflate(resource, null);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.layout_project = (RelativeLayout) view.findViewById(R.id.layout_project);
            holder.layout_footer = (RelativeLayout) view.findViewById(R.id.bottom_view);
            holder.text_huaju = (TextView) view.findViewById(R.id.text_huaju);
            holder.iv_project_image = (ImageView) view.findViewById(R.id.iv_project_image);
            holder.tv_sales_status = (TextView) view.findViewById(R.id.tv_sales_status);
            holder.tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
            holder.tv_project_time = (TextView) view.findViewById(R.id.tv_project_time);
            holder.tv_project_site = (TextView) view.findViewById(R.id.tv_project_site);
            holder.tv_project_price = (TextView) view.findViewById(R.id.tv_project_price);
            holder.tv_reader_number = (TextView) view.findViewById(R.id.tv_reader_number);
            holder.tv_project_seat = (TextView) view.findViewById(R.id.tv_project_seat);
            holder.ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            holder.tv_project_comment = (TextView) view.findViewById(R.id.tv_project_comment);
            holder.iv_comment_line = view.findViewById(R.id.iv_comment_line);
            holder.tv_price_qi = (TextView) view.findViewById(R.id.tv_price_qi);
            view.setTag(R.id.tag_view, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.tag_view);
        }

        if (item.getType() == CalendarDataItem.MONTH) {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.layout_project.setVisibility(View.GONE);
            holder.layout_footer.setVisibility(View.GONE);
            String date = item.getObj().toString();
            holder.tv_date.setText(date);
            // Keeps the most recently bound header; getTitleView falls back to it when no header
            // precedes the position.
            mMonthView = view;
        } else {
            holder.tv_date.setVisibility(View.GONE);
            holder.layout_project.setVisibility(View.VISIBLE);
            holder.layout_footer.setVisibility(View.VISIBLE);
            // A project directly under a header gets no top margin, while the others get 23 px.
            // Fresh LayoutParams are built on every bind, so a recycled view does not keep its old
            // margins.
            if (position > 0 && getItem(position - 1).getType() == CalendarDataItem.MONTH) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.layout_project.getLayoutParams());
                lp.setMargins(12, 0, 12, 0);
                holder.layout_project.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.layout_project.getLayoutParams());
                lp.setMargins(12, 23, 12, 0);
                holder.layout_project.setLayoutParams(lp);
            }


            // Only the very last project row passes this test. For example, with 2 headers and 5
            // projects there are 7 rows; the last is at position 6, and 6 - 2 = 4 = 5 - 1.
            if (position - mDayCount == mProjectCount - 1) {
                holder.layout_footer.setVisibility(View.VISIBLE);
            } else {
                holder.layout_footer.setVisibility(View.GONE);
            }

            ProjectListItem projectEntity = (ProjectListItem) item.getObj();
            // Stores the header count that was current when the item was created, not the list
            // position.
            view.setTag(R.id.tag_position, item.getDayIndex());
            String url = ImageAddress.getProjectIdImage(projectEntity.i);
            holder.iv_project_image.setTag(url);
            imageLoader.displayImage(url, holder.iv_project_image, options);
            // The final character of priceName is dropped, so "380起" shows as "380", and the
            // separate tv_price_qi label is shown. A one-character priceName shows as empty.
            if (!TextUtils.isEmpty(projectEntity.priceName) && !"待定".equals(projectEntity.priceName)) {
                holder.tv_price_qi.setVisibility(View.VISIBLE);
                holder.tv_project_price.setText(projectEntity.priceName.substring(0, projectEntity.priceName.length() - 1));
                holder.tv_project_price.setTextSize(16);
            } else {
                holder.tv_project_price.setText("待定");
                holder.tv_price_qi.setVisibility(View.GONE);
                holder.tv_project_price.setTextSize(14);
            }
            if (projectEntity.showCity) {
                String name = "["+projectEntity.CityName+"]" + projectEntity.n;
                // The length + 2 covers the two brackets, so a two-character city name colors
                // characters 0 to 4.
                int index = projectEntity.CityName.length()+2;
                SpannableStringBuilder style=new SpannableStringBuilder(name);
                style.setSpan(new ForegroundColorSpan(0XFFE40B46),0,index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_project_name.setText(style);
            } else {
                holder.tv_project_name.setText(projectEntity.n);
            }
            holder.tv_reader_number.setText(projectEntity.openSum + "人浏览");
            holder.tv_project_time.setText("时间：" + projectEntity.t);
            if (TextUtils.isEmpty(projectEntity.VenName)) {
                holder.tv_project_site.setText("场馆：待定");
            } else {
                holder.tv_project_site.setText("场馆：" + projectEntity.VenName);
            }


            // A null result hides the status label.
            ProjectNameAndImageId p = ToolForListView.getProjectDetailStateDrawableId(projectEntity.s);
            if (p != null) {
                // mutate() lets the background color change on this row without affecting other
                // views that share the same drawable state.
                GradientDrawable bgShape = (GradientDrawable) holder.tv_sales_status.getBackground().mutate();
                bgShape.setColor(context.getResources().getColor(p.stateImageId));
                holder.tv_sales_status.setText(p.stateName);
                holder.tv_sales_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv_sales_status.setVisibility(View.GONE);
            }

            setSummary(holder.ll_comment, holder.tv_project_comment, projectEntity.Summary);

            if (projectEntity.IsXuanZuo == 1) {
                holder.tv_project_seat.setVisibility(View.VISIBLE);
            } else {
                holder.tv_project_seat.setVisibility(View.GONE);
            }
        }

        return view;
    }


    /**
     * Matches the two item types, MONTH = 0 and DAY = 1, which are the values getItemViewType
     * returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == CalendarDataItem.MONTH;
    }

    /**
     * Walks back from the position to the nearest header, stopping at index 0. For rows [H, P, P,
     * H, P], position 4 stops at 3. If index 0 is not a header, it returns mMonthView instead,
     * which stays null until getView binds a header.
     */
    @Override
    public View getTitleView(int position) {
        int i = position;
        while (i > 0 && getItem(i).getType() != CalendarDataItem.MONTH) {
            i--;
        }
        if (getItem(i).getType() == CalendarDataItem.MONTH) {
            // The parent is null, so the row is bound without a list parent.
            mTitleView = getView(i, mTitleView, null);
            return mTitleView;
        }
        return mMonthView;
    }


    /**
     * Appends to the list and never clears it. The header item gets dayIndex 0, and each project
     * gets the header count including this call's header. For example, a second call with a
     * non-empty day gives its projects dayIndex 2. The data must be non-null.
     */
    public void setData(String day, List<ProjectListItem> data) {
        if (!day.equals("")) {
            // Builds the label as the month and day, a tab, then whatever getDayOfWeek returns.
            String day_new = DateAndTimeUtil.fmtDate(day, "yyyy-MM-dd", "MM月dd日") + "\t";
            day_new = day_new + DateAndTimeUtil.getDayOfWeek(day, "yyyy-MM-dd");
            CalendarDataItem monthItem = new CalendarDataItem(CalendarDataItem.MONTH, day_new, 0);
            add(monthItem);
            mDayCount++;
        }
        mProjectCount += data.size();
        for (final ProjectListItem projectEntity : data) {
            final CalendarDataItem projectItem = new CalendarDataItem(CalendarDataItem.DAY, projectEntity, mDayCount);
            add(projectItem);
        }

    }

    /***
     * 显示简介，两端加上引号图片；简介为空时隐藏
     */
    public static void setSummary(View view, TextView tv, String summary) {
        if (!TextUtils.isEmpty(summary)) {
            view.setVisibility(View.VISIBLE);
            // The quote marks at the first and last positions are covered by image spans below,
            // and the two spaces pad the text after the opening image.
            String s = "『" + "  " + summary + "』";
            // ImageSpan draws with the drawable's bounds, so they are set to the intrinsic size
            // once, when the drawable is first loaded.
            if (left_Summary == null) {
                left_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_left);
                left_Summary.setBounds(0, 0, left_Summary.getIntrinsicWidth(), left_Summary.getIntrinsicHeight());
            }
            if (right_Summary == null) {
                right_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_right);
                right_Summary.setBounds(0, 0, right_Summary.getIntrinsicWidth(), right_Summary.getIntrinsicHeight());
            }
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            ImageSpan imageSpan = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
            style.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan2 = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
            style.setSpan(imageSpan2, s.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Holds one inflated row's child views so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public View top_line;
        public TextView tv_date;
        public RelativeLayout layout_project;
        public RelativeLayout layout_footer;
        public TextView text_huaju;
        public ImageView iv_project_image;
        public TextView tv_sales_status;
        public TextView tv_project_name;
        public TextView tv_project_time;
        public TextView tv_project_site;
        public TextView tv_project_price;
        public TextView tv_reader_number;
        public TextView tv_project_seat;
        public LinearLayout ll_comment;
        public TextView tv_project_comment;
        public View iv_comment_line;
        public TextView tv_price_qi;
        public View bottom_line;
        public View bottom_view;
    }

}
