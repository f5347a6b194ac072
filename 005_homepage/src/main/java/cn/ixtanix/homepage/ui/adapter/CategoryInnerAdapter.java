/*
 * Shows the items of one home-page category card in a RecyclerView. setData replaces the item list
 * and records the card position, page offset and card title. Each bind loads the picture, fills
 * the text views, sizes the image from the screen width and attaches tracking data. The bound
 * UTPageCardClickParams is stored as the row's tag, and the shared click listener reads it back to
 * report the click and navigate to the item's schema.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageCategoryItem;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryInnerAdapter extends RecyclerView.Adapter<CategoryInnerAdapter.InnerViewHolder> {

    /**
     * Index of this card on the home page, used in the card_ exposure key and in the click params.
     */
    private int mCardPosition;
    private String mainTitle;
    /**
     * Set from setData's pageSize argument; bind multiplies it by 6 to turn a row position into an
     * overall item position.
     */
    private int pagePossition;
    private List<HomePageCategoryItem> mDatas = new ArrayList<HomePageCategoryItem>();
    private Activity mActivity;
    private boolean hasTopItem;

    public CategoryInnerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(List<HomePageCategoryItem> datas, int position, int pageSize, String title,boolean hasTopItem) {
        mCardPosition = position;
        this.pagePossition = pageSize;
        this.hasTopItem = hasTopItem;
        this.mainTitle = title;
        // The items are copied into mDatas rather than kept by reference, so later changes to the
        // caller's list show only after another setData; datas must not be null, since addAll
        // reads it.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(mActivity).inflate(R.layout.homepage_category_item, null);
        return new InnerViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        HomePageCategoryItem homePageCategoryItem = mDatas.get(position);
        if (homePageCategoryItem != null) {
            // Holders are reused, so a ticket left over from an earlier item is cancelled first;
            // otherwise a slow earlier load could paint the wrong picture into this row.
            if (holder.mainImage.getTag() instanceof DMImageTicket) {
                DMImageTicket ticket = (DMImageTicket) holder.mainImage.getTag();
                ticket.cancel();
            }
            if (!TextUtils.isEmpty(homePageCategoryItem.project_pic)) {
                DMImageTicket ticket = DMImageLoader.instance().load(homePageCategoryItem.project_pic).placeholder(R.drawable.homepage_default_category_item).into(holder.mainImage);
                holder.mainImage.setTag(ticket);
            } else {
                // Clearing the tag keeps a later bind from cancelling a ticket that no longer
                // belongs to this image.
                holder.mainImage.setTag(null);
                holder.mainImage.setImageResource(R.drawable.homepage_default_category_item);
            }
        }
        // Each optional text view is set to VISIBLE or GONE every time, because a recycled row
        // keeps the visibility of its last item.
        if (!TextUtils.isEmpty(homePageCategoryItem.sub_title)) {
            holder.titleText.setVisibility(View.VISIBLE);
            // With a recommend_tag the title gets a bracketed, coloured prefix: tag "Hot" with
            // sub_title "Show" renders as "[Hot] Show", with the bracketed part in #ff1268.
            if (!TextUtils.isEmpty(homePageCategoryItem.recommend_tag)) {
                holder.titleText.setText(Html.fromHtml("<font color='#ff1268'>[" + homePageCategoryItem.recommend_tag + "] </font>" + homePageCategoryItem.sub_title));
            } else {
                holder.titleText.setText(homePageCategoryItem.sub_title);
            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(homePageCategoryItem.age_tag)) {
            holder.ageTagText.setVisibility(View.VISIBLE);
            holder.ageTagText.setText(homePageCategoryItem.age_tag);
        } else {
            holder.ageTagText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(homePageCategoryItem.sell_tag)) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(homePageCategoryItem.sell_tag);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(homePageCategoryItem.project_datetime)) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(homePageCategoryItem.project_datetime);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }

        // Overall item index across pages of six: with pagePossition 2 and position 3 this is 2 *
        // 6 + 3 = 15, which gives the exposure key item_15.
        int finalPosition = pagePossition * 6 + position;
        // These params travel with the row as its tag and are what the click listener reports and
        // navigates with.
        UTPageCardClickParams mCategoryUTparams = new UTPageCardClickParams();
        mCategoryUTparams.setCardPosition(mCardPosition);
        mCategoryUTparams.setItemSchema(homePageCategoryItem.schema);
        mCategoryUTparams.setCityName(DamaiShareperfence.getCityName());
        mCategoryUTparams.setItemPosition(finalPosition);
        mCategoryUTparams.setItemTitle(homePageCategoryItem.tips);
        mCategoryUTparams.setTag(homePageCategoryItem.tag);
        mCategoryUTparams.setPageCardTitle(mainTitle);
        mCategoryUTparams.setPvid(homePageCategoryItem.pvid);

        //页卡列表 曝光
        Map<String, String> categroy_item_params = new HashMap<String, String>();
        // An empty pvid or tag is written as the text null, so pvid "" with tag "t1" yields
        // "null_t1".
        String alg = (TextUtils.isEmpty(homePageCategoryItem.pvid) ? "null" : homePageCategoryItem.pvid) + "_" + (TextUtils.isEmpty(homePageCategoryItem.tag) ? "null" : homePageCategoryItem.tag);
        categroy_item_params.put("city", DamaiShareperfence.getCityName());
        // A fixed label stands in when the card has no title.
        categroy_item_params.put("titlelabel", TextUtils.isEmpty(mainTitle) ? "无标题页卡" : mainTitle);
        // contentlabel joins sub_title and schema with &; a null field appears as the text null
        // through string concatenation.
        categroy_item_params.put("contentlabel", homePageCategoryItem.sub_title + "&" + homePageCategoryItem.schema);
        categroy_item_params.put("item_id", homePageCategoryItem.project_id);
        categroy_item_params.put("alg",alg);
        // Ties the row view to its item_ and card_ keys and these params for home-page exposure
        // tracking.
        UTHelper.getInstance().setExposureTag(holder.itemView, "item_" + finalPosition, "card_" + mCardPosition, "home", categroy_item_params);

        holder.itemView.setTag(mCategoryUTparams);

        // size the image to a third of the screen width
        int w = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
        // For a 1080 px wide screen: (1080 - 72) / 3 = 336, then 336 / 113 * 152 ≈ 451.96, which
        // is cast to 451 px, keeping a 113:152 width-to-height ratio.
        float height = (w - 72) / 3.0f / 113.0f * 152.0f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (holder.mainImage.getLayoutParams());
        // These casts require image_main to sit in a RelativeLayout and
        // layout_image in a LinearLayout.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) height;
        holder.mainImage.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        layoutParams1.width = -1;
        // The wrapping layout gets the same height so it matches the image; -1 is the MATCH_PARENT
        // value.
        layoutParams1.height = (int) height;
        holder.imageLayout.setLayoutParams(layoutParams1);

        UTHelper.getInstance().setExposureTag(holder.itemView,"item_" + finalPosition,"card_"+mCardPosition,"home",categroy_item_params);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class InnerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mainImage;
        private RelativeLayout imageLayout;
        private TextView titleText;
        private TextView dateText;
        private TextView tagText;
        private TextView ageTagText;

        public InnerViewHolder(View view) {
            super(view);
            mainImage = (ImageView) view.findViewById(R.id.image_main);
            imageLayout = (RelativeLayout) view.findViewById(R.id.layout_image);
            titleText = (TextView) view.findViewById(R.id.text_title);
            dateText = (TextView) view.findViewById(R.id.text_date);
            tagText = (TextView) view.findViewById(R.id.text_tag);
            ageTagText = (TextView) view.findViewById(R.id.text_age_tag);
            // mOnClickListener is a field initialised when the adapter is built, before any holder
            // exists, so it is non-null here and one listener serves every row.
            view.setOnClickListener(mOnClickListener);
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the params stored during onBindViewHolder; the cast expects the item view's
            // tag to hold a UTPageCardClickParams.
            UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();

            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageCardClickBuild(params));
            // After the click is reported, navigation opens the item's schema from the hosting
            // activity.
            DMNav.from(mActivity).toUri(params.getItemSchema());
        }
    };
}
