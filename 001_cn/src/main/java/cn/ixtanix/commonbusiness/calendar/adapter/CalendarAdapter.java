/*
 * Builds one flat list for a pinned-section list view, in which each date header row is followed
 * by the project rows of that day. setData appends one header item, unless the day string is
 * empty, and one DAY item per project, stamping each project with the running header count;
 * repeated calls append further days. getView binds both kinds of row from the same inflated
 * layout, switching between the date text and the project card. getTitleView rebinds the nearest
 * preceding header so the list can pin it. The two static summary drawables are created on the
 * first non-empty summary and shared by every instance.
 */
package cn.ixtanix.commonbusiness.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import cn.ixtanix.R;
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.model.ProjectListItem;

import java.util.List;

public class CalendarAdapter extends ArrayAdapter<CalendarDataItem> implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Number of header items added so far across all setData calls. Each project item stores the
     * value it had when the project was added, so the first day's projects get 1, or 0 if that
     * first call had an empty day.
     */
    private int mDayCount = 0;
    private int mProjectCount = 0;
    private Context context = null;
    private int resource = 0;
    private LayoutInflater mInflater = null;
    private View mMonthView = null;

    /**
     * context and mInflater must be assigned before setData runs, because setData reads context
     * for its format strings. The super call starts with an empty list, and setData then fills it
     * through add().
     */
    public CalendarAdapter(Context context, int resource, String day, List<ProjectListItem> projectList) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.mInflater = LayoutInflater.from(context);
        setData(day, projectList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CalendarDataItem item = getItem(position);
        ViewHolder holder;
        // Both row types share one layout resource, so a holder built here has every field,
        // whichever type the view is later reused for.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(resource, null);

            holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
            holder.layout_project = (RelativeLayout)convertView.findViewById(R.id.layout_project);
            holder.text_huaju = (TextView)convertView.findViewById(R.id.text_huaju);
            holder.iv_project_image = (ImageView)convertView.findViewById(R.id.iv_project_image);
            holder.tv_sales_status = (TextView)convertView.findViewById(R.id.tv_sales_status);
            holder.tv_project_name = (TextView)convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_time = (TextView)convertView.findViewById(R.id.tv_project_time);
            holder.tv_project_site = (TextView)convertView.findViewById(R.id.tv_project_site);
            holder.tv_project_price = (TextView)convertView.findViewById(R.id.tv_project_price);
            holder.tv_reader_number = (TextView)convertView.findViewById(R.id.tv_reader_number);
            holder.iv_choose_seat = (ImageView)convertView.findViewById(R.id.iv_choose_seat);
            holder.ll_comment = (LinearLayout)convertView.findViewById(R.id.ll_comment);
            holder.tv_project_comment = (TextView)convertView.findViewById(R.id.tv_project_comment);
            holder.tv_price_qi = (TextView)convertView.findViewById(R.id.tv_price_qi);
            holder.mLabelContainer = (LinearLayout)convertView.findViewById(R.id.disount_label_container);
            // The holder is stored under the R.id.tag_view key, so the plain tag slot and the
            // tag_position key stay free for other uses.
            convertView.setTag(R.id.tag_view, holder);
        } else {
            holder = (ViewHolder)convertView.getTag(R.id.tag_view);
        }
        // For MONTH items, obj is the formatted date string built in setData.
        if (item.getType() == CalendarDataItem.MONTH) {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.layout_project.setVisibility(View.GONE);

            String date = item.getObj().toString();
            holder.tv_date.setText(date);
            // Records whichever header was bound last.
            mMonthView = convertView;
        } else {
            holder.tv_date.setVisibility(View.GONE);
            holder.layout_project.setVisibility(View.VISIBLE);
            // A project directly under a header gets a top margin of 0, and every later project in
            // the day gets 23. The margins are raw values passed to setMargins. Copying the
            // current params keeps the view's width and height.
            if (position > 0 && getItem(position - 1).getType() == CalendarDataItem.MONTH) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.layout_project.getLayoutParams());
                lp.setMargins(12, 0, 12, 0);
                holder.layout_project.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.layout_project.getLayoutParams());
                lp.setMargins(12, 23, 12, 0);
                holder.layout_project.setLayoutParams(lp);
            }

            ProjectListItem projectEntity = (ProjectListItem)item.getObj();
            convertView.setTag(R.id.tag_position, item.getDayIndex());
            // The image folder is the project id divided by 100 as a long integer division. For
            // example, id 123456 gives folder 1234 and file 123456_n.jpg.
            String url =
                    "https://img.example/perform/project/" + projectEntity.i / 100L + "/" + projectEntity.i + "_n.jpg";

            // cancel the previous load of a recycled view before reusing it
            if (holder.iv_project_image.getTag() instanceof DMImageTicket) {
                ((DMImageTicket)holder.iv_project_image.getTag()).cancel();
            }
            holder.iv_project_image.setTag(url);
            DMImageTicket ticket =
                    DMImageLoader.instance().load(url).placeholder(R.drawable.damai_imagebg)
                            .error(R.drawable.damai_imagebg).into(holder.iv_project_image);
            // Keeping the ticket in the tag, in place of the url, lets the next bind of this
            // recycled view cancel this load through the check above, so a late image cannot land
            // in a different row.
            holder.iv_project_image.setTag(ticket);
            String projectdetail_tbd =
                    TextFormatUtil.getTextFormat(context, R.string.damai_projectdetail_tbd);
            // An empty price, or one equal to the to-be-determined text, shows that text at 14sp
            // with tv_price_qi hidden. Otherwise the last character of priceName is dropped and
            // the rest is shown at 16sp. For example, a 4-character priceName shows its first 3
            // characters.
            if (TextUtils.isEmpty(projectEntity.priceName) || projectdetail_tbd.equals(projectEntity.priceName)) {
                holder.tv_project_price.setText(projectdetail_tbd);
                holder.tv_price_qi.setVisibility(View.GONE);
                holder.tv_project_price.setTextSize(14);
            } else {
                holder.tv_price_qi.setVisibility(View.VISIBLE);
                holder.tv_project_price.setText(projectEntity.priceName.substring(0,
                        projectEntity.priceName.length() - 1));
                holder.tv_project_price.setTextSize(16);
            }

            if (projectEntity.showCity) {
                String name = "[" + projectEntity.CityName + "]" + projectEntity.n;
                // The colored span covers the city name plus its two brackets. For example, a
                // 4-letter city gives "[" + 4 + "]", so index 6 and characters 0 to 5 are tinted.
                int index = projectEntity.CityName.length() + 2;
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                style.setSpan(new ForegroundColorSpan(0xFFE40B46), 0, index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_project_name.setText(style);
            } else {
                holder.tv_project_name.setText(projectEntity.n);
            }
            String search_browse =
                    TextFormatUtil.getTextFormat(context, R.string.damai_search_browse);
            // The browse count is followed directly by the localized suffix, with no separator.
            holder.tv_reader_number.setText(projectEntity.openSum + search_browse);
            holder.tv_project_time.setText(TextFormatUtil.getTextFormat(context,
                    R.string.damai_orderdetailnew_time, projectEntity.t));
            // Without a venue name, the to-be-determined text is placed inside the same venue
            // format string.
            if (TextUtils.isEmpty(projectEntity.VenName)) {
                holder.tv_project_site.setText(TextFormatUtil.getTextFormat(context,
                        R.string.damai_search_venue_01, TextFormatUtil.getTextFormat(context,
                                R.string.damai_projectdetail_tbd)));
            } else {
                holder.tv_project_site.setText(TextFormatUtil.getTextFormat(context,
                        R.string.damai_search_venue_01, projectEntity.VenName));
            }
            // The sales status is hidden for every project row.
            holder.tv_sales_status.setVisibility(View.GONE);

            if (null == projectEntity.promotionTags || projectEntity.promotionTags.size() == 0) {
                holder.mLabelContainer.setVisibility(View.GONE);
            } else {
                // The container is cleared before tags are added, so a recycled row does not keep
                // the labels of the project it showed before.
                holder.mLabelContainer.removeAllViews();

                for (String tag:projectEntity.promotionTags) {
                    LinearLayout labelLayout = (LinearLayout) mInflater.inflate(R.layout.calendar_list_item_sale, null);
                    TextView labelView = (TextView) labelLayout.findViewById(R.id.item_label);
                    labelView.setText(tag);
                    holder.mLabelContainer.addView(labelLayout);
                }

                holder.mLabelContainer.setVisibility(View.VISIBLE);
            }
            setSummary(holder.ll_comment, holder.tv_project_comment, projectEntity.Summary);

            // 处理选座标识的显示
            if (projectEntity.IsXuanZuo == 1) {
                holder.iv_choose_seat.setVisibility(View.VISIBLE);
            } else {
                holder.iv_choose_seat.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding skips findViewById.
     */
    public class ViewHolder {

        public TextView tv_date;
        public RelativeLayout layout_project;
        public TextView text_huaju;
        public ImageView iv_project_image;
        public TextView tv_sales_status;
        public TextView tv_project_name;
        public TextView tv_project_time;
        public TextView tv_project_site;
        public TextView tv_project_price;
        public TextView tv_price_qi;
        public TextView tv_reader_number;
        public ImageView iv_choose_seat;
        public LinearLayout ll_comment;
        public TextView tv_project_comment;
        public LinearLayout mLabelContainer;
    }

    /**
     * getItemViewType returns the item type unchanged, so the types must stay within 0 and 1
     * (MONTH and DAY) to fit this count.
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
        // Only date headers are pinned.
        return viewType == CalendarDataItem.MONTH;
    }

    @Override
    public View getTitleView(int position) {
        // Binds a new view for the header of the section that contains position; null when no
        // header precedes it.
        for (int i = position; i >= 0; i--) {
            if (getItem(i).getType() == CalendarDataItem.MONTH) {
                // Passing a null convertView forces a fresh inflation. This call also sets
                // mMonthView to the returned view.
                return getView(i, null, null);
            }
        }
        return null;
    }

    /**
     * day must follow the yyyy-MM-dd pattern. The header reads as month, localized month suffix,
     * day, localized day suffix, then a tab and the weekday. An empty day adds only project rows,
     * which then belong to the previous header. A null day throws NullPointerException from
     * equals.
     */
    public void setData(String day, List<ProjectListItem> projectList) {
        if (!day.equals("")) {
            String day_new =
                    DateAndTimeUtil.fmtDate(
                            day,
                            "yyyy-MM-dd",
                            "MM" + TextFormatUtil.getTextFormat(context,
                                    R.string.damai_modifyuserdata_month) + "dd"
                                    + TextFormatUtil.getTextFormat(context,
                                            R.string.damai_modifyuserdata_day)) + "\t";
            day_new += DateAndTimeUtil.getDayOfWeek(day, "yyyy-MM-dd");
            CalendarDataItem monthItem = new CalendarDataItem(CalendarDataItem.MONTH, day_new, 0);
            add(monthItem);
            // The counter is incremented before the projects are added, so they carry the new
            // header's number.
            mDayCount++;
        }
        mProjectCount += projectList.size();
        for (ProjectListItem projectEntity : projectList) {
            CalendarDataItem projectItem =
                    new CalendarDataItem(CalendarDataItem.DAY, projectEntity, mDayCount);
            add(projectItem);
        }
    }

    /**
     * Wraps the summary in corner brackets with two leading spaces, then draws images over the
     * first and last characters. For example, "abc" becomes a 7-character string, with spans on 0
     * to 1 and 6 to 7. An empty or null summary hides the container view instead.
     */
    public static void setSummary(View view, TextView tv, String summary) {
        if (!TextUtils.isEmpty(summary)) {
            view.setVisibility(View.VISIBLE);
            summary = "『  " + summary + "』";
            // Bounds must be set before an ImageSpan can measure or draw the drawable. They are
            // set once, when the drawable is first loaded from the application resources.
            if (null == left_Summary) {
                left_Summary =
                        Globals.getApplication().getResources()
                                .getDrawable(R.drawable.c_description_left);
                left_Summary.setBounds(0, 0, left_Summary.getIntrinsicWidth(),
                        left_Summary.getIntrinsicHeight());
            }
            if (null == right_Summary) {
                right_Summary =
                        Globals.getApplication().getResources()
                                .getDrawable(R.drawable.c_description_right);
                right_Summary.setBounds(0, 0, right_Summary.getIntrinsicWidth(),
                        right_Summary.getIntrinsicHeight());
            }
            SpannableStringBuilder style = new SpannableStringBuilder(summary);
            ImageSpan span = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
            style.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ImageSpan span2 = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
            style.setSpan(span2, summary.length() - 1, summary.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so every adapter instance shares the same two drawable objects once they are loaded.
     */
    public static Drawable left_Summary;
    public static Drawable right_Summary;
}
