/*
 * Adapts a list of ProjectListItem records to rows of an adapter view. getView inflates the
 * list_item layout once per recycled row and caches the row's child views in a ViewHolder stored
 * as the row's tag. It then passes the holder and the item at that position to initView. initView
 * loads the project image, formats the price, name, venue, time and view count, tints the
 * sales-status badge, and shows or hides the seat marker and summary. setSummary is static and
 * keeps its two quote drawables in static fields shared by every adapter instance, and a static
 * lookup maps a project state id to a drawable resource.
 */
package cn.ixtanix.commonbusiness.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.ProjectNameAndImageId;

import java.util.List;

public class MyListAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Raw list that getView casts element by element to ProjectListItem, so any other element type
     * throws a ClassCastException there; it may be null, which getCount treats as zero rows.
     */
    protected List mList;

    public MyListAdapter(Context context, List array) {
        mContext = context;
        mList = array;
        // The inflater comes from the context's system service and is reused for every new row.
        mInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the view never asks getView for a position in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? 0 : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHoder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // children are looked up once; later binds of that row then skip findViewById.
        if (convertView == null) {
            vHoder = new ViewHolder();
            // The row is inflated with a null parent, so the inflater does not apply layout params
            // from the list_item root.
            convertView = mInflater.inflate(R.layout.list_item, null);

            vHoder.text_huaju = (TextView) convertView.findViewById(R.id.text_huaju);
            vHoder.iv_project_image = (ImageView) convertView
                    .findViewById(R.id.iv_project_image);
            vHoder.iv_project_status = (ImageView) convertView
                    .findViewById(R.id.iv_project_status);
            vHoder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            vHoder.tv_project_time = (TextView) convertView.findViewById(R.id.tv_project_time);
            vHoder.tv_project_site = (TextView) convertView.findViewById(R.id.tv_project_site);
            vHoder.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
            vHoder.tv_reader_number = (TextView) convertView.findViewById(R.id.tv_reader_number);
            vHoder.tv_project_seat = (TextView) convertView.findViewById(R.id.tv_project_seat);
            vHoder.tv_sales_status = (TextView) convertView.findViewById(R.id.tv_sales_status);
            vHoder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            vHoder.tv_project_comment = (TextView) convertView
                    .findViewById(R.id.tv_project_comment);
            vHoder.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
            vHoder.tv_price_qi = (TextView) convertView.findViewById(R.id.tv_price_qi);
            // The holder is stored as the row's tag, and the else branch relies on every recycled
            // view carrying one.
            convertView.setTag(vHoder);
        } else {
            vHoder = (ViewHolder) convertView.getTag();
        }
        // A null item skips binding and leaves the row's views as they were.
        if (mList != null && mList.size() > 0) {
            ProjectListItem data = (ProjectListItem) mList.get(position);
            if (data != null) {
                initView(vHoder, data);
            }
        }
        return convertView;
    }

    public void initView(ViewHolder holder, ProjectListItem data) {
        String url = ImageAddress.getProjectIdImage(data.i);
        // A recycled row may still have an image request running for its previous item; cancelling
        // that ticket keeps the old picture from landing in this row.
        if (holder.iv_project_image.getTag() instanceof DMImageTicket) {
            DMImageTicket ticket = (DMImageTicket) holder.iv_project_image.getTag();
            ticket.cancel();
        }
        holder.iv_project_image.setTag(url);
        holder.iv_project_image.setTag(url);
        // Clearing the background and the bitmap first keeps the previous item's picture from
        // showing before the placeholder applies.
        holder.iv_project_image.setBackgroundDrawable(null);
        holder.iv_project_image.setImageBitmap(null);
        DMImageTicket ticket = DMImageLoader.instance()
                .load(url)
                .placeholder(R.drawable.damai_imagebg)
                .error(R.drawable.damai_imagebg)
                .into(holder.iv_project_image);
        // The ticket replaces the URL as the tag, so the next bind of this row can find it and
        // cancel it.
        holder.iv_project_image.setTag(ticket);
        final String tbd = TextFormatUtil.getTextFormat(mContext,
                R.string.damai_projectdetail_tbd);
        // A real price is shown without its last character, so a six-character priceName displays
        // its first five, with tv_price_qi visible at size 16. An empty or TBD price shows the TBD
        // text at size 14 with tv_price_qi hidden.
        if (!TextUtils.isEmpty(data.priceName) && !tbd.equals(data.priceName)) {
            holder.tv_price_qi.setVisibility(View.VISIBLE);
            holder.tv_project_price.setText(
                    data.priceName.substring(0, data.priceName.length() - 1));
            holder.tv_project_price.setTextSize(16);
        } else {
            holder.tv_project_price.setText(tbd);
            holder.tv_price_qi.setVisibility(View.GONE);
            holder.tv_project_price.setTextSize(14);
        }
        // With showCity set, the name becomes "[" + CityName + "]" + name and the prefix is
        // coloured. For example, CityName "AB" gives cityStartPos 4, so the span covers "[AB]".
        // Without a CityName the span runs from 0 to 0, leaving nothing to colour.
        if (data.showCity) {
            String name = data.n;
            int cityStartPos = 0;
            if (data.CityName != null) {
                cityStartPos = data.CityName.length() + 2;
                name = "[" + data.CityName + "]" + name;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            style.setSpan(new ForegroundColorSpan(0xffe40b46), 0, cityStartPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_project_name.setText(style);
        } else {
            holder.tv_project_name.setText(data.n);
        }
        String search_browse = TextFormatUtil.getTextFormat(mContext,
                R.string.damai_search_browse);
        holder.tv_reader_number.setText(data.openSum + search_browse);
        holder.tv_project_time.setText(TextFormatUtil.getTextFormat(
                mContext, R.string.damai_orderdetailnew_time,
                data.t));
        // A missing venue still goes through the venue format string, with the TBD text as its
        // argument.
        if (TextUtils.isEmpty(data.VenName)) {
            holder.tv_project_site.setText(TextFormatUtil.getTextFormat(
                    mContext, R.string.damai_search_venue_01,
                    TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd)));
        } else {
            holder.tv_project_site.setText(TextFormatUtil.getTextFormat(
                    mContext, R.string.damai_search_venue_01,
                    "" + data.VenName));
        }
        // DamaiListViewUtil maps the state value to a colour resource and a label for the badge.
        ProjectNameAndImageId itemBg = DamaiListViewUtil.
                getProjectDetailStateDrawableId(data.s);
        // mutate() gives this row's badge its own drawable state, so setting the colour does not
        // change other rows sharing the same background. The background must be a GradientDrawable
        // or the cast fails.
        GradientDrawable bgShape = (GradientDrawable) holder.
                tv_sales_status.getBackground().mutate();
        bgShape.setColor(mContext.getResources().getColor(itemBg.stateImageId));
        holder.tv_sales_status.setText(itemBg.stateName);
        setSummary(holder.ll_comment, holder.tv_project_comment, data.Summary, mContext);
        // Only an IsXuanZuo of 1 shows the seat marker; any other value hides it, which also
        // resets a recycled row.
        if (data.IsXuanZuo == 1) {
            holder.tv_project_seat.setVisibility(View.VISIBLE);
        } else {
            holder.tv_project_seat.setVisibility(View.GONE);
        }
    }

    /**
     * Caches one row's child views; one is created per inflated row and kept as that row's tag.
     */
    public class ViewHolder {
        public TextView text_huaju;
        public ImageView iv_project_image;
        public ImageView iv_project_status;
        public TextView tv_project_name;
        public TextView tv_project_time;
        public TextView tv_project_site;
        public TextView tv_reader_number;
        public TextView tv_project_price;
        public TextView tv_project_seat;
        public TextView tv_sales_status;
        public LinearLayout ll_comment;
        public TextView tv_project_comment;
        public View iv_comment_line;
        public TextView tv_price_qi;
    }

    /**
     * Quote images shared by every setSummary call; they are loaded on first use from whichever
     * context is passed then, and kept in these static fields.
     */
    public static Drawable left_Summary;
    public static Drawable right_Summary;

    /**
     * Shows the summary between two quote images in tv_project_comment, or hides the container
     * when the summary is null or empty.
     */
    public static void setSummary(View container, final TextView tv_project_comment,
                                  final String summary, Context context) {
        if (!TextUtils.isEmpty(summary)) {
            container.setVisibility(View.VISIBLE);
            // The first and last characters are placeholders under the image spans; for example,
            // summary "ab" gives a six-character string with spans at [0,1) and [5,6).
            String s = "\u300e  " + summary + "\u300f";
            if (left_Summary == null) {
                left_Summary = context.getResources().getDrawable(R.drawable.c_description_left);
                // ImageSpan draws using the drawable's bounds, so the bounds are set to the
                // intrinsic size once, here.
                left_Summary.setBounds(0, 0, left_Summary
                        .getIntrinsicWidth(), left_Summary.getIntrinsicHeight());
            }
            if (right_Summary == null) {
                right_Summary = context.getResources().getDrawable(R.drawable.c_description_right);
                right_Summary.setBounds(0, 0, right_Summary
                        .getIntrinsicWidth(), right_Summary.getIntrinsicHeight());
            }
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            // the opening and closing brackets are replaced by quote images
            ImageSpan imageStart = new ImageSpan(left_Summary,
                    ImageSpan.ALIGN_BOTTOM);
            style.setSpan(imageStart, 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageEnd = new ImageSpan(right_Summary,
                    ImageSpan.ALIGN_BOTTOM);
            style.setSpan(imageEnd, s.length() - 1,
                    s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_project_comment.setText(style);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 根据项目状态ID 返回项目状态的图片ID
     *
     * @param projectsID 项目状态ID
     * @return projects Drawable id
     */
    public static int getProjectStateDrawableIdByProjectStateId(int projectsID) {
        ProjectNameAndImageId info = new ProjectNameAndImageId();
        // Ids other than 2, 3, 4, 5, 7, 8, 10 and 11 match no case and return whatever
        // stateImageId a new ProjectNameAndImageId holds; stateName is set but not returned.
        switch (projectsID) {
            case 2:
                info.stateImageId = R.drawable.state_pending_icon;
                info.stateName = "待定";
                break;
            case 3:
                info.stateImageId = R.drawable.state_sell_icon;
                info.stateName = "售票中";
                break;
            case 4:
                info.stateImageId = R.drawable.state_shelf_icon;
                info.stateName = "已下架";
                break;
            case 5:
                info.stateImageId = R.drawable.state_propaganda_icon;
                info.stateName = "宣传中";
                break;
            case 7:
                info.stateImageId = R.drawable.state_sale_icon;
                info.stateName = "预订中";
                break;
            case 8:
                info.stateImageId = R.drawable.state_sale_of_icon;
                info.stateName = "预售中";
                break;
            case 10:
                info.stateImageId = R.drawable.state_test_icon;
                info.stateName = "测试";
                break;
            case 11:
                info.stateImageId = R.drawable.state_refund_icon;
                info.stateName = "退票中";
                break;
        }
        return info.stateImageId;
    }
}
