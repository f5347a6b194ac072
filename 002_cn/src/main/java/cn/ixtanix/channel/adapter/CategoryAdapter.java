/*
 * Fills each row of a RecyclerView list of CategoryListItem objects through the universal
 * multi-item adapter, always using one layout. For every bound row, convert asks the base adapter
 * for the row position and passes it to setItemValues. That method writes the title with optional
 * city prefix and tag image, the price, time, venue, cover image, sales-status badge, promotion
 * labels, subtitle and seat icon. Row positions are shifted by two against the data list, and that
 * offset is used for the divider rules and for the index given to the click listener.
 * getCategoryItemState turns the numeric sale state into badge text, background and text color.
 */
package cn.ixtanix.channel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.commonbusiness.model.ProjectNameAndImageId;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;
import cn.ixtanix.util.ImageCenterSpan;
import cn.ixtanix.util.LabelUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.List;

/**
 * One view type only: every item uses R.layout.list_type_item, so all rows share the same holder
 * layout.
 */
public class CategoryAdapter extends MultiItemRecycleViewAdapter<CategoryListItem> {

    /**
     * Receives clicks on the row's R.id.layout_project area; when null, no click handler is
     * attached.
     */
    private CateGooryItemClickListener itemClickListener;
    private Context context;

    public CategoryAdapter(Context context, List<CategoryListItem> categoryListItems, CateGooryItemClickListener itemClickListener) {
        // The type support returns 0 for every item and ignores position for the layout, so the
        // list never mixes row layouts.
        super(context, categoryListItems, new MultiItemTypeSupport<CategoryListItem>() {
            @Override
            public int getItemViewType(int position, CategoryListItem categoryListItem) {
                return 0;
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.list_type_item;
            }
        });
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, CategoryListItem itrms) {
        // The position comes from the base adapter, not from the data list, and below it is
        // treated as data index plus two.
        int position = getPosition(helper);
        setItemValues(helper, itrms, position);
    }

