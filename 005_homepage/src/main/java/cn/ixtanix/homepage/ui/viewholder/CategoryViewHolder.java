/*
 * Binds one home-page category card inside a RecyclerView. The card has a title row with an
 * optional "more" link, an optional large header picture with rolling topic lines, and a ViewPager
 * whose pages are 3-column grids of category items. handleView reads a HomePageDataHolder and
 * rebuilds all of these on each bind, reusing the views found once in the constructor. It also
 * attaches click-report and exposure-report data. The "more" link's listener is fixed at
 * construction and reads its report and navigation data from the view tag that each bind
 * refreshes.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageBigItemTopics;
import cn.ixtanix.homepage.bean.HomePageCategory;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.CategoryInnerAdapter;
import cn.ixtanix.homepage.ui.adapter.CategoryViewPagerAdapter;
import cn.ixtanix.homepage.ui.adapter.SpacesItemDecoration;
import cn.ixtanix.homepage.ui.widgets.CircleIndicator;
import cn.ixtanix.homepage.ui.widgets.WrapContentViewPager.WrapContentHeightViewPager;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicChildBean;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoChildView;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoUtil;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoView;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.homepage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder for one category card; a single instance is reused across binds, so every bind resets
 * visibility, adapters and page lists rather than adding to them.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Category from the last bind; the header click listener reads it when clicked, not when
     * bound.
     */
    private HomePageCategory homePageCategory;
    private Activity mActivity;

    private LayoutInflater mInfalter;

    private RelativeLayout bigItemLayout;

    private TextView categoryTitle;
    private TextView categoryMore;
    private WrapContentHeightViewPager viewPager;
    private CircleIndicator indicators;
    /**
     * Pages handed to the ViewPager adapter; cleared at each bind before pages are rebuilt.
     */
    private List<View> viewPagerViewList = new ArrayList<>();

    /**
     * After a multi-page bind this holds only the adapter of the last page built.
     */
    private CategoryInnerAdapter mAdapter;

    //大图
    private ImageView mainImage;
    private TextView viewText;
    private TextView titleText;
    private DynamicInfoView dynamicInfoView;
    private TextView viewCountText;

    /**
     * Number of full six-item pages the items can fill, e.g. 14 items give 2.
     */
    private int totalIndex;// viewpager pager size
    private int totalCount;// adapter size
    private int categoryPosition;
    /**
     * Whether the current category has a header picture; passed to each grid adapter, so it must
     * be set before the grids are built.
     */
    private boolean hasTopItem;

    public CategoryViewHolder(Activity activity, LayoutInflater inflater) {
        // The layout is inflated with no parent, so it gets no layout params from one; they are
        // set explicitly below.
        super(inflater.inflate(R.layout.homepage_category, null));
        this.mActivity = activity;
        mInfalter = LayoutInflater.from(mActivity);
        bigItemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_big_item);
        categoryTitle = (TextView) itemView.findViewById(R.id.homepage_category_title);
        categoryMore = (TextView) itemView.findViewById(R.id.homepage_category_title_more);
        viewPager = (WrapContentHeightViewPager) itemView.findViewById(R.id.viewpager);
        indicators = (CircleIndicator) itemView.findViewById(R.id.indicators);
        mainImage = (ImageView) itemView.findViewById(R.id.image_background);
        viewText = (TextView) itemView.findViewById(R.id.text_category_view);
        titleText = (TextView) itemView.findViewById(R.id.text_title);
        viewCountText = (TextView) itemView.findViewById(R.id.text_view_count);
        dynamicInfoView = (DynamicInfoView) itemView.findViewById(R.id.category_dynamic);
        // Attached once; the data it needs comes from the view tag set in handleView.
        categoryMore.setOnClickListener(mMoreClickListener);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    /**
     * Sizes the header first, then returns early when the holder has no category, leaving the
     * other views as the previous bind left them.
     */
    public void handleView(final HomePageDataHolder dataHolder) {
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mActivity);
        final int screenW = dm.widthPixels;
        // Keeps the header at a 351:180 width-to-height ratio; for example, a 1080 px wide screen
        // gives 1080 / 351 * 180 ≈ 553.8, truncated to 553 px.
        float heigh = (screenW / 351.0f) * 180;
        LinearLayout.LayoutParams bigItemParams = (LinearLayout.LayoutParams) bigItemLayout.getLayoutParams();
        bigItemParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bigItemParams.height = (int) heigh;
        bigItemLayout.setLayoutParams(bigItemParams);
        homePageCategory = dataHolder.getHomePageCategory();

        if (homePageCategory == null) {
            return;
        }
        categoryPosition = dataHolder.getCategoryPosition();
        categoryTitle.setText(homePageCategory.getMainTitle());
        if (!TextUtils.isEmpty(homePageCategory.getMoreText())) {
            categoryMore.setVisibility(View.VISIBLE);
            categoryMore.setText(homePageCategory.getMoreText());
        } else {
            categoryMore.setVisibility(View.GONE);
        }

        //处理大上header
        if (homePageCategory.getBigItem() != null) {
            bigItemLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homePageCategory.getBigItem().project_config_pic)) {
                DMImageLoader.instance().load(homePageCategory.getBigItem().project_config_pic).placeholder(R.drawable.homepage_default_category).into(mainImage);
            } else {
                mainImage.setImageDrawable(null);
                mainImage.setBackgroundResource(R.drawable.homepage_default_category);
            }
            // The listener is replaced at every bind. It reports the click with item position 0
            // and then navigates to the header schema. Any exception during either step is
            // swallowed, so navigation is skipped if the report throws.
            bigItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UTPageCardClickParams params = new UTPageCardClickParams();
                        params.setCardPosition(dataHolder.getCategoryPosition());
                        params.setCityName(DamaiShareperfence.getCityName());
                        params.setItemPosition(0);
                        params.setPageCardTitle(homePageCategory.getMainTitle());
                        params.setItemTitle(homePageCategory.getBigItem().title);
                        params.setItemSchema(homePageCategory.getBigItem().schema);
                        UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageBigPicClickBuild(params));
                        DMNav.from(mActivity).toUri(homePageCategory.getBigItem().schema);
                    } catch (Exception e) {

                    }

                }
            });

            // Shows the current city and the header tag joined by " | ".
            viewText.setText(DamaiShareperfence.getCityName() + " | " + homePageCategory.getBigItem().top_tag);
            titleText.setText(homePageCategory.getBigItem().title);
            if (!TextUtils.isEmpty(homePageCategory.getBigItem().view_count)) {
                viewCountText.setVisibility(View.VISIBLE);
                viewCountText.setText(homePageCategory.getBigItem().view_count);
            } else {
                viewCountText.setVisibility(View.GONE);
            }
            hasTopItem = true;
        } else {
            hasTopItem = false;
            bigItemLayout.setVisibility(View.GONE);
        }

        if (homePageCategory.getBigItem() != null && homePageCategory.getBigItem().scroll_topics != null && homePageCategory.getBigItem().scroll_topics.size() > 0) {
            dynamicInfoView.setVisibility(View.VISIBLE);
            // Clears topic lines left from an earlier bind before adding this category's lines.
            dynamicInfoView.reset();
            dynamicInfoView.setDividerCount(3);
            for (int i = 0; i < homePageCategory.getBigItem().scroll_topics.size(); i++) {
                HomePageBigItemTopics topics = homePageCategory.getBigItem().scroll_topics.get(i);
                // Topics with empty text are skipped, but the icon is still chosen by the original
                // index i, so skipped entries leave gaps in the icon sequence.
                if (!TextUtils.isEmpty(topics.topic)) {
                    DynamicChildBean topicsChild = new DynamicChildBean();
                    topicsChild.msg = topics.topic;
                    topicsChild.redId = DynamicInfoUtil.getResId(i);
                    DynamicInfoChildView dynamicInfoChildView = new DynamicInfoChildView(mActivity, "1", topicsChild);
                    dynamicInfoView.addDynamicInfo(dynamicInfoChildView);
                }
            }
        } else {
            dynamicInfoView.setVisibility(View.GONE);
        }

        if (homePageCategory.getItems() != null) {
            totalCount = homePageCategory.getItems().size();
        } else {
            totalCount = 0;
        }
        totalIndex = totalCount / 6;

        viewPagerViewList.clear();

        // The dots appear only from 12 items upward, which is when at least two six-item pages
        // exist.
        if (totalCount < 12) {
            indicators.setVisibility(View.GONE);
        } else {
            indicators.setVisibility(View.VISIBLE);
        }

        // Exactly three items form a single one-row page holding the whole list.
        if (totalCount == 3) {
            setVisibility(true);
            View view = mInfalter.inflate(R.layout.homepage_category_viewpager_item, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
            SpacesItemDecoration decoration = new SpacesItemDecoration(UIUtils.dip2px(mActivity, 3));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new CategoryInnerAdapter(mActivity);
            recyclerView.setAdapter(mAdapter);

            viewPagerViewList.add(recyclerView);
            mAdapter.setData(homePageCategory.getItems(), categoryPosition, 0, homePageCategory != null ? homePageCategory.getMainTitle() : "", hasTopItem);
        } else if (totalCount < 3) {
            // With fewer than three items the whole card collapses.
            setVisibility(false);
        } else {
            setVisibility(true);
            // At most four pages of six are built, and leftover items beyond a full page are not
            // shown. For example, 14 items give pages 0 and 1 (items 0–11), and 30 items stop at 4
            // pages (24 items). With 4 or 5 items totalIndex is 0, so no page is built.
            for (int i = 0; i < Math.min(totalIndex, 4); i++) {
                View view = mInfalter.inflate(R.layout.homepage_category_viewpager_item, null);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                SpacesItemDecoration decoration = new SpacesItemDecoration(UIUtils.dip2px(mActivity, 3));
                recyclerView.addItemDecoration(decoration);
                recyclerView.setLayoutManager(layoutManager);
                mAdapter = new CategoryInnerAdapter(mActivity);
                // Each page gets a six-item window starting at i * 6, so page 2 covers items
                // 12–17. The page index i is passed along with the card position, the title and
                // the header flag.
                mAdapter.setData(homePageCategory.getItems().subList(i * 6, i * 6 + 6), categoryPosition, i, homePageCategory != null ? homePageCategory.getMainTitle() : "", hasTopItem);
                recyclerView.setAdapter(mAdapter);

                viewPagerViewList.add(recyclerView);

            }

        }

        // A fresh pager adapter is set each bind so the pager shows the rebuilt page list, and the
        // indicator is re-linked to it.
        viewPager.setAdapter(new CategoryViewPagerAdapter(viewPagerViewList));
        indicators.setViewPager(viewPager);

        UTPageCardClickParams moreParams = new UTPageCardClickParams();
        moreParams.setCardPosition(dataHolder.getCategoryPosition());
        // Position 999 marks the "more" link in click reports, as opposed to the header at 0 and
        // the grid items.
        moreParams.setItemPosition(999);
        moreParams.setPageCardTitle(homePageCategory.getMainTitle());
        moreParams.setItemSchema(homePageCategory.getSchema());
        moreParams.setItemTitle(homePageCategory.getMoreText());
        moreParams.setCityName("");
        // mMoreClickListener reads this tag back, so the tag must be set before the link can be
        // clicked.
        categoryMore.setTag(moreParams);

        // Without a header picture, getBigItem() returns null and the exception is swallowed, so
        // no exposure tag is set for that card.
        try {//大图曝光
            Map<String, String> params = new HashMap<String, String>();
            params.put("city", DamaiShareperfence.getCityName());
            params.put("titlelabel", homePageCategory.getMainTitle());
            params.put("contentlabel", homePageCategory.getBigItem().title + "&" + homePageCategory.getBigItem().schema);
            params.put("item_id", homePageCategory.getBigItem().project_id);
            // The exposure key combines "big_pic_card_" with the card position, e.g.
            // big_pic_card_2.
            UTHelper.getInstance().setExposureTag(bigItemLayout, "item_0", "big_pic_card_" + dataHolder.getCategoryPosition(), "home", params);
        } catch (Exception e) {
        }
    }

    /**
     * Collapsing to 0×0 as well as GONE makes the RecyclerView leave no gap for the card. Showing
     * it restores full width and wrapped height.
     */
    public void setVisibility(boolean visibility) {
        ViewGroup.LayoutParams param = itemView.getLayoutParams();
        if (visibility) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }

    /**
     * Shared by every bind of this holder. It takes the tag set by handleView, reports it as a
     * card click and opens its schema.
     */
    private View.OnClickListener mMoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            UTPageCardClickParams data = (UTPageCardClickParams) v.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageCardClickBuild(data));
            DMNav.from(mActivity).toUri(data.getItemSchema());
        }
    };
}
