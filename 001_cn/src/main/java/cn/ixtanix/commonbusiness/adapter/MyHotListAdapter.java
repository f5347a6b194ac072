/*
 * Binds HotProject entries to the list_item row layout for project lists: image, name, time,
 * venue, price, view count, sales-status badge, summary quote, seat icon and type label. getView
 * recycles rows through a ViewHolder kept in the row tag and hands each non-null item to initView,
 * which fills every field. The four-argument getView wraps that and toggles the bottom divider for
 * the last row. setSummary is static and shares two lazily loaded quote-mark drawables across all
 * instances, and a second static helper maps numeric project states to a badge colour resource and
 * a label.
 */
package cn.ixtanix.commonbusiness.adapter;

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

import cn.ixtanix.R;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.ProjectNameAndImageId;

import java.util.List;

/**
 * 项目列表展示时
 */
public class MyHotListAdapter  extends BaseAdapter {
    protected Context mContext;
    /**
     * Raw list. getView casts each element to HotProject, so any other element type throws
     * ClassCastException when its row is drawn.
     */
    protected List mList;
    protected LayoutInflater mInflater;
    public MyHotListAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so code that needs a row's item must read it from mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Runs the plain getView first, since that is where the ViewHolder is created and stored in
     * the tag read next. Passing isLast true hides bottom_line and every other row shows it again;
     * without the else branch, a recycled last row would keep the divider hidden.
     */
    public View getView(int position, View convertView, ViewGroup parent, boolean isLast) {
        View view = getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (isLast) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder.text_huaju = (TextView) convertView.findViewById(R.id.text_huaju);
            holder.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
            holder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
            holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_time = (TextView) convertView.findViewById(R.id.tv_project_time);
            holder.tv_project_site = (TextView) convertView.findViewById(R.id.tv_project_site);
            holder.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
            holder.tv_reader_number = (TextView) convertView.findViewById(R.id.tv_reader_number);
            holder.tv_sales_status = (TextView) convertView.findViewById(R.id.tv_sales_status);
            holder.tv_project_seat = (TextView) convertView.findViewById(R.id.tv_project_seat);
            holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.tv_project_comment = (TextView) convertView.findViewById(R.id.tv_project_comment);
            holder.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
            holder.tv_price_qi = (TextView) convertView.findViewById(R.id.tv_price_qi);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the recycled row showing the previous item's data.
        if (mList != null && mList.size() > 0) {
            HotProject hotProject = (HotProject) mList.get(position);
            if (hotProject != null) {
                initView(holder, hotProject);
            }
        }
        return convertView;
    }

