/*
 * Binds one home-page card made of a large left item, a small right item and a three-column inner
 * grid, all read from the HomePageGrowGrassBean held by a HomePageDataHolder. The constructor
 * looks up every child view once and wires the grid. handleView must run on each bind: it sizes
 * the layouts from the screen width, fills the left side in one of two layouts picked by the big
 * item's card_type, fills the right side from the small item, and passes the bean to the inner
 * adapter. It then attaches click handlers that report a click event and navigate to the item's
 * schema, and registers exposure tags for both sides.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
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
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageBigItem;
import cn.ixtanix.homepage.bean.HomePageBigItemTopics;
import cn.ixtanix.homepage.bean.HomePageDanmuBean;
import cn.ixtanix.homepage.bean.HomePageGrowGrassBean;
import cn.ixtanix.homepage.bean.HomePageGrowGrassSmallItem;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.DanmuAdapter;
import cn.ixtanix.homepage.ui.adapter.GrowGrassInnerAdapter;
import cn.ixtanix.homepage.ui.adapter.SpacesItemDecoration;
import cn.ixtanix.homepage.ui.widgets.BebasNeueTextView;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicChildBean;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoChildView;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoUtil;
import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoView;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.homepage.util.UIUtils;
import cn.ixtanix.homepage.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowGrassViewHolder extends RecyclerView.ViewHolder {
    private Activity mActivity;
    private RecyclerView mInnerRecyclerView;//内嵌recycler容器
    private GrowGrassInnerAdapter mAdapter;

    private RelativeLayout mainLayout;

    private RelativeLayout leftLayout;

    private ImageView leftBackImage;
    private TextView leftViewText;
    private TextView leftTitleText;
    private TextView leftCountText;

    private View timeLayout;
    private View timeHourLayout;
    private ImageView timeBackImage;
    private TextView timeTitleText;
    private TextView timeDateText;
    private TextView timeDateNormalText;
    private TextView timeHourText;
    private TextView timeMinutesText;
    private TextView timeStatusText;

    private View normalLayout;

    private RelativeLayout rightLayout;
    private ImageView rightBackImage;
    private TextView rightTitleText;
    private TextView rightCountText;

    private DynamicInfoView dynamicInfoView;

    private List<HomePageDanmuBean> danmuList = new ArrayList<>();
    private DanmuAdapter adapter;

    public GrowGrassViewHolder(Activity activity, LayoutInflater inflater) {
        // The layout is inflated with a null parent, so the root's XML layout_ attributes are
        // dropped; that is why explicit MATCH_PARENT by WRAP_CONTENT params are set on itemView at
        // the end of the constructor.
        super(inflater.inflate(R.layout.homepage_grow_grass, null));
        this.mActivity = activity;
        mainLayout = (RelativeLayout) itemView.findViewById(R.id.layout_main);
        leftLayout = (RelativeLayout) itemView.findViewById(R.id.layout_frame);
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_grow_grass_recyclerview);
        leftBackImage = (ImageView) itemView.findViewById(R.id.image_left_background);
        leftViewText = (TextView) itemView.findViewById(R.id.text_left_view);
        leftTitleText = (TextView) itemView.findViewById(R.id.text_left_title);
        leftCountText = (TextView) itemView.findViewById(R.id.text_left_view_count);

        timeLayout = itemView.findViewById(R.id.layout_time);
        timeHourLayout = itemView.findViewById(R.id.layout_time_hour);
        timeBackImage = (ImageView) itemView.findViewById(R.id.image_time_background);
        timeTitleText = (TextView) itemView.findViewById(R.id.text_time_title);
        // The view is cast to BebasNeueTextView, so the layout must declare this id with that
        // widget type, or construction throws ClassCastException.
        timeDateText = (BebasNeueTextView) itemView.findViewById(R.id.text_time_date);
        timeDateNormalText = (TextView) itemView.findViewById(R.id.text_time_date_normal);
        timeHourText = (TextView) itemView.findViewById(R.id.text_time_hour);
        timeMinutesText = (TextView) itemView.findViewById(R.id.text_time_minute);
        timeStatusText = (TextView) itemView.findViewById(R.id.text_time_status);

        normalLayout = itemView.findViewById(R.id.layout_normal);


        rightLayout = (RelativeLayout) itemView.findViewById(R.id.layout_right);
        rightBackImage = (ImageView) itemView.findViewById(R.id.image_right_background);
        rightTitleText = (TextView) itemView.findViewById(R.id.text_right_title);
        rightCountText = (TextView) itemView.findViewById(R.id.text_right_view_count);

        dynamicInfoView = (DynamicInfoView) itemView.findViewById(R.id.dynamic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The inner grid shows three cells per row, and the decoration gets a 3dp gap converted to
        // pixels for the current screen density.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        int topOffset = UIUtils.dip2px(mActivity, 3f);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(topOffset);
        mInnerRecyclerView.addItemDecoration(itemDecoration);
        mInnerRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GrowGrassInnerAdapter(activity);
        mInnerRecyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Rebinds every view from the holder's bean. The holder is reused across binds, so each branch
     * sets visibility explicitly rather than relying on defaults. The bean itself must be
     * non-null, because its fields are read straight away.
     */
    public void handleView(HomePageDataHolder dataHolder) {
        final HomePageGrowGrassBean homePageGrowGrassBean = dataHolder.getHomePageGrowGrassBean();
        final HomePageBigItem homePageBigItem = homePageGrowGrassBean.big_item;
        final HomePageGrowGrassSmallItem homePageGrowGrassSmallItem = homePageGrowGrassBean.small_item;

        // The whole card shows only when both the big and the small item are present; otherwise it
        // collapses to GONE but is still populated below.
        if (homePageBigItem != null && homePageGrowGrassSmallItem != null) {
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.GONE);
        }

        // Sizes are recomputed on every bind from the current screen width, not cached from
        // construction.
        setLayoutSize();
        // card_type "1" selects the plain layout with tag, title, count and scrolling topics; "2"
        // selects the timed-sale layout. Any other value, or a null big item, changes neither
        // layout.
        if (homePageBigItem != null && "1".equalsIgnoreCase(homePageBigItem.card_type)) {
            normalLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            // With no configured picture the drawable is cleared and the default shown as
            // background, so an image loaded by an earlier bind does not stay visible.
            if (!TextUtils.isEmpty(homePageBigItem.project_config_pic)) {
                DMImageLoader.instance().load(homePageBigItem.project_config_pic)
                        .placeholder(R.drawable.homepage_default_growgrass_left)
                        .into(leftBackImage);
            } else {
                leftBackImage.setImageDrawable(null);
                leftBackImage.setBackgroundResource(R.drawable.homepage_default_growgrass_left);
            }
            // The line is built as city name, a middle dot, then top_tag, e.g. a city "X" with tag
            // "Y" gives "X·Y".
            leftViewText.setText(DamaiShareperfence.getCityName() + "·" + homePageBigItem.top_tag);
            leftTitleText.setText(homePageBigItem.title);

            if (!TextUtils.isEmpty(homePageBigItem.view_count)) {
                leftCountText.setVisibility(View.VISIBLE);
                leftCountText.setText(homePageBigItem.view_count);
            } else {
                leftCountText.setVisibility(View.GONE);
            }
            // The topic strip is shown only when there is at least one topic, and is hidden for a
            // null or empty list.
            if (homePageBigItem.scroll_topics != null && homePageBigItem.scroll_topics.size() > 0) {
                dynamicInfoView.setVisibility(View.VISIBLE);
                // Reset runs before the children are added on every bind that has topics.
                dynamicInfoView.reset();
                dynamicInfoView.setDividerCount(2);
                for (int j = 0; j < homePageBigItem.scroll_topics.size(); j++) {
                    HomePageBigItemTopics item = homePageBigItem.scroll_topics.get(j);
                    if (!TextUtils.isEmpty(item.topic)) {
                        DynamicChildBean dynamicChildBean = new DynamicChildBean();
                        dynamicChildBean.msg = item.topic;
                        // The icon index comes from the topic's position in the full list, so a
                        // skipped empty topic still uses up its index: topics at 0 and 2 with an
                        // empty one at 1 get icons 0 and 2.
                        dynamicChildBean.redId = DynamicInfoUtil.getResId(j);
                        DynamicInfoChildView dynamicInfoChildView = new DynamicInfoChildView(mActivity, "1", dynamicChildBean);
                        dynamicInfoView.addDynamicInfo(dynamicInfoChildView);
                    }

                }
            } else {
                dynamicInfoView.setVisibility(View.GONE);
            }

        } else if (homePageBigItem != null && "2".equalsIgnoreCase(homePageBigItem.card_type)) {
            normalLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homePageBigItem.project_config_pic)) {
                DMImageLoader.instance().load(homePageBigItem.project_config_pic).placeholder(R.drawable.homepage_default_growgrass_left)
                        .into(timeBackImage);
            } else {
                timeBackImage.setImageDrawable(null);
                timeBackImage.setBackgroundResource(R.drawable.homepage_default_growgrass_left);
            }
            timeTitleText.setText(homePageBigItem.title);
            // Any failure while parsing or splitting the time is swallowed, which leaves the hour,
            // minute, date and status views as an earlier bind set them.
            try {
                // project_show_time must be a decimal millisecond count; null or non-numeric text
                // throws NumberFormatException here.
                long longTime = Long.parseLong(homePageBigItem.project_show_time);
                String timeStr = Utils.formatMillionSecondsToDate(longTime);
                // The formatted string is expected to hold a date part and a time part separated
                // by a space, with hour and minute split by a colon; the date's dashes are turned
                // into dots for display, so "A-B-C" becomes "A.B.C".
                String date = timeStr.split(" ")[0];
                String dateRes = date.replace("-", ".");
                String hour = timeStr.split(" ")[1].split(":")[0];
                String mininutes = timeStr.split(" ")[1].split(":")[1];
                // Hour and minute are filled before the status check, so they are set even when
                // status "2" later hides the hour row.
                timeHourText.setText(hour);
                timeMinutesText.setText(mininutes);
                // Status "1" shows the styled date on its own with the hour row visible and a
                // faux-bold paint; the label means the sale is about to start.
                if ("1".equalsIgnoreCase(homePageBigItem.project_status)) {
                    timeDateText.setVisibility(View.VISIBLE);
                    timeDateNormalText.setVisibility(View.GONE);
                    timeDateText.setText(dateRes);
                    timeStatusText.setText("即将开抢");
                    timeHourLayout.setVisibility(View.VISIBLE);
                    TextPaint tp = timeDateText.getPaint();
                    tp.setFakeBoldText(true);
                } else if ("2".equalsIgnoreCase(homePageBigItem.project_status)) {
                    timeDateNormalText.setVisibility(View.VISIBLE);
                    timeDateText.setVisibility(View.GONE);
                    timeDateNormalText.setText(dateRes + " "+homePageBigItem.sub_title);
                    timeStatusText.setText("抢购中");
                    timeHourLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        // The title and tag are refreshed whenever the small item exists, with or without a
        // picture.
        if (homePageGrowGrassSmallItem != null && !TextUtils.isEmpty(homePageGrowGrassSmallItem.project_pic)) {
            // Without a small item or its picture, the right image falls back to the default
            // background, like the left side.
            DMImageLoader.instance().load(homePageGrowGrassSmallItem.project_pic)
                    .placeholder(R.drawable.homepage_default_growgrass_right)
                    .into(rightBackImage);
        } else {
            rightBackImage.setImageDrawable(null);
            rightBackImage.setBackgroundResource(R.drawable.homepage_default_growgrass_right);
        }
        if (homePageGrowGrassSmallItem != null) {
            rightTitleText.setText(homePageGrowGrassSmallItem.title);
            // The tag row appears only for a non-empty local_tag, and the text is set either way.
            rightCountText.setVisibility(TextUtils.isEmpty(homePageGrowGrassSmallItem.local_tag) ? View.GONE : View.VISIBLE);
            rightCountText.setText(homePageGrowGrassSmallItem.local_tag);
        }

        // The inner grid receives the whole bean plus the card's category position, independent of
        // which left layout was chosen.
        mAdapter.setData(dataHolder.getHomePageGrowGrassBean(), dataHolder.getCategoryPosition());

        // All three handlers, the right one included, are attached only when a big item exists.
        if (homePageBigItem != null) {
            normalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //UT统计
                    UTPageCardClickParams params = new UTPageCardClickParams();
                    // Click reports send the category position as the card position and 0 as the
                    // item position, which marks the left big item.
                    params.setCardPosition(dataHolder.getCategoryPosition());
                    params.setCityName(DamaiShareperfence.getCityName());
                    params.setItemTitle(homePageBigItem.title);
                    params.setItemSchema(homePageBigItem.schema);
                    params.setPageCardTitle(homePageGrowGrassBean.main_title);
                    params.setItemPosition(0);
                    UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageNearbyClickBuild(params));
                    DMNav.from(mActivity).toUri(homePageBigItem.schema);

                }
            });
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //UT统计

                    UTPageCardClickParams params = new UTPageCardClickParams();
                    params.setCardPosition(dataHolder.getCategoryPosition());
                    params.setCityName(DamaiShareperfence.getCityName());
                    params.setItemTitle(homePageBigItem.title);
                    params.setItemSchema(homePageBigItem.schema);
                    params.setPageCardTitle(homePageGrowGrassBean.main_title);
                    params.setItemPosition(0);
                    UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageNearbyClickBuild(params));

                    DMNav.from(mActivity).toUri(homePageBigItem.schema);

                }
            });
            // The right handler navigates first and reports afterwards, with item position 1, tag
            // and pvid. The report sits in its own try, so a failure while building it never
            // blocks navigation.
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homePageGrowGrassSmallItem != null) {
                        DMNav.from(mActivity).toUri(homePageGrowGrassSmallItem.schema);

                        try {
                            //UT统计
                            UTPageCardClickParams params = new UTPageCardClickParams();
                            params.setCardPosition(dataHolder.getCategoryPosition());
                            params.setCityName(DamaiShareperfence.getCityName());
                            params.setItemTitle(homePageGrowGrassSmallItem.title);
                            params.setItemSchema(homePageGrowGrassSmallItem.schema);
                            params.setPageCardTitle(homePageGrowGrassBean.main_title);
                            params.setItemPosition(1);
                            params.setTag(homePageGrowGrassSmallItem.tag);
                            params.setPvid(homePageGrowGrassSmallItem.pvid);
                            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageNearbyClickBuild(params));

                        } catch (Exception e) {

                        }
                    }
                }
            });
        }

        //曝光埋点
        Map<String, String> leftExposureArgs = new HashMap<>();
        // Exposure tagging runs inside one try. A null big item throws before the right side is
        // tagged, so neither side gets a tag; a null small item still leaves the left tag in
        // place.
        Map<String, String> rightExposureArgs = new HashMap<>();
        try {
            leftExposureArgs.put("city", DamaiShareperfence.getCityName());
            leftExposureArgs.put("titlelabel", "无标题页卡");
            leftExposureArgs.put("contentlabel", "无标题页卡&" + homePageBigItem.schema);
            leftExposureArgs.put("item_id", homePageBigItem.project_id);
            // Both sides register under the same "nearby_card_" plus category position block on
            // the "home" page and are told apart by "item_0" and "item_1".
            UTHelper.getInstance().setExposureTag(leftLayout, "item_0", "nearby_card_" + dataHolder.getCategoryPosition(), "home", leftExposureArgs);

            rightExposureArgs.put("city", DamaiShareperfence.getCityName());
            rightExposureArgs.put("titlelabel", "无标题页卡");
            rightExposureArgs.put("contentlabel", "无标题页卡&" + homePageGrowGrassSmallItem.schema);
            rightExposureArgs.put("item_id", homePageGrowGrassSmallItem.project_id);
            UTHelper.getInstance().setExposureTag(rightLayout, "item_1", "nearby_card_" + dataHolder.getCategoryPosition(), "home", rightExposureArgs);
        } catch (Exception e) {

        }

    }

    //设置所有的layout高度  根据屏幕宽度计算
    public void setLayoutSize() {
        // The screen width comes from the activity's display metrics in pixels, and each height
        // below is this width scaled by a fixed ratio.
        int screenWidth =  DensityUtil.getDisplayMetrics(mActivity).widthPixels;
        // Main height is width × 230 / 702; for a 1080 px wide screen this is about 353.8, cast
        // down to 353.
        float layoutHeight = (screenWidth/ 702f)*230f;
        LinearLayout.LayoutParams params;
        // The casts require mainLayout to sit in a LinearLayout and the left and right layouts in
        // RelativeLayouts; any other parent throws ClassCastException.
        params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        // -1 is the value of MATCH_PARENT, so each layout keeps the full width of its parent.
        params.width = -1;
        params.height = (int) layoutHeight;
        mainLayout.setLayoutParams(params);

        // Left height is width × 129 / 249; at 1080 px this gives about 559.5, cast to 559.
        layoutHeight =  (screenWidth/ 249f)*129f;
       RelativeLayout.LayoutParams params2;
        params2 = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        params2.width = -1;
        params2.height = (int) layoutHeight;
        leftLayout.setLayoutParams(params2);

        // Right height is width × 129 / 96; at 1080 px this gives 1451.25, cast to 1451.
        layoutHeight = (screenWidth/ 96f)*129f;
        RelativeLayout.LayoutParams params3;
        params3 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        params3.width = -1;
        params3.height = (int) layoutHeight;
        rightLayout.setLayoutParams(params3);
    }

}
