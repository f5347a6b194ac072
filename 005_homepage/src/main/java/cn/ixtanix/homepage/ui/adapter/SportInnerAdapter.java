/*
 * Binds the items of one sport card to RecyclerView cells. setData keeps an even number of items,
 * stores the card and its position, and refreshes. onBindViewHolder loads the main image and logo,
 * sets the texts and subtitle color, sizes the main image from the screen width, and tags the cell
 * with click-tracking params and an exposure tag. The shared click listener reads that tag back,
 * reports through the suggest-click builder and opens the item's schema. Between binds, the main
 * image view's own tag holds the pending image ticket.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageSportBean;
import cn.ixtanix.homepage.bean.HomePageSportItem;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private List<HomePageSportItem> mDatas = new ArrayList<>();
    private HomePageSportBean mHomePageSportBean;
    private int mCardPosition;

    public SportInnerAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Any non-null bean clears the rows, and a bean with zero or one item leaves them empty. With
     * five items the last is removed, leaving four; a null bean keeps the old rows but still
     * refreshes.
     */
    public void setData(HomePageSportBean homePageSportBean, int position) {
        if (homePageSportBean != null) {
            this.mHomePageSportBean = homePageSportBean;
            mCardPosition = position;
            mDatas.clear();
            int mItemSize = this.mHomePageSportBean.getItems() == null ? 0 : this.mHomePageSportBean
                    .getItems().size();
            if (mItemSize > 1) {
                // Items are shown in pairs, so an odd trailing item is dropped
                if (mItemSize % 2 != 0) {
                    // The removal happens on the list held by the bean itself, so the card bean
                    // keeps the trimmed list as well.
                    this.mHomePageSportBean.getItems().remove(mItemSize - 1);
                }
                mDatas.clear();
                mDatas.addAll(this.mHomePageSportBean.getItems());
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_item_sport, null);
        return new InnerSportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomePageSportItem dataHolder = mDatas.get(position);
        // Cancel any pending load left on a recycled view
        if (((InnerSportViewHolder) holder).mainImage.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) ((InnerSportViewHolder) holder).mainImage.getTag()).cancel();
        }
        if (!TextUtils.isEmpty(dataHolder.project_config_pic)) {
            // The ticket is kept in the view's tag so the next bind of this recycled view can
            // cancel it. When the URL is empty, the placeholder is shown and the tag is cleared.
            DMImageTicket dmImageTicket = DMImageLoader.instance().load(dataHolder
                    .project_config_pic).placeholder(R.drawable.homepage_default_category_item)
                    .into(((InnerSportViewHolder) holder).mainImage);
            ((InnerSportViewHolder) holder).mainImage.setTag(dmImageTicket);
        } else {
            ((InnerSportViewHolder) holder).mainImage.setTag(null);
            ((InnerSportViewHolder) holder).mainImage.setImageResource(R.drawable.homepage_default_category_item);
        }
        // The logo is loaded only when a URL is present; with none, this bind sets nothing on the
        // icon view.
        if (!TextUtils.isEmpty(dataHolder.logo_url)) {
            DMImageLoader.instance().load(dataHolder.logo_url).placeholder(R.drawable.homepage_default_sport_logo)
                    .into(((InnerSportViewHolder) holder).iconImage);
        }
        ((InnerSportViewHolder) holder).titleText.setText(dataHolder.title);
        ((InnerSportViewHolder) holder).subtitleText.setText(dataHolder.tips);
        // If the color string cannot be parsed, the exception is ignored and the subtitle keeps
        // its current color.
        try {
            ((InnerSportViewHolder) holder).subtitleText.setTextColor(Color
                    .parseColor(dataHolder.text_color));
        } catch (Exception e) {}
        // The city name is read from stored settings at bind time, not from the card bean.
        final UTPageCardClickParams pageCardClickParams = new UTPageCardClickParams();
        pageCardClickParams.setCardPosition(mCardPosition);
        pageCardClickParams.setCityName(DamaiShareperfence.getCityName());
        pageCardClickParams.setItemPosition(position);
        pageCardClickParams.setItemTitle(dataHolder.title);
        pageCardClickParams.setItemSchema(dataHolder.schema);
        pageCardClickParams.setPageCardTitle(mHomePageSportBean.main_title);

        ((InnerSportViewHolder) holder).itemView.setTag(pageCardClickParams);

        // On a 1080-pixel-wide screen the height is (1080 - 60) / 2 / 172 * 103 = 305.4, truncated
        // to 305 pixels, while the width fills the parent.
        int mWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
        // Two columns, image kept at a 172:103 aspect ratio
        float mItemBigImgHeight = (float) (mWidth - 60) / 2 / 172 * 103;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                ((InnerSportViewHolder) holder).mainImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) mItemBigImgHeight;
        ((InnerSportViewHolder) holder).mainImage.setLayoutParams(layoutParams);
        // Exposure args carry the city, the card title, and the item title joined to its schema by
        // "&"; the keys are built from the item and card positions.
        Map<String, String> args = new HashMap<>();
        args.put("city", DamaiShareperfence.getCityName());
        args.put("titlelabel", mHomePageSportBean.main_title);
        args.put("contentlabel", dataHolder.title + "&" + dataHolder.schema);
        UTHelper.getInstance().setExposureTag(((InnerSportViewHolder) holder).itemView, "item_" + position, "card_" + mCardPosition, "home", args);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds one cell's views; the whole cell is clickable, and the icon gets rounded corners.
     */
    class InnerSportViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iconImage;
        private ImageView mainImage;
        private TextView titleText;
        private TextView subtitleText;

        public InnerSportViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            subtitleText = (TextView) itemView.findViewById(R.id.text_subtitle);
            iconImage = (RoundImageView) itemView.findViewById(R.id.image_icon);
            mainImage = (ImageView) itemView.findViewById(R.id.image_main);
            iconImage.setType(1);
            iconImage.setBorderRadius(25);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Reports through the suggest-click builder, unlike the card-click builder used by the light
     * and ad-card adapters, then opens the tag's schema.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance()
                    .getHomePageSuggestClickBuild(params));
            DMNav.from(mActivity).toUri(params.getItemSchema());
        }
    };

}