    public void initView(ViewHolder viewHolder, HotProject data) {
        //获取项目列表中的图片
        String url = ImageAddress.getProjectIdImage(data.ProjectID);
        //取消上一次未完成的图片加载
        if (viewHolder.iv_project_image.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) viewHolder.iv_project_image.getTag()).cancel();
        }
        // The tag briefly holds the URL string and then the ticket. Clearing the background and
        // bitmap first stops the recycled row from showing the old project's picture while the new
        // load starts.
        viewHolder.iv_project_image.setTag(url);
        viewHolder.iv_project_image.setBackgroundDrawable(null);
        viewHolder.iv_project_image.setImageBitmap(null);
        //加载图片
        DMImageTicket ticket = DMImageLoader.instance().load(url)
                .placeholder(R.drawable.damai_imagebg)
                .error(R.drawable.damai_imagebg)
                .into(viewHolder.iv_project_image);
        // Stored so the next bind of this row can cancel this load at the cancel step above.
        viewHolder.iv_project_image.setTag(ticket);

        //获取项目列表中的其他元素

        String projectdetail_tbd = TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd);

        // A non-empty price that differs from the to-be-determined text is shown with its last
        // character dropped and the separate tv_price_qi suffix visible. For example, a
        // five-character priceName shows its first four, and a one-character priceName leaves the
        // price text empty. Otherwise the to-be-determined text fills the price at the smaller
        // size 14 and the suffix is hidden.
        if (!TextUtils.isEmpty(data.priceName) && !projectdetail_tbd.equals(data.priceName)) {
            viewHolder.tv_price_qi.setVisibility(View.VISIBLE);
            viewHolder.tv_project_price.setText(data.priceName.substring(0, data.priceName.length() - 1));
            viewHolder.tv_project_price.setTextSize(16);
        } else{
            viewHolder.tv_project_price.setText(projectdetail_tbd);
            viewHolder.tv_price_qi.setVisibility(View.GONE);
            viewHolder.tv_project_price.setTextSize(14);
        }


        viewHolder.tv_project_name.setText(data.Name);
        if (!TextUtils.isEmpty(data.openSum + "")) {
            String search_browse = TextFormatUtil.getTextFormat(mContext, R.string.damai_search_browse);
            viewHolder.tv_reader_number.setText(data.openSum + search_browse);
        }
        viewHolder.tv_project_time.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_orderdetailnew_time, data.ShowTime));
        // An empty or null venue name falls back to the same to-be-determined text, wrapped in the
        // venue format string.
        if (TextUtils.isEmpty(data.VenName)) {
            viewHolder.tv_project_site.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_search_venue_01, TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd)));
        } else {
            viewHolder.tv_project_site.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_search_venue_01, data.VenName + ""));
        }

        // A null result from the status lookup hides the badge; otherwise its colour and label
        // come from the returned pair.
        ProjectNameAndImageId p = DamaiListViewUtil.getProjectDetailStateDrawableId(data.SiteStatus);

        if (p != null) {
            // mutate() gives this row's background its own state, so setting the colour does not
            // repaint the badges of other rows sharing the same drawable. The background must be a
            // GradientDrawable or the cast fails.
            GradientDrawable bgShape = (GradientDrawable) viewHolder.tv_sales_status.getBackground().mutate();
            bgShape.setColor(mContext.getResources().getColor(p.stateImageId));
            viewHolder.tv_sales_status.setText(p.stateName);
            viewHolder.tv_sales_status.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_sales_status.setVisibility(View.GONE);
        }

        setSummary(viewHolder.ll_comment,
                viewHolder.tv_project_comment, data.Summary);
        // Only the value 1 shows the seat icon; any other value hides it.
        if (data.IsXuanZuo == 1) {
            viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_project_seat.setVisibility(View.GONE);
        }
        // 显示项目项目类型
        if (!TextUtils.isEmpty(data.typeName)) {
            viewHolder.text_huaju.setVisibility(View.VISIBLE);
            viewHolder.text_huaju.setText(data.typeName);
        } else {
            viewHolder.text_huaju.setVisibility(View.GONE);
        }
    }

    private int getProjectStateDrawableIdByProjectStateId(int siteStatus) {
        return 0;
    }

    public static Drawable left_Summary;
    public static Drawable right_Summary;

    /**
     * Shows the quote area only for a non-empty summary and hides it otherwise. The text is built
     * as opening mark, two spaces, summary, closing mark, and image spans then cover the first and
     * last characters with the quote drawables. For summary "ab" the string has length 6, so the
     * spans cover 0..1 and 5..6.
     */
    public static void setSummary(View view, TextView tv, String summary) {
        if (!TextUtils.isEmpty(summary)) {
            view.setVisibility(View.VISIBLE);
            String s = "\u300e  " +summary+ "\u300f";
            // Loaded once from the application resources and cached in the static fields, with
            // bounds set to the intrinsic size because ImageSpan draws a drawable at its bounds.
            // All adapters and rows reuse these two objects.
            if (left_Summary == null) {
                left_Summary = Globals.getApplication().getResources()
                        .getDrawable(R.drawable.c_description_left);
                left_Summary.setBounds(0, 0,
                        left_Summary.getIntrinsicWidth(), left_Summary.getIntrinsicHeight());
            }
            if (right_Summary == null) {
                right_Summary = Globals.getApplication().getResources()
                        .getDrawable(R.drawable.c_description_right);
                right_Summary.setBounds(0, 0,
                        right_Summary.getIntrinsicWidth(), right_Summary.getIntrinsicHeight());
            }
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            ImageSpan imageSpan = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
            style.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan2 = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
            style.setSpan(imageSpan2, s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder {
        public ImageView iv_project_image;  //项目图片
        public ImageView iv_project_status; //项目状态
        public TextView tv_project_name;    //项目名字
        public TextView tv_project_time;    //项目时间
        public TextView tv_project_site;    //项目场地
        public TextView tv_project_price;   //项目价格
        public TextView tv_reader_number;   //浏览人数
        public TextView tv_sales_status;    //项目门票状态
        public LinearLayout ll_comment; //项目评论区域
        public TextView tv_project_comment; //项目评论内容
        public View iv_comment_line;    //项目评论指示线
        public TextView tv_price_qi;    //价格后的"起"字
        public View bottom_line;    //底部分割区域

        public TextView tv_project_seat;    //阶梯座位图标(当选座的时候显示的阶梯座位图标)
        public TextView text_huaju; // 项目类型
    }


    /**
     * 获得项目状态对应的文字，背景颜色图片的ID
     *
     * @param projectState 根据项目状态（OpenStatus）
     *                     Integer 2、待订；3、售票中；4、已下架；5、宣传中；7、预订中；8、预售中；10、测试；11 退票中
     * @return 项目状态文字，背景颜色Id集合
     */
    public static ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId2(int projectState) {
        // Each listed state fills both fields. Any other value still returns the new object, with
        // its fields left as ProjectNameAndImageId initialises them, so the result is never null.
        ProjectNameAndImageId p = new ProjectNameAndImageId();
        switch (projectState) {
            case 2:
                p.stateImageId = R.drawable.shape_status_daiding;
                p.stateName = "待定";
                break;
            case 3:
                p.stateImageId = R.drawable.shape_status_xiaoshouzhong;
                p.stateName = "售票中";
                break;
            case 4:
                p.stateImageId = R.drawable.shape_status_yixiajia;
                p.stateName = "已下架";
                break;
            case 5:
                p.stateImageId = R.drawable.shape_status_xuanchuanzhong;
                p.stateName = "宣传中";
                break;
            case 7:
                p.stateImageId = R.drawable.shape_status_yudingzhong;
                p.stateName = "预订中";
                break;
            case 8:
                p.stateImageId = R.drawable.shape_status_yushouzhong;
                p.stateName = "预售中";
                break;
            case 10:
                p.stateImageId = R.drawable.shape_status_ceshi;
                p.stateName = "测试";
                break;
            case 11:
                p.stateImageId = R.drawable.shape_status_tuipiaozhong;
                p.stateName = "退票中";
                break;
        }

        return p;
    }

}