    private void setItemValues(ViewHolderHelper helper, CategoryListItem list_object, int position) {
        helper.setVisible(R.id.ll_dingyue, false);// 隐藏订阅相关控件

        // position - 2 turns the adapter position into a data index, so the bottom line shows only
        // on the last item: with getSize() of 5, position 6 gives 4, which equals 5 - 1.
        if (position - 2 == getSize() - 1) {
            helper.setVisible(R.id.bottom_line, true);
        } else {
            helper.setVisible(R.id.bottom_line, false);
        }

        // The divider above a row is hidden only for the first data item, adapter position 2.
        if (position - 2 == 0) {
            helper.setVisible(R.id.list_local_item_line_view, false);
        } else {
            helper.setVisible(R.id.list_local_item_line_view, true);
        }

        // With showCity set, the title becomes optional tag padding, then "[City]", then the name,
        // and the city part is colored.
        if (list_object.showCity) {
            String shootStr = list_object.n ;
            int cityLen = 0;
            int tagLen = 0;
            if (list_object.CityName != null) {
                // The extra 2 counts the brackets, so CityName "AB" gives cityLen 4 for "[AB]";
                // when CityName is null, cityLen stays 0 and the color span is empty.
                cityLen = list_object.CityName.length() + 2;
                shootStr = "[" + list_object.CityName+ "]" + shootStr ;
            }
            if (!TextUtils.isEmpty(list_object.showTag)) {
                // The two leading spaces hold the place where the tag bitmap is drawn, so the city
                // span has to start 2 characters later.
                tagLen = 2;
                shootStr = "  " + shootStr;
            }
            SpannableStringBuilder mbuilder = new SpannableStringBuilder(shootStr);
            ForegroundColorSpan cityColor = new ForegroundColorSpan(Color.parseColor("#E40B46"));
            // Example: tag present and CityName "AB" give "  [AB]name", and the span 2 to 6 covers
            // exactly "[AB]".
            mbuilder.setSpan(cityColor, tagLen, tagLen+cityLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(list_object.showTag)) {
                // Three background colors and four corner values go to LabelUtil.getLabel along
                // with the tag text and size 8 to render the tag as a bitmap.
                int[] tagBGINT = {Color.parseColor("#FF8A00"), Color.parseColor("#FF5400"),
                        Color.parseColor("#F41C5E")};
                int[] radius = {3, 1, 3, 1};
                String str = list_object.showTag;
                Bitmap bimap = LabelUtil.getLabel(context, tagBGINT, radius,
                        LayoutInflater.from(context), str, 8);
                ImageCenterSpan imageSpan = new ImageCenterSpan(context, bimap);
                // The image span covers only index 0, the first of the two padding spaces, so the
                // second space stays as a gap before the text.
                mbuilder.setSpan(imageSpan, 0, 1,
                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_project_name, mbuilder);
        } else {
            // Without the city, only the tag padding and tag image are applied, and no color span
            // is set.
            String shootStr = list_object.n;
            if (!TextUtils.isEmpty(list_object.showTag)) {
                shootStr = "  " + shootStr;
            }
            SpannableStringBuilder mbuilder = new SpannableStringBuilder(shootStr);
            if (!TextUtils.isEmpty(list_object.showTag)) {
                int[] tagBGINT = {Color.parseColor("#FF8A00"), Color.parseColor("#FF5400"),
                        Color.parseColor("#F41C5E")};
                int[] radius = {3, 1, 3, 1};
                String str = list_object.showTag;
                Bitmap bimap = LabelUtil.getLabel(context, tagBGINT, radius,
                        LayoutInflater.from(context), str, 8);
                ImageCenterSpan imageSpan = new ImageCenterSpan(context, bimap);
                mbuilder.setSpan(imageSpan, 0, 1,
                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            helper.setText(R.id.tv_project_name, mbuilder);
        }
        // This string is the resource text for a not-yet-set value; it is used both as the price
        // fallback and to detect a priceName equal to it.
        String mZhiPriceStr = TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd);
        // A real price is a non-empty priceName that differs from the fallback text; only then is
        // the suffix label tv_price_qi shown.
        if (!TextUtils.isEmpty(list_object.priceName)
                && !mZhiPriceStr.equals(list_object.priceName)) {
            helper.setVisible(R.id.tv_price_qi, true);
            helper.setText(R.id.tv_project_price,
                    list_object.priceName.substring(0, list_object.priceName.length() - 1));
            TextView textView = helper.getView(R.id.tv_project_price);
            // A real price is drawn at 19sp and the fallback text at 16sp; the size is set in both
            // branches because holders are reused.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
        } else {
            helper.setText(R.id.tv_project_price, mZhiPriceStr);
            helper.setVisible(R.id.tv_price_qi, false);
            TextView textView = helper.getView(R.id.tv_project_price);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        }
        // The time value t is put into a formatted resource string.
        helper.setText(R.id.tv_project_time, TextFormatUtil.getTextFormat(mContext, R.string.damai_orderdetailnew_time, list_object.t));

        // A missing venue name shows the same fallback resource inside the venue format.
        if (TextUtils.isEmpty(list_object.VenName)) {
            helper.setText(R.id.tv_project_site, TextFormatUtil.getTextFormat(mContext, R.string.damai_search_venue_01, TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd)));
        } else {
            helper.setText(R.id.tv_project_site, TextFormatUtil.getTextFormat(mContext, R.string.damai_search_venue_01, list_object.VenName + ""));
        }


        // The cover image address is built from the project id i.
        helper.setImageUrl(R.id.iv_project_image, ImageAddress.getProjectIdImage(list_object.i));
        // Only states 2, 3, 5, 7, 8 and 11 get badge values; whether the badge appears is decided
        // by isAvailable on the returned object.
        ProjectNameAndImageId categoryItemState = getCategoryItemState(list_object.s);
        if (categoryItemState.isAvailable()) {
            helper.setText(R.id.tv_sales_status, categoryItemState.stateName);
            helper.getView(R.id.tv_sales_status).setBackgroundDrawable(
                    mContext.getResources().getDrawable(categoryItemState.stateImageId));
            TextView tvsale_status = helper.getView(R.id.tv_sales_status);
            tvsale_status.setTextColor(
                    mContext.getResources().getColor(categoryItemState.stateTextId));
            helper.setVisible(R.id.tv_sales_status, true);
        } else {
            helper.setVisible(R.id.tv_sales_status, false);
        }

        LinearLayout disountLabelContainer = helper.getView(R.id.disount_label_container);
        // A null or empty tag list hides the container; a non-empty one rebuilds it.
        if(list_object.promotionTags == null || list_object.promotionTags.size() == 0) {
            disountLabelContainer.setVisibility(View.GONE);
        }else{
            // Old labels are removed first because the row view is recycled and would otherwise
            // pile up labels from earlier items.
            disountLabelContainer.removeAllViews();
            for(String labelStr : list_object.promotionTags){
                LinearLayout root = (LinearLayout)mInflater.inflate(R.layout.layout_category_list_item_discount_label, null);
                TextView discountTv = (TextView)root.findViewById(R.id.category_item_label);
                discountTv.setText(labelStr);
                disountLabelContainer.addView(root);
            }

            disountLabelContainer.setVisibility(View.VISIBLE);
        }


        // Both branches hide buttom_margin; only the comment row ll_comment depends on whether
        // subHead is present.
        if (!TextUtils.isEmpty(list_object.subHead)) {
            helper.setVisible(R.id.buttom_margin, false);
            helper.setVisible(R.id.ll_comment, true);
            helper.setText(R.id.tv_project_comment, list_object.subHead);

        } else {
            helper.setVisible(R.id.buttom_margin, false);
            helper.setVisible(R.id.ll_comment, false);
        }

        // The seat-choice icon shows only when IsXuanZuo is exactly 1.
        if (list_object.IsXuanZuo == 1) {
            helper.setVisible(R.id.iv_choose_seat, true);
        } else {
            helper.setVisible(R.id.iv_choose_seat, false);
        }

        if (itemClickListener != null) {
            // The listener is registered with the data index (position - 2), the same offset used
            // for the divider checks above.
            helper.setOnClickListener(R.id.layout_project, position - 2, itemClickListener);
        }

    }

    /**
     * It narrows View.OnClickListener under the adapter's own name, so any
     * View.OnClickListener-style implementation can be passed in.
     */
    public interface CateGooryItemClickListener extends View.OnClickListener {
        void onClick(View v);
    }

    /**
     * Builds a new ProjectNameAndImageId for each call, setting drawable, color and a fixed label
     * for the known states.
     */
    public ProjectNameAndImageId getCategoryItemState(int mState) {
        ProjectNameAndImageId mProjectNameAndImage = new ProjectNameAndImageId();
        // Any other state leaves the object with only its constructor defaults, since there is no
        // default branch.
        switch (mState) {
            case 2:
                mProjectNameAndImage.stateImageId = R.drawable.bg_border_corner_99;
                mProjectNameAndImage.stateTextId = R.color.search_sale_99;
                mProjectNameAndImage.stateName = "待定";
                break;
            case 3:
                mProjectNameAndImage.stateImageId = R.drawable.bg_border_corner_f1;
                mProjectNameAndImage.stateTextId = R.color.search_sale_f1;
                mProjectNameAndImage.stateName = "售票中";
                break;
            case 5:
                mProjectNameAndImage.stateImageId = R.drawable.bg_border_corner_bo;
                mProjectNameAndImage.stateTextId = R.color.search_sale_b0;
                mProjectNameAndImage.stateName = "宣传中";
                break;
            case 7:
                mProjectNameAndImage.stateImageId = R.drawable.bg_border_corner_ff;
                mProjectNameAndImage.stateTextId = R.color.search_sale_ff;
                mProjectNameAndImage.stateName = "预订中";
                break;
            case 8:
                mProjectNameAndImage.stateImageId = R.drawable.bg_border_corner_70;
                mProjectNameAndImage.stateTextId = R.color.search_sale_70;
                mProjectNameAndImage.stateName = "预售中";
                break;
            case 11:
                mProjectNameAndImage.stateImageId = R.drawable.bg_border_corner_e0;
                mProjectNameAndImage.stateTextId = R.color.search_sale_e0;
                mProjectNameAndImage.stateName = "退票中";
                break;
        }
        return mProjectNameAndImage;
    }

}
