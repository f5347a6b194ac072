/*
 * Binds one SearchListItem to a search-result row. The constructor sizes the row, reads two
 * placeholder strings and caches the child views. After that, handProjectItem is called once per
 * item: it loads the poster, builds the title with the city prefix and highlighted search words,
 * writes time and venue, rebuilds the tag chips, styles the price and shows the subtitle. Each
 * bind rewrites or hides each of these views, so one holder can serve item after item.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.ExpandableView;
import cn.ixtanix.uikit.view.RoundImageView;
import cn.ixtanix.search.bean.SearchListItem;
import cn.ixtanix.search.helper.SearchHelper;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.syreren.common.commonutils.GlideRoundTransformWithRadius;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectViewHolder {
    private String          mDetermined;// 待定
    private String          mPriceDetermined;// 票价未知
    private RoundImageView  mImageIv;
    private TextView        mNameTv;
    private TextView        mTimeAndAddressTv;
    private FlowLayout      mContainLayout;
    private TextView        mPriceTv;
    private TextView        mPriceYTv;
    private Context         mContext;
    private LayoutInflater  mInflater;
    /**
     * Scratch start offset of the current match, written and read only inside the highlight loops
     * of setTitleName and setSummary; no value is carried between calls.
     */
    private int             mHighIndex = 0;
    private ExpandableView  mDesc;

    /**
     * Both strings are read once here; handProjectItem compares price_str against both and uses
     * them as the fallback venue and price text.
     */
    public ProjectViewHolder(Context context, View parent) {
        parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDetermined = TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetail_tbd);
        mPriceDetermined = TextFormatUtil.getTextFormat(mContext, R.string.damai_search_prize);
        initView(parent);
    }

    public void handProjectItem(SearchListItem item, boolean isShowd) {
        // The poster goes through Glide with full disk caching, the default image both while
        // loading and on failure, radius-6 rounded corners and no transition animation.
        Glide.with(mContext).load(item.project_img).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable
                .homepage_image_default).transform(new GlideRoundTransformWithRadius(mContext, 6)).dontAnimate().error
                (R.drawable.homepage_image_default).into(mImageIv);

        setTitleName(mNameTv, item.city_name,item.height_word, item.name);

        // An empty or null ven_name falls back to the to-be-determined text; show_time
        // 2016.03.15-2016.03.17 with ven_name 国家大剧院 gives 2016.03.15-2016.03.17｜国家大剧院.
        if (TextUtils.isEmpty(item.ven_name)) {
            mTimeAndAddressTv.setText(item.show_time + "｜" + mDetermined);
        } else {
            mTimeAndAddressTv.setText(item.show_time + "｜" + item.ven_name);
        }

        loadSaleView(item);
        // A price counts as real only when price_str is non-empty and differs from both
        // placeholder strings; a price_str equal to either placeholder goes to the else branch.
        // Both branches set size, background and color, so no styling from a previous item
        // survives a rebind.
        if (!TextUtils.isEmpty(item.price_str) && !mDetermined.equals(item.price_str) && !mPriceDetermined.equals
                (item.price_str)) {
            // The real price shows mPriceYTv beside it and uses 16sp in the same color as the
            // title's city prefix.
            mPriceYTv.setVisibility(View.VISIBLE);
            mPriceTv.setText(item.price_str);
            mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            mPriceTv.setBackgroundResource(R.drawable.transparent);
            mPriceTv.setTextColor(Color.parseColor("#FF1268"));
        } else {
            // Placeholder style: mPriceYTv hidden, 12sp white text on a bordered background.
            mPriceYTv.setVisibility(View.GONE);
            mPriceTv.setText(mPriceDetermined);
            mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mPriceTv.setBackgroundResource(R.drawable.bg_border_corner_all_cc);
            mPriceTv.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // The subtitle appears only when sub_head has text, with the same search words
        // highlighted; otherwise its view is hidden and the old text is left in place.
        if (!TextUtils.isEmpty(item.sub_head)) {
            mDesc.setVisibility(View.VISIBLE);
            setSummary(mDesc,item.sub_head,item.height_word);
        } else {
            mDesc.setVisibility(View.GONE);
        }
    }

    private void initView(View parent) {
        mImageIv = (RoundImageView) parent.findViewById(R.id.iv_project_image);
        mImageIv.setType(1); // rounded-corner type
        mImageIv.setBorderRadius(3);
        mNameTv = (TextView) parent.findViewById(R.id.tv_name);
        mTimeAndAddressTv = (TextView) parent.findViewById(R.id.tv_time_address);
        mContainLayout = (FlowLayout) parent.findViewById(R.id.fl_sales);
        mPriceTv = (TextView) parent.findViewById(R.id.tv_price);
        mPriceYTv = (TextView) parent.findViewById(R.id.tv_price_qi);
        mDesc = (ExpandableView) parent.findViewById(R.id.expand_desc);
    }

    /**
     * When cityName has text, this builds the title as city｜name, colors the city part, then
     * colors every literal match of each height_word that starts at or after the city name's
     * length. Example: city 北京市 (length 3), name 国家大剧院演出 and word 国家大剧院 give 北京市｜国家大剧院演出 with a
     * city span of 0–3 and a word span of 4–9, while the word 北京 matching at 0 is skipped.
     */
    private void setTitleName(TextView description,String cityName, List<String> height_word, String str) {
        SpannableStringBuilder style;
            // Stays 0 without a city, so every match then qualifies.
            int cityNameLength = 0;
            if (!TextUtils.isEmpty(cityName)) {
                cityNameLength = cityName.length();
            }
            if (!TextUtils.isEmpty(cityName)) {

                str = cityName + "｜" + str;

                style = new SpannableStringBuilder(str);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1268")), 0, cityName.length(), Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                style = new SpannableStringBuilder(str);
            }
            try {
                // highlight matched words only after the city prefix
                for (int j = 0; j < SearchHelper.getSize(height_word); j++) {
                    String word = height_word.get(j);
                    // Each word is matched literally, so regex characters in it need no
                    // escaping.
                    Pattern p = Pattern.compile(Pattern.quote(word));
                    Matcher m = p.matcher(str);
                    // find resumes after each match, so each non-overlapping occurrence of a word
                    // is colored.
                    while (m.find()) {
                        mHighIndex = m.start();
                        if (mHighIndex == -1) {
                            break;
                        }
                        if (mHighIndex >= cityNameLength) {
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFAA00"));
                            style.setSpan(span, mHighIndex, mHighIndex + height_word.get(j).length(), Spannable
                                    .SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                // an error leaves the title as highlighted so far
            }
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setText(style);
    }

    /**
     * Rebuilds the chip row in a fixed order: show_tag, then each promotion tag, then a
     * seat-selection chip when is_only_xuanzuo is set.
     */
    private void loadSaleView(SearchListItem item) {
        // Clearing first keeps chips from an earlier bind from piling up.
        mContainLayout.removeAllViews();
        LinearLayout ll;
        TextView label;

        if (!TextUtils.isEmpty(item.show_tag)) {
            ll = (LinearLayout) mInflater.inflate(R.layout.category_list_sales_item, null);
            label = (TextView) ll.findViewById(R.id.category_item_label);
            label.setText(item.show_tag);
            label.setTextColor(Color.parseColor("#ffffff"));
            label.setBackgroundResource(R.drawable.bg_border_corner_f4_15_2);
            mContainLayout.addView(ll);
        }

        int tags = StringUtil.getListSize(item.promotion_tags);
        if (tags > 0) {
            // Promotion tags keep the chip layout's own text color and background, unlike the
            // restyled show_tag and seat chips.
            for (String info : item.promotion_tags) {
                ll = (LinearLayout) mInflater.inflate(R.layout.category_list_sales_item, null);
                label = (TextView) ll.findViewById(R.id.category_item_label);
                label.setText(info);
                mContainLayout.addView(ll);
            }
        }
        // Per the field's note, true means seats must be chosen, which adds a 选座 chip styled with
        // text_color_999 and bg_border_corner_99_trans.
        if (item.is_only_xuanzuo) {
            ll = (LinearLayout) mInflater.inflate(R.layout.category_list_sales_item, null);
            label = (TextView) ll.findViewById(R.id.category_item_label);
            label.setBackgroundResource(R.drawable.bg_border_corner_99_trans);
            label.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            label.setText("选座");
            mContainLayout.addView(ll);
        }
        // With no chips the row is GONE, so it takes no space.
        if (mContainLayout.getChildCount() > 0) {
            mContainLayout.setVisibility(View.VISIBLE);
        } else {
            mContainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works like setTitleName but without a city prefix or offset limit: every literal,
     * case-sensitive match of each word is colored.
     */
    private void setSummary(ExpandableView description,String str, List<String> height_word) {
        // Records whether any span was added, so a subtitle with no match is set as plain text
        // instead of a spannable.
        boolean isHasHighLight = false;
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        try {
            for (int j = 0; j < SearchHelper.getSize(height_word); j++) {
                String word = height_word.get(j);
                Pattern p = Pattern.compile(Pattern.quote(word));
                Matcher m = p.matcher(str);
                while (m.find()) {
                    mHighIndex = m.start();
                    if (mHighIndex == -1) {
                        break;
                    }
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFAA00"));
                    style.setSpan(span, mHighIndex, mHighIndex + height_word.get(j).length(), Spannable
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    isHasHighLight = true;
                }
            }
        }catch (Exception e1){
            // A failure, such as a null word, stops the loop and is printed; spans added before it
            // remain and are still used if any matched.
            e1.printStackTrace();
        }
        if (isHasHighLight){
            description.setText(style);
        }else {
            description.setText(str);
        }
    }

}
