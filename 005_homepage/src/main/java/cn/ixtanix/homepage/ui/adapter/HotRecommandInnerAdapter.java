/*
 * Turns a HomePageHotRecommend into a list of recommendation cards of two kinds. setData walks the
 * "|"-separated type codes in group_order and takes the next group1 or group3 entry for each code,
 * storing one DataHolder per card. The constructor derives every card and image size once from the
 * screen width, and binding applies those sizes according to whether a card is first, last or
 * alone. A group1 card is one tappable tile, while a group3 card is rebuilt at each bind as a row
 * of tappable tiles over a randomly chosen background picture. Each tappable view carries a
 * UTPageCardClickParams tag that the shared click listener reports before navigating to its
 * schema; setData must run before binding, because binding reads the stored recommendation.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageGroupItem;
import cn.ixtanix.homepage.bean.HomePageHotGroup1;
import cn.ixtanix.homepage.bean.HomePageHotGroup3;
import cn.ixtanix.homepage.bean.HomePageHotRecommend;
import cn.ixtanix.homepage.ui.widgets.DamaiRelativeLayout;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.homepage.util.ColorCheckUtil;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HotRecommandInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    /**
     * One entry per valid type code in group_order, in that order; adapter positions index
     * straight into this list.
     */
    private List<DataHolder> mDatas = new ArrayList<>();
    private HomePageHotRecommend mHomePageHotRecommend;
    /**
     * Position of the enclosing card on the page, copied into every click record built here.
     */
    private int mCardPosition;
    private int mGroup3ItemWidth;
    private int mGroup3ItemBgWidth;
    private int mGroup1ItemWidth;
    private int mImageSize;
    private int mGroup3ItemHeight;
    private int mGroup1ItemHeight;
    private final static int TYPE_GROUP1 = 1;
    private final static int TYPE_GROUP3 = 3;

    /**
     * Sizes follow from the screen width: with 1080px width and density 3 (18dp = 54px), group3
     * width is 1026, its background 1008, group1 width 1026/3 = 342 by integer division, image
     * size 342 - 18 = 324.
     */
    public HotRecommandInnerAdapter(Activity activity) {
        mActivity = activity;
        //group3小卡片宽度
        mGroup3ItemWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels - DensityUtil.dip2px(mActivity, 18);
        //group3大背景宽度
        mGroup3ItemBgWidth = mGroup3ItemWidth - DensityUtil.dip2px(mActivity, 6);
        //group1小卡片宽度
        mGroup1ItemWidth = mGroup3ItemWidth / 3;
        //group3图片大小
        mImageSize = mGroup1ItemWidth - DensityUtil.dip2px(mActivity, 6);
        // Both card heights equal the square image size, so a card is exactly as tall as its
        // image.
        mGroup3ItemHeight = mImageSize;
        mGroup1ItemHeight = mGroup3ItemHeight;
    }

    /**
     * Two separate counters consume group1 and group3 in order, so "1|3|1" yields group1[0],
     * group3[0], group1[1]. Codes other than 1 or 3 add nothing, a non-numeric code makes parseInt
     * throw, and more codes of a type than entries in its list makes get throw.
     */
    public void setData(HomePageHotRecommend homePageHotRecommend, int cardPosition) {
        mHomePageHotRecommend = homePageHotRecommend;
        mCardPosition = cardPosition;
        mDatas.clear();
        int mGroup1Index = 0;
        int mGroup3Index = 0;
        // split takes a regular expression, so the pipe must be escaped; an empty piece, as in
        // "1||3", is skipped by the check below.
        String[] groupType = homePageHotRecommend.getGroup_order().split("\\|");
        List<HomePageHotGroup1> group1 = homePageHotRecommend.getGroup1();
        List<HomePageHotGroup3> group3 = homePageHotRecommend.getGroup3();
        for (int i = 0; i < groupType.length; i++) {
            if(TextUtils.isEmpty(groupType[i])){continue;}
                switch (Integer.parseInt(groupType[i])) {
                    case TYPE_GROUP1:
                        DataHolder dataHolder = new DataHolder(TYPE_GROUP1);
                        dataHolder.mGroup1 = group1.get(mGroup1Index);
                        List<HomePageGroupItem> groupItems1 = dataHolder.mGroup1.getGroup_items();
                        // Each pass overwrites mGroupItem, so the holder keeps only the last item
                        // of the group; with no items it stays null.
                        for (int j = 0; j < groupItems1.size(); j++) {
                            dataHolder.mGroupItem = groupItems1.get(j);
                        }
                        mDatas.add(dataHolder);
                        mGroup1Index++;
                        break;
                    case TYPE_GROUP3:
                        DataHolder dataHolder2 = new DataHolder(TYPE_GROUP3);
                        dataHolder2.mGroup3 = group3.get(mGroup3Index);
                        // Only non-empty picture URLs are kept, giving the pool the background is
                        // later drawn from.
                        dataHolder2.setCityBgList(dataHolder2.mGroup3.getPic1(), dataHolder2.mGroup3.getPic2(), dataHolder2.mGroup3.getPic3());
                        List<HomePageGroupItem> groupItems2 = dataHolder2.mGroup3.getGroup_items();
                        // Same overwrite as for group1, though group3 binding reads every item
                        // directly from mGroup3 instead.
                        for (int j = 0; j < groupItems2.size(); j++) {
                            dataHolder2.mGroupItem = groupItems2.get(j);
                        }
                        mDatas.add(dataHolder2);
                        mGroup3Index++;
                        break;
                }
        }
        // The whole list is replaced, so a full refresh is signalled rather than per-item changes.
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than group1 gets the group3 layout.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_GROUP1) {
            // Inflating with no parent drops the layout's root parameters, which is why binding
            // sets LinearLayout parameters on itemView.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_hot_recommand_group1, null);
            holder = new InnerGroup1ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_hot_recommand_group3, null);
            holder = new InnerGroup3ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // With a single card both flags are true, so both edge spacers show.
        boolean isStartItem = (position == 0);
        boolean isEndItem = (getItemCount() - 1 == position);
        DataHolder dataHolder = mDatas.get(position);
        // Tracking position steps by 100 per card, e.g. position 2 gives 300; group3 tiles then
        // add their index, giving 300, 301, 302.
        int itemPosition = (position + 1)*100;
        if (dataHolder.mType == TYPE_GROUP1) { //group1
            ((InnerGroup1ViewHolder) holder).mItemBgImage.setBackgroundColor(Color.parseColor(ColorCheckUtil.getColor(dataHolder.mGroup1.getBackground_color())));
            // The group colour stays as the background behind the loaded picture.
            DMImageLoader.instance().load(dataHolder.mGroup1.getPic1()).into(((InnerGroup1ViewHolder) holder).mItemBgImage);
            DMImageLoader.instance().load(dataHolder.mGroupItem.getAssets())
                    .placeholder(R.drawable.homepage_hot_default_icon).into(((InnerGroup1ViewHolder) holder).mItemHeaderIcon);
            ((InnerGroup1ViewHolder) holder).mMainTitle.setText(dataHolder.mGroupItem.getMain_title());
            ((InnerGroup1ViewHolder) holder).mSubtitle.setText(dataHolder.mGroupItem.getSubtitle());
            ((InnerGroup1ViewHolder) holder).mMainTitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(dataHolder.mGroup1.getMain_title_color())));
            ((InnerGroup1ViewHolder) holder).mSubtitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(dataHolder.mGroup1.getSubtitle_color())));
            ((InnerGroup1ViewHolder) holder).mItemLeftMargin.setVisibility(isStartItem ? View.VISIBLE : View.GONE); //左间距
            ((InnerGroup1ViewHolder) holder).mItemRightMargin.setVisibility(isEndItem ? View.VISIBLE : View.GONE); //右间距
            // At 342px group1 width and density 3, a lone card is 342 + 54 = 396, the first 342 +
            // 36 = 378, the last 342 + 18 = 360, any middle card 342.
            if (getItemCount() == 1) { // 一个卡片,占满
                LinearLayout.LayoutParams itemPramas = new LinearLayout.LayoutParams(mGroup1ItemWidth + DensityUtil.dip2px(mActivity, 18), mGroup1ItemHeight);
                ((InnerGroup1ViewHolder) holder).itemView.setLayoutParams(itemPramas);
            } else if (isStartItem) {//起始卡片，会显示下一卡片
                LinearLayout.LayoutParams itemPramas = new LinearLayout.LayoutParams(mGroup1ItemWidth + DensityUtil.dip2px(mActivity, 12), mGroup1ItemHeight);
                ((InnerGroup1ViewHolder) holder).itemView.setLayoutParams(itemPramas);
            } else { // 中间卡片，宽度一样
                LinearLayout.LayoutParams itemPramas = new LinearLayout.LayoutParams(isEndItem ? mGroup1ItemWidth + DensityUtil.dip2px(mActivity, 6) : mGroup1ItemWidth, mGroup1ItemHeight);
                ((InnerGroup1ViewHolder) holder).itemView.setLayoutParams(itemPramas);
            }

            // The record is stored as the itemView tag; the listener attached in
            // InnerGroup1ViewHolder reads it on click, so the tag is refreshed at every bind.
            UTPageCardClickParams cardClickParams = new UTPageCardClickParams();
            cardClickParams.setItemPosition(itemPosition);
            cardClickParams.setPageCardTitle(mHomePageHotRecommend.getMain_title());
            cardClickParams.setCardPosition(mCardPosition);
            cardClickParams.setCityName("");
            cardClickParams.setItemTitle(dataHolder.mGroupItem.getMain_title());
            cardClickParams.setItemSchema(dataHolder.mGroupItem.getSchema());
            ((InnerGroup1ViewHolder) holder).itemView.setTag(cardClickParams);
        } else { // group3
            ((InnerGroup3ViewHolder) holder).mItemBgImage.setBackgroundColor(Color.parseColor(ColorCheckUtil.getColor(dataHolder.mGroup3.getBackground_color())));
            // The background is picked at random at each bind, so a rebound card may show a
            // different picture; with no pictures the URL is null.
            DMImageLoader.instance().load(dataHolder.getCityBgUrl()).into(((InnerGroup3ViewHolder) holder).mItemBgImage);
            // Tiles are rebuilt here rather than in the holder, because the item count differs
            // between groups.
            initGroup3Item((InnerGroup3ViewHolder) holder, dataHolder.mGroup3, itemPosition);
            ((InnerGroup3ViewHolder) holder).mItemLeftMargin.setVisibility(isStartItem ? View.VISIBLE : View.GONE); //左间距
            ((InnerGroup3ViewHolder) holder).mItemRightMargin.setVisibility(isEndItem ? View.VISIBLE : View.GONE); //右间距
            // Same width rule on the group3 width: 1026 gives 1080 alone, 1062 first, 1044 last,
            // 1026 in the middle.
            if (getItemCount() == 1) { // 一个卡片,占满
                LinearLayout.LayoutParams itemPramas = new LinearLayout.LayoutParams(mGroup3ItemWidth + DensityUtil.dip2px(mActivity, 18), mGroup3ItemHeight);
                ((InnerGroup3ViewHolder) holder).itemView.setLayoutParams(itemPramas);
            } else if (isStartItem) {//起始卡片，会显示下一卡片
                LinearLayout.LayoutParams itemPramas = new LinearLayout.LayoutParams(mGroup3ItemWidth + DensityUtil.dip2px(mActivity, 12), mGroup3ItemHeight);
                ((InnerGroup3ViewHolder) holder).itemView.setLayoutParams(itemPramas);
            } else { // 中间卡片，宽度一样
                LinearLayout.LayoutParams itemPramas = new LinearLayout.LayoutParams(isEndItem ? mGroup3ItemWidth + DensityUtil.dip2px(mActivity, 6) : mGroup3ItemWidth, mGroup3ItemHeight);
                ((InnerGroup3ViewHolder) holder).itemView.setLayoutParams(itemPramas);
            }

        }
    }

    /**
     * Existing tiles are removed first because a recycled holder still holds the previous group's
     * tiles; without this they would pile up across binds.
     */
    private void initGroup3Item(InnerGroup3ViewHolder holder, HomePageHotGroup3 hotGroup3,int itemPosition) {
        holder.mContainer.removeAllViews();
        List<HomePageGroupItem> groupItems = hotGroup3.getGroup_items();
        for (int i = 0; i < groupItems.size(); i++) {
            UTPageCardClickParams cardClickParams = new UTPageCardClickParams();
            cardClickParams.setPageCardTitle(mHomePageHotRecommend.getMain_title());
            cardClickParams.setCardPosition(mCardPosition);
            cardClickParams.setCityName("");
            // Each tile gets the card's base position plus its own index.
            cardClickParams.setItemPosition(itemPosition+i);
            cardClickParams.setItemTitle(groupItems.get(i).getMain_title());
            cardClickParams.setItemSchema(groupItems.get(i).getSchema());
            boolean isEnditem = (groupItems.size() - 1 == i);
            // Non-last tiles are mGroup1ItemWidth wide, 6dp more than the image, and show their
            // right spacer; the last tile is exactly the image width with its spacer hidden.
            LinearLayout.LayoutParams itemViewPramas = new LinearLayout.LayoutParams(isEnditem ? mImageSize : mGroup1ItemWidth, mImageSize);
            View group3ItemView = LayoutInflater.from(mActivity).inflate(R.layout.homepage_hot_recommand_group3_item, null);
            group3ItemView.setLayoutParams(itemViewPramas);
            // Only the tiles are clickable in a group3 card; its itemView gets no listener.
            group3ItemView.setTag(cardClickParams);
            group3ItemView.setOnClickListener(mOnClickListener);

            // The tile image is forced square at mImageSize, matching the group1 image.
            FrameLayout.LayoutParams imagePramas = new FrameLayout.LayoutParams(mImageSize, mImageSize);
            RoundImageView itemBgImage = group3ItemView.findViewById(R.id.homepage_hot_recommand_group_item_bg);
            itemBgImage.setLayoutParams(imagePramas);
            ImageView itemHeaderIcon = group3ItemView.findViewById(R.id.homepage_hot_recommand_group_item_header_icon);
            TextView mainTitle = group3ItemView.findViewById(R.id.homepage_hot_recommand_group_item_main_title);
            TextView subtitle = group3ItemView.findViewById(R.id.homepage_hot_recommand_group_item_subtitle);
            View itemRightMargin = group3ItemView.findViewById(R.id.homepage_hot_recommand_group_item_right_margin);
            itemRightMargin.setVisibility(isEnditem ? View.GONE : View.VISIBLE);

            DMImageLoader.instance().load(groupItems.get(i).getAssets())
                    .placeholder(R.drawable.homepage_hot_default_icon).into(itemHeaderIcon);
            mainTitle.setText(groupItems.get(i).getMain_title());
            // Text comes from each item, while title and subtitle colours are shared by the whole
            // group.
            mainTitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(hotGroup3.getMain_title_color())));
            subtitle.setText(groupItems.get(i).getSubtitle());
            subtitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(hotGroup3.getSubtitle_color())));
            holder.mContainer.addView(group3ItemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type code from group_order doubles as the view type, 1 or 3.
        return mDatas.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Shared by group1 cards and group3 tiles; it needs the view's tag to hold a
     * UTPageCardClickParams, reports the click first and then opens the item's schema.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UTPageCardClickParams cardClickParams = (UTPageCardClickParams) v.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageCardClickBuild(cardClickParams));
            DMNav.from(mActivity).toUri(cardClickParams.getItemSchema());
        }
    };

    /**
     * Holds a group3 card; its tile container is refilled by initGroup3Item at each bind.
     */
    class InnerGroup3ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemBgImage;
        private LinearLayout mContainer;
        private View mItemLeftMargin;
        private View mItemRightMargin;
        private DamaiRelativeLayout mContentLayout;

        public InnerGroup3ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.homepage_hot_recommand_group3_content_layout);
            // The content area is 6dp narrower than the card (mGroup3ItemBgWidth), and a
            // non-static inner class can read the sizes the adapter constructor already computed.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mGroup3ItemBgWidth, mGroup3ItemHeight);
            mContentLayout.setLayoutParams(layoutParams);
            mContainer = itemView.findViewById(R.id.homepage_hot_recommand_group3_item_container);
            mItemBgImage = itemView.findViewById(R.id.homepage_hot_recommand_group3_bg);
            mItemLeftMargin = itemView.findViewById(R.id.homepage_hot_recommand_group3_left_margin);
            mItemRightMargin = itemView.findViewById(R.id.homepage_hot_recommand_group3_right_margin);

        }
    }

    /**
     * Holds a group1 card, whose single tile is the itemView itself.
     */
    class InnerGroup1ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemBgImage;
        private ImageView mItemHeaderIcon;
        private TextView mMainTitle;
        private TextView mSubtitle;
        private View mItemLeftMargin;
        private View mItemRightMargin;

        public InnerGroup1ViewHolder(View itemView) {
            super(itemView);
            // The image is forced square at mImageSize, matching the card height set at bind.
            FrameLayout.LayoutParams imagePramas = new FrameLayout.LayoutParams(mImageSize, mImageSize);
            mItemBgImage = itemView.findViewById(R.id.homepage_hot_recommand_group_item_bg);
            mItemBgImage.setLayoutParams(imagePramas);
            mItemHeaderIcon = itemView.findViewById(R.id.homepage_hot_recommand_group_item_header_icon);
            mMainTitle = itemView.findViewById(R.id.homepage_hot_recommand_group_item_main_title);
            mSubtitle = itemView.findViewById(R.id.homepage_hot_recommand_group_item_subtitle);
            mItemLeftMargin = itemView.findViewById(R.id.homepage_hot_recommand_group1_left_margin);
            mItemRightMargin = itemView.findViewById(R.id.homepage_hot_recommand_group1_right_margin);
            // The listener is attached once per holder; only the tag changes between binds.
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * One card's data: mType selects whether mGroup1 with mGroupItem, or mGroup3 with its
     * background pool, is filled.
     */
    class DataHolder {
        private int mType;
        private HomePageHotGroup1 mGroup1;
        private HomePageHotGroup3 mGroup3;
        private HomePageGroupItem mGroupItem;
        /**
         * Non-empty background picture URLs for a group3 card; empty for group1 cards.
         */
        private List<String> mGroup3CityBgList =new ArrayList<>();

        public DataHolder(int type) {
            mType = type;
        }

        /**
         * Null or empty URLs are dropped, so the list holds between zero and as many entries as
         * arguments.
         */
        private void setCityBgList(String... pic) {
            for (String imageUrl : pic) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    mGroup3CityBgList.add(imageUrl);
                }
            }
        }

        /**
         * Math.random is in [0, 1), so the cast yields 0 to size - 1; for size 3 and 0.7 the index
         * is 2.
         */
        private String getCityBgUrl() {
            int size = mGroup3CityBgList.size();
            if (size == 0) {
                return null;
            }
            return mGroup3CityBgList.get((int) (Math.random() * size));
        }
    }
}
