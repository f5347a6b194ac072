/*
 * Binds each sports project item in a RecyclerView to one layout
 * (item_sports_native_project_list), filling in its title, price, time, venue, image, sale-state
 * badge, promotion tags, subtitle and seat-choice icon. The base MultiItemRecycleViewAdapter calls
 * convert for each bound row, and convert passes the row's position to setItemValues. Item
 * positions are offset by 2 throughout, so adapter position 2 is treated as the first data item. A
 * click listener, supplied through the constructor or setOnItemClickListener, is attached to each
 * row and receives that data index rather than the raw adapter position.
 */
package cn.ixtanix.sport.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.commonbusiness.model.ProjectNameAndImageId;
import cn.ixtanix.sport.R;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;
import cn.ixtanix.util.ImageCenterSpan;
import cn.ixtanix.util.LabelUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.List;

public class SportProjectListAdapter extends MultiItemRecycleViewAdapter<CategoryListItem> {
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener extends View.OnClickListener {
        @Override
        void onClick(View view);
    }

    /**
     * Both constructors give the base class a single layout and view type 0, so every row uses the
     * same layout; this one also stores the click listener.
     */
    public SportProjectListAdapter(Context context, List<CategoryListItem> list, OnItemClickListener onItemClickListener) {
        super(context, list, new MultiItemTypeSupport<CategoryListItem>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_sports_native_project_list;
            }

            @Override
            public int getItemViewType(int position, CategoryListItem categoryListItem) {
                return 0;
            }
        });
        this.context = context;
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Leaves mOnItemClickListener null, so rows get no click handler unless setOnItemClickListener
     * is called before they are bound.
     */
    public SportProjectListAdapter(Context context, List<CategoryListItem> list) {
        super(context, list, new MultiItemTypeSupport<CategoryListItem>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_sports_native_project_list;
            }

            @Override
            public int getItemViewType(int position, CategoryListItem categoryListItem) {
                return 0;
            }
        });
        this.context = context;
    }

    /**
     * Only replaces the base class's list reference and does not itself refresh any rows.
     */
    public void setData(List<CategoryListItem> list) {
        mDatas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper holder, CategoryListItem item) {
        setItemValues(holder, item, getPosition(holder));
    }
    /**
     * AdapterPosition is the raw holder position; subtracting 2 gives the data index used for the
     * divider checks and the click tag.
     */
    private void setItemValues(ViewHolderHelper holder, CategoryListItem item, int AdapterPosition) {
        holder.setVisible(R.id.ll_dingyue, false);

        // Shows the bottom line only on the last data item: with getSize() of 5, that is adapter
        // position 6, because 6 - 2 == 4.
        if (AdapterPosition - 2 == getSize() - 1) {
            holder.setVisible(R.id.bottom_line, true);
        } else {
            holder.setVisible(R.id.bottom_line, false);
        }

        // Hides the top separator on the first data item (adapter position 2) and shows it on
        // every later one.
        if (AdapterPosition - 2 == 0) {
            holder.setVisible(R.id.list_local_item_line_view, false);
        } else {
            holder.setVisible(R.id.list_local_item_line_view, true);
        }


        // When a city is shown, the title becomes "[city]name" with the bracketed part colored
        // red; postion is the end of that colored range.
        if (item.showCity) {
            int postion = 0;
            String name = item.n;
            if (item.CityName != null) {
                // The length plus 2 counts both brackets: CityName "BJ" gives "[BJ]name" and
                // postion 4, so the red span covers indexes 0 to 4.
                postion = item.CityName.length() + 2;
                name = "[" + item.CityName + "]" + name;
            }
            int start = 0;
            // A tag reserves two leading spaces for the label image, so the red range moves right
            // by 2. With "BJ" the title is "  [BJ]name", start 2 and postion 6. With no city,
            // start and postion are both 2 and the red span is empty.
            if (!TextUtils.isEmpty(item.showTag)) {
                name = "  " + name;
                start = 2;
                postion += 2;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            builder.setSpan(new ForegroundColorSpan(0xFFE40B46), start,
                    postion, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(item.showTag)) {
                int[] colors = new int[] {
                        0xFFFF8A00,
                        0xFFFF5400,
                        0xFFF41C5E
                };
                String tag = item.showTag;
                Bitmap bitmap = LabelUtil
                        .getLabel(context, colors,
                                new int[] { 3, 1, 3, 1 }, LayoutInflater
                                        .from(context),
                                tag, 8);
                ImageCenterSpan imgspan = new ImageCenterSpan(context, bitmap);
                // The label bitmap replaces only the first of the two reserved spaces; the second
                // space separates it from the text.
                builder.setSpan(imgspan, 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.tv_project_name, builder);
        } else {
            // Same title building without a city prefix or red span; only the optional tag image
            // is added.
            String name = item.n;
            if (!TextUtils.isEmpty(item.showTag)) {
                name = "  " + name;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            if (!TextUtils.isEmpty(item.showTag)) {
                int[] colors = new int[] { 0xFFFF8A00, 0xFFFF5400, 0xFFF41C5E };
                String tag = item.showTag;
                Bitmap bitmap = LabelUtil
                        .getLabel(context, colors,
                                new int[] { 3, 1, 3, 1 }, LayoutInflater
                                        .from(context),
                                tag, 8);
                ImageCenterSpan imgspan = new ImageCenterSpan(context, bitmap);
                builder.setSpan(imgspan, 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.tv_project_name, builder);
        }

        String priceTemp = TextFormatUtil.getTextFormat(mContext,R.string.damai_projectdetail_tbd);
        String priceUnit = mContext.getResources().getString(R.string.damai_cinemaorder_total_y);
        // The first two branches show the formatted placeholder at 16sp and hide tv_price_qi. The
        // placeholder is compared before priceName is trimmed, so a placeholder price is never
        // shortened.
        if (TextUtils.isEmpty(item.priceName) && TextUtils.isEmpty(item.p)) {
            holder.setText(R.id.tv_project_price, priceTemp);
            holder.setVisible(R.id.tv_price_qi, false);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_project_price);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else if (priceTemp.equals(item.priceName) || priceTemp.equals(item.p)) {
            holder.setText(R.id.tv_project_price, priceTemp);
            holder.setVisible(R.id.tv_price_qi, false);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_project_price);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else if (!TextUtils.isEmpty(item.priceName)) {
            holder.setVisible(R.id.tv_price_qi, true);
            holder.setText(R.id.tv_project_price, item.priceName.substring(0, item.priceName.length() - 1));
            TextView tvPrice = (TextView) holder.getView(R.id.tv_project_price);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        } else if (!TextUtils.isEmpty(item.p)) {
            // A p value that already ends with the currency unit hides tv_price_qi; otherwise
            // tv_price_qi is shown next to it.
            if (item.p.endsWith(priceUnit)) {
                holder.setVisible(R.id.tv_price_qi, false);
                holder.setText(R.id.tv_project_price, item.p);
            } else {
                holder.setVisible(R.id.tv_price_qi, true);
                holder.setText(R.id.tv_project_price, item.p);
            }
            TextView tvPrice = (TextView) holder.getView(R.id.tv_project_price);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        }

        holder.setText(R.id.tv_project_time, TextFormatUtil.getTextFormat(mContext,
                R.string.damai_orderdetailnew_time,item.t));
        // An empty venue name falls back to the same placeholder string used for prices, wrapped
        // in the venue format.
        if (TextUtils.isEmpty(item.VenName)) {
            holder.setText(R.id.tv_project_site,TextFormatUtil.getTextFormat(mContext,R.string.damai_search_venue_01,TextFormatUtil.getTextFormat(mContext,R.string.damai_projectdetail_tbd)));
        } else {
            holder.setText(R.id.tv_project_site, TextFormatUtil.getTextFormat(mContext,
                    R.string.damai_search_venue_01,"" + item.VenName));
        }
        holder.setImageUrl(R.id.iv_project_image, ImageAddress.getProjectIdImage(item.i));

        // The sale-state code is mapped to a label, background and text color; isAvailable() on
        // the result decides whether the badge is shown.
        ProjectNameAndImageId projectNameAndImageId = getCategoryItemState(item.s);
        if (projectNameAndImageId.isAvailable()) {
            holder.setText(R.id.tv_sales_status, projectNameAndImageId.stateName);
            holder.getView(R.id.tv_sales_status).setBackgroundDrawable(mContext.getResources().getDrawable(projectNameAndImageId.stateImageId));
            ((TextView) holder.getView(R.id.tv_sales_status)).setTextColor(mContext.getResources().getColor(projectNameAndImageId.stateTextId));
            holder.setVisible(R.id.tv_sales_status, true);
        } else {
            holder.setVisible(R.id.tv_sales_status, false);
        }

        LinearLayout labelContainer = (LinearLayout) holder.getView(R.id.disount_label_container);
        // Old tag views are cleared only when new tags exist. An empty or null list hides the
        // whole container instead, so leftover children from a reused row stay out of sight.
        if (item.promotionTags != null && item.promotionTags.size() != 0) {
            labelContainer.removeAllViews();
            for (String labelString : item.promotionTags) {
                // Each tag inflates its own small layout with no parent and is appended in list
                // order.
                LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.sport_project_tag_label_layout, null);
                TextView  tagTitle = (TextView) linearLayout.findViewById(R.id.sport_project_item_label);
                tagTitle.setText(labelString);
                labelContainer.addView(linearLayout);
            }
            labelContainer.setVisibility(View.VISIBLE);
        } else {
            labelContainer.setVisibility(View.GONE);
        }
        // buttom_margin is hidden in both branches; only the comment row's visibility depends on
        // whether subHead is empty.
        if (!TextUtils.isEmpty(item.subHead)) {
            holder.setVisible(R.id.buttom_margin, false);
            holder.setVisible(R.id.ll_comment, true);
            holder.setText(R.id.tv_project_comment, item.subHead);
        } else {
            holder.setVisible(R.id.buttom_margin, false);
            holder.setVisible(R.id.ll_comment, false);
        }



        if (item.IsXuanZuo == 1) {
            holder.setVisible(R.id.iv_choose_seat, true);
        } else {
            holder.setVisible(R.id.iv_choose_seat, false);
        }
        // The position stored with the click is the data index (AdapterPosition - 2), not the
        // adapter position.
        if (mOnItemClickListener != null) {
            holder.setOnClickListener(R.id.layout_project, AdapterPosition - 2, mOnItemClickListener);
        }
    }

    /**
     * Always returns a new object. Only codes 2, 3, 5, 7, 8 and 11 fill in a drawable, a text
     * color and a label; any other code leaves the fields at their defaults.
     */
    public ProjectNameAndImageId getCategoryItemState(int state) {
        ProjectNameAndImageId projectNameAndImageId = new ProjectNameAndImageId();
        switch (state) {
            case 2:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_99;
                projectNameAndImageId.stateTextId = R.color.search_sale_99;
                projectNameAndImageId.stateName = "待定";
                break;
            case 3:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_f1;
                projectNameAndImageId.stateTextId = R.color.search_sale_f1;
                projectNameAndImageId.stateName = "售票中";
                break;
            case 5:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_bo;
                projectNameAndImageId.stateTextId = R.color.search_sale_b0;
                projectNameAndImageId.stateName = "宣传中";
                break;
            case 7:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_ff;
                projectNameAndImageId.stateTextId = R.color.search_sale_ff;
                projectNameAndImageId.stateName = "预订中";
                break;
            case 8:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_70;
                projectNameAndImageId.stateTextId = R.color.search_sale_70;
                projectNameAndImageId.stateName = "预售中";
                break;
            case 11:
                projectNameAndImageId.stateImageId = R.drawable.bg_border_corner_e0;
                projectNameAndImageId.stateTextId = R.color.search_sale_e0;
                projectNameAndImageId.stateName = "退票中";
                break;
            default:
                break;
        }
        return projectNameAndImageId;


    }


}
