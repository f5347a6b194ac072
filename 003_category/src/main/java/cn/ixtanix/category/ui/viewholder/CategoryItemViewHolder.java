/*
 * Binds one project row: cover image, name, show time with venue, a line of label chips, the price
 * and an optional collapsible description. handleView passes the project and a current-city flag
 * to setItem, which sets every view on each bind so a recycled row carries nothing over.
 * loadSaleDView rebuilds the chips. Two localized strings, read once in the constructor, fill in
 * for a missing venue and price. They also mark a price string that holds no real price.
 */
package cn.ixtanix.category.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.baseview.ExpandableView;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.bean.CategoryProject;
import cn.ixtanix.category.helper.CategoryHelperUtil;
import cn.ixtanix.uikit.view.RoundImageView;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

public class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private LayoutInflater mInflater;
    private RoundImageView mImage;
    private TextView mNameTv;
    private TextView mTimeAndAddressTv;
    private FlowLayout mContainLayout;
    private TextView mProjectPriceTv;
    private TextView mPriceTv;
    private String mDetermined;
    private String mPriceDetermined;
    private ExpandableView mDesc;
    private View mBottomLine;

    public CategoryItemViewHolder(Context context, LayoutInflater inflater) {
        // The row is inflated without a parent and then given full-width, wrap-height params.
        super(inflater.inflate(R.layout.category_list_project, null));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        this.mContext = context;
        this.mInflater = inflater;
        // Both strings come from the application's resources at the moment the holder is built.
        mDetermined = TextFormatUtil.getTextFormat(DamaiApplication.getInstance(), R.string.damai_projectdetail_tbd);
        mPriceDetermined = TextFormatUtil.getTextFormat(DamaiApplication.getInstance(), R.string.damai_search_prize);

        initView(itemView);

    }

    private void initView(View itemView) {
        mImage = (RoundImageView) itemView.findViewById(R.id.iv_project_image);
        mNameTv = (TextView) itemView.findViewById(R.id.tv_project_name);
        mTimeAndAddressTv = (TextView) itemView.findViewById(R.id.tv_project_time_address);
        mPriceTv = (TextView) itemView.findViewById(R.id.tv_price_qi);
        mProjectPriceTv = (TextView) itemView.findViewById(R.id.tv_project_price);
        mContainLayout = (FlowLayout) itemView.findViewById(R.id.fl_container);
        mDesc = (ExpandableView) itemView.findViewById(R.id.expand_desc);
        // Chips are kept to a single line.
        mContainLayout.setSingleLine(true);
        mBottomLine = itemView.findViewById(R.id.bottom_line);
    }

    public void handleView(CategoryDataHolder dataHolder) {
        if (dataHolder != null) {
            // The divider is hidden or shown on every bind, so a recycled row never keeps the last
            // row's setting.
            mBottomLine.setVisibility(dataHolder.hideBottomLine ? View.GONE : View.VISIBLE);
            setItem(dataHolder.project, dataHolder.isCurrentCity);
        }
    }

    private void setItem(CategoryProject entity, boolean isCurrent) {
        CategoryHelperUtil.loadImage(mContext, entity.project_img, mImage);
        // Outside the current city, the name is prefixed with the city and a full-width bar, and
        // only the city part is tinted main_color. For city "Shanghai" and name "Show" the text is
        // "Shanghai｜Show", and the span covers characters 0 to 8.
        if (isCurrent) {
            mNameTv.setText(entity.name);
        } else {
            SpannableStringBuilder propertyRes = new SpannableStringBuilder(entity.city_name + "｜" + entity.name);
            propertyRes.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 0,
                    entity.city_name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNameTv.setText(propertyRes);
        }

        // A missing venue shows the undetermined string after the show time.
        if (TextUtils.isEmpty(entity.ven_name)) {
            mTimeAndAddressTv.setText(entity.show_time + "｜" + mDetermined);
        } else {
            mTimeAndAddressTv.setText(entity.show_time + "｜" + entity.ven_name);
        }
        loadSaleDView(entity);
        // An empty price, or one equal to either undetermined string, gets the placeholder style:
        // the side label hidden and the price-pending text at 12sp, white on a bordered
        // background. Otherwise the real price shows at 16sp in main_color on a transparent
        // background. Both branches set size, background and colour, so a recycled row is fully
        // reset.
        if (TextUtils.isEmpty(entity.price_str) || mDetermined.equals(entity.price_str) || mPriceDetermined.equals(entity.price_str)) {
            mPriceTv.setVisibility(View.GONE);
            mProjectPriceTv.setText(mPriceDetermined);
            mProjectPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mProjectPriceTv.setBackgroundResource(R.drawable.bg_border_corner_all_cc);
            mProjectPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mPriceTv.setVisibility(View.VISIBLE);
            mProjectPriceTv.setText(entity.price_str);
            mProjectPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mProjectPriceTv.setBackgroundResource(R.drawable.transparent);
            mProjectPriceTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        // The description is shown only when sub_head has text.
        if (!TextUtils.isEmpty(entity.sub_head)) {
            mDesc.setVisibility(View.VISIBLE);
            mDesc.setText(entity.sub_head);
        } else {
            mDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Chips go in a fixed order. show_tag comes first, with white text on its own background. Each
     * promotion tag follows, in the layout's default style. A fixed seat label comes last when
     * is_xuanzuo equals 1. Views are cleared first because the holder is reused. For example, a
     * show_tag, two promotion tags and is_xuanzuo 1 give four chips.
     */
    private void loadSaleDView(CategoryProject entity) {
        mContainLayout.removeAllViews();
        LinearLayout itemView;
        TextView firstLabelTextView;
        if (!TextUtils.isEmpty(entity.show_tag)) {
            itemView = (LinearLayout) mInflater.inflate(R.layout.category_list_sales_item, null);
            firstLabelTextView = (TextView) itemView.findViewById(R.id.category_item_label);
            firstLabelTextView.setText(entity.show_tag);
            firstLabelTextView.setTextColor(Color.parseColor("#ffffff"));
            firstLabelTextView.setBackgroundResource(R.drawable.bg_border_corner_f4_15_2);
            mContainLayout.addView(itemView);
        }
        if (StringUtil.getListSize(entity.promotion_tags) > 0) {
            for (String tag : entity.promotion_tags) {
                itemView = (LinearLayout) mInflater.inflate(R.layout.category_list_sales_item, null);
                TextView labelTextView = (TextView) itemView.findViewById(R.id.category_item_label);
                labelTextView.setText(tag);
                mContainLayout.addView(itemView);
            }
        }
        if (entity.is_xuanzuo == 1) {
            itemView = (LinearLayout) mInflater.inflate(R.layout.category_list_sales_item, null);
            TextView labelTextView = (TextView) itemView.findViewById(R.id.category_item_label);
            labelTextView.setBackgroundResource(R.drawable.bg_border_corner_99_trans);
            labelTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            labelTextView.setText("选座");
            mContainLayout.addView(itemView);
        }
        // With no chips, the flow layout is removed from the layout entirely instead of leaving an
        // empty gap.
        if (mContainLayout.getChildCount() > 0) {
            mContainLayout.setVisibility(View.VISIBLE);
        } else {
            mContainLayout.setVisibility(View.GONE);
        }
    }
}
