package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageBanner;
import cn.ixtanix.homepage.bean.HomePageGlobalAd;
import cn.ixtanix.homepage.bean.HomePageHotVenues;
import cn.ixtanix.homepage.bean.HomePageMenu;
import cn.ixtanix.homepage.bean.HomePageMustSeeRank;
import cn.ixtanix.homepage.bean.HomePageRecentProject;
import cn.ixtanix.homepage.bean.HomePageWaterFlowRecommend;
import cn.ixtanix.homepage.component.AnnouncementComponent;
import cn.ixtanix.homepage.component.BannerComponent;
import cn.ixtanix.homepage.component.GlobalAdComponent;
import cn.ixtanix.homepage.component.HotVenuesComponent;
import cn.ixtanix.homepage.component.MenuComponent;
import cn.ixtanix.homepage.component.MustSeeRankComponent;
import cn.ixtanix.homepage.component.base.Component;
import cn.ixtanix.homepage.component.base.ComponentType;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.nestedscroll.recyclerview.ChildRecyclerView;
import cn.ixtanix.homepage.ui.fragment.HomepageRecentFragment;
import cn.ixtanix.homepage.ui.viewholder.CategoryViewHolder;
import cn.ixtanix.homepage.ui.viewholder.DividerViewHolder;
import cn.ixtanix.homepage.ui.viewholder.GrowGrassViewHolder;
import cn.ixtanix.homepage.ui.viewholder.GuessViewHolder;
import cn.ixtanix.homepage.ui.viewholder.HotRecommandViewHolder;
import cn.ixtanix.homepage.ui.viewholder.LightViewHolder;
import cn.ixtanix.homepage.ui.viewholder.NewAdViewHolder;
import cn.ixtanix.homepage.ui.viewholder.NoticeViewHolder;
import cn.ixtanix.homepage.ui.viewholder.SpecialSubjectViewHolder;
import cn.ixtanix.homepage.ui.viewholder.SportViewHolder;
import cn.ixtanix.homepage.ui.viewholder.WarningMsgViewHolder;
import cn.ixtanix.homepage.ui.viewholder.WeekendViewHolder;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.player.DMVideoPlayer;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.t;

import java.util.ArrayList;
import java.util.List;

import tb.RecentProjectAdapter;
import tb.VideoViewHolder;
import tb.WaterFlowComponent;

/**
 * The home list. A row is either a module card (a HomePageDataHolder, bound by the card view
 * holders) or a section of the home page answer (a Component): banners, menu, announcement,
 * rankings, advert, venues, recent shows, video and the guess-you-like flow. Each item opens its
 * schema through DMNav.
 */
public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_WARNING_MESSAGE = 0;
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_HOT_RECOMMAND = 3;
    public static final int TYPE_SPECIAL_SUBJECT = 4;
    public static final int TYPE_NEW_AD = 5;
    public static final int TYPE_WEEKEND = 6;
    public static final int TYPE_LIGHT = 7;
    public static final int TYPE_GROW_GRASS = 8;
    public static final int TYPE_SPORT = 9;
    public static final int TYPE_GUESS = 10;
    public static final int TYPE_DIVIDER = 11;

    private static final int TYPE_SECTION_BANNER = 100;
    private static final int TYPE_SECTION_MENU = 101;
    private static final int TYPE_SECTION_ANNOUNCEMENT = 102;
    private static final int TYPE_SECTION_RANK = 103;
    private static final int TYPE_SECTION_AD = 104;
    private static final int TYPE_SECTION_VENUES = 105;
    private static final int TYPE_SECTION_GUESS = 106;
    private static final int TYPE_SECTION_RECENT = 107;
    private static final int TYPE_SECTION_VIDEO = 108;
    private static final int TYPE_SECTION_OTHER = 109;

    private static final String PROJECT_PAGE = "damai://V1/ProjectPage?id=";

    private Activity mActivity;
    private Context mContext;
    private LayoutInflater mInflater;
    private t mDinamicXEngine;
    private final List<Object> mDatas = new ArrayList<>();
    private boolean mAnimationEnabled;
    private int mLastAnimatedPosition = -1;
    private VideoViewHolder mVideoViewHolder;
    private IRecyclerView mList;
    private HomepageRecentFragment mRecentFragment;

    /** The home page's list, its template engine and its list view. */
    public HomePageAdapter(Context context, t dinamicXEngine, RecyclerView recyclerView) {
        this.mContext = context;
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        this.mInflater = LayoutInflater.from(context);
        this.mDinamicXEngine = dinamicXEngine;
        this.mList = recyclerView instanceof IRecyclerView ? (IRecyclerView) recyclerView : null;
        if (mList != null) {
            // at the list's end, below a guess flow that has more pages, the home page asks for the next one
            mList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(View loadMoreView) {
                    if (hasNextGuessPage()) {
                        MessageBus.post("loadMore", null);
                    }
                }
            });
        }
    }

    /** The guess flow is the list's last row and its newest page is not the last one. */
    private boolean hasNextGuessPage() {
        Object last = mDatas.isEmpty() ? null : mDatas.get(mDatas.size() - 1);
        return last instanceof WaterFlowComponent && !"1".equals(((WaterFlowComponent) last).getRecommend().isLast);
    }

    public List<Object> getDatas() {
        return mDatas;
    }

    /**
     * Shows the sections. After a failed guess request the sections still show; only the flow is
     * missing.
     */
    public void setData(boolean isRefresh, boolean netException, List<Component> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        if (isRefresh) {
            mLastAnimatedPosition = -1;
        }
        if (mList != null) {
            // the loading footer stands below the flow while it has more pages, so the list's end can be reached
            mList.getLoadMoreFooterView().setVisibility(hasNextGuessPage() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    /** A template the engine downloaded: the rows drawn from templates are drawn again. */
    public void onTemplateUpdate(Object template) {
        notifyDataSetChanged();
    }

    public VideoViewHolder getVideoViewHolder() {
        return mVideoViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = mDatas.get(position);
        if (row instanceof HomePageDataHolder) {
            return ((HomePageDataHolder) row).getType();
        }
        if (row instanceof BannerComponent) {
            return TYPE_SECTION_BANNER;
        } else if (row instanceof MenuComponent) {
            return TYPE_SECTION_MENU;
        } else if (row instanceof AnnouncementComponent) {
            return TYPE_SECTION_ANNOUNCEMENT;
        } else if (row instanceof MustSeeRankComponent) {
            return TYPE_SECTION_RANK;
        } else if (row instanceof GlobalAdComponent) {
            return TYPE_SECTION_AD;
        } else if (row instanceof HotVenuesComponent) {
            return TYPE_SECTION_VENUES;
        } else if (row instanceof WaterFlowComponent) {
            return TYPE_SECTION_GUESS;
        }
        ComponentType type = ((Component) row).getComponentType();
        if (type == ComponentType.TYPE_RECENT_SHOW) {
            return TYPE_SECTION_RECENT;
        } else if (type == ComponentType.TYPE_VIDEO) {
            return TYPE_SECTION_VIDEO;
        }
        return TYPE_SECTION_OTHER;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_WARNING_MESSAGE:
                return new WarningMsgViewHolder(mActivity, this, mInflater);
            case TYPE_NOTICE:
                return new NoticeViewHolder(mActivity, mInflater);
            case TYPE_CATEGORY:
                return new CategoryViewHolder(mActivity, mInflater);
            case TYPE_HOT_RECOMMAND:
                return new HotRecommandViewHolder(mActivity, mInflater);
            case TYPE_SPECIAL_SUBJECT:
                return new SpecialSubjectViewHolder(mActivity, mInflater);
            case TYPE_NEW_AD:
                return new NewAdViewHolder(mActivity, mInflater);
            case TYPE_WEEKEND:
                return new WeekendViewHolder(mActivity, mInflater);
            case TYPE_LIGHT:
                return new LightViewHolder(mActivity, mInflater);
            case TYPE_GROW_GRASS:
                return new GrowGrassViewHolder(mActivity, mInflater);
            case TYPE_SPORT:
                return new SportViewHolder(mActivity, mInflater);
            case TYPE_GUESS:
                return new GuessViewHolder(mActivity, mInflater);
            case TYPE_DIVIDER:
                return new DividerViewHolder(mActivity, mInflater);
            case TYPE_SECTION_VIDEO:
                DMVideoPlayer player = new DMVideoPlayer(mContext);
                player.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
                return new VideoViewHolder(player, player);
            default:
                LinearLayout row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SectionViewHolder(row);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mDatas.get(position);
        if (row instanceof HomePageDataHolder) {
            bindCard(holder, (HomePageDataHolder) row);
        } else if (holder instanceof VideoViewHolder) {
            mVideoViewHolder = (VideoViewHolder) holder;
            JSONObject item = firstItem((Component) row);
            mVideoViewHolder.getVideoPlayer().setVideoUrl(item == null ? null : item.getString("videoUrl"));
        } else {
            LinearLayout container = (LinearLayout) holder.itemView;
            container.removeAllViews();
            bindSection(container, (Component) row);
        }
        if (mAnimationEnabled && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            holder.itemView.startAnimation(fadeIn);
        }
    }

    private void bindCard(RecyclerView.ViewHolder holder, HomePageDataHolder data) {
        if (holder instanceof WarningMsgViewHolder) {
            ((WarningMsgViewHolder) holder).handleView(data);
        } else if (holder instanceof NoticeViewHolder) {
            ((NoticeViewHolder) holder).handleView(data);
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).handleView(data);
        } else if (holder instanceof HotRecommandViewHolder) {
            ((HotRecommandViewHolder) holder).handleView(data);
        } else if (holder instanceof SpecialSubjectViewHolder) {
            ((SpecialSubjectViewHolder) holder).handleView(data);
        } else if (holder instanceof NewAdViewHolder) {
            ((NewAdViewHolder) holder).handleView(data);
        } else if (holder instanceof WeekendViewHolder) {
            ((WeekendViewHolder) holder).handleView(data);
        } else if (holder instanceof LightViewHolder) {
            ((LightViewHolder) holder).handleView(data);
        } else if (holder instanceof GrowGrassViewHolder) {
            ((GrowGrassViewHolder) holder).handleView(data);
        } else if (holder instanceof SportViewHolder) {
            ((SportViewHolder) holder).handleView(data);
        } else if (holder instanceof GuessViewHolder) {
            ((GuessViewHolder) holder).handleView(data);
        } else if (holder instanceof DividerViewHolder) {
            ((DividerViewHolder) holder).handleView(data);
        }
    }

    private void bindSection(LinearLayout container, Component component) {
        if (component instanceof BannerComponent) {
            bindBanners(container, ((BannerComponent) component).getBanners(mContext));
        } else if (component instanceof MenuComponent) {
            bindMenu(container, ((MenuComponent) component).getMenus(mContext));
        } else if (component instanceof AnnouncementComponent) {
            AnnouncementComponent announcement = (AnnouncementComponent) component;
            TextView text = text(announcement.getAnnouncementContent(), 13, "#FF2869");
            text.setPadding(dp(12), dp(8), dp(12), dp(8));
            openOnClick(text, announcement.getAnnouncementSchema());
            container.addView(text);
        } else if (component instanceof MustSeeRankComponent) {
            List<HomePageMustSeeRank> ranks = ((MustSeeRankComponent) component).getMustSeeRanks();
            if (ranks != null && !ranks.isEmpty()) {
                container.addView(title("必看榜单"));
                for (HomePageMustSeeRank rank : ranks) {
                    TextView line = text(rank.title, 14, "#111111");
                    line.setPadding(dp(12), dp(4), dp(12), dp(4));
                    openOnClick(line, rank.schema);
                    container.addView(line);
                }
            }
        } else if (component instanceof GlobalAdComponent) {
            List<HomePageGlobalAd> ads = ((GlobalAdComponent) component).getGlobalAd();
            if (ads != null && !ads.isEmpty()) {
                ImageView image = image(ads.get(0).pic, ViewGroup.LayoutParams.MATCH_PARENT, dp(80));
                openOnClick(image, ads.get(0).schema);
                container.addView(image);
            }
        } else if (component instanceof HotVenuesComponent) {
            List<HomePageHotVenues> venues = ((HotVenuesComponent) component).getHotVenues();
            if (venues != null && !venues.isEmpty()) {
                container.addView(title("热门场馆"));
                for (HomePageHotVenues venue : venues) {
                    TextView line = text(venue.venueName, 14, "#111111");
                    line.setPadding(dp(12), dp(4), dp(12), dp(4));
                    openOnClick(line, venue.schema);
                    container.addView(line);
                }
            }
        } else if (component instanceof WaterFlowComponent) {
            bindGuess(container, ((WaterFlowComponent) component).getRecommend());
        } else if (component.getComponentType() == ComponentType.TYPE_RECENT_SHOW) {
            JSONObject item = firstItem(component);
            if (item != null) {
                bindRecent(container, JSON.parseObject(item.toJSONString(), HomePageRecentProject.class));
            }
        }
    }

    private void bindBanners(LinearLayout container, List<HomePageBanner> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        HorizontalScrollView scroll = new HorizontalScrollView(mContext);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        for (HomePageBanner banner : banners) {
            FrameLayout page = new FrameLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(300), dp(130));
            lp.rightMargin = dp(8);
            page.addView(image(banner.pic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(banner.title)) {
                TextView title = text(banner.title, 14, "#FFFFFF");
                title.setBackgroundColor(Color.parseColor("#66000000"));
                title.setPadding(dp(8), dp(4), dp(8), dp(4));
                page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            openOnClick(page, banner.schema);
            row.addView(page, lp);
        }
        scroll.addView(row);
        container.addView(scroll);
    }

    private void bindMenu(LinearLayout container, List<HomePageMenu> menus) {
        if (menus == null || menus.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(0, dp(8), 0, dp(8));
        for (HomePageMenu menu : menus) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(image(menu.pic, dp(44), dp(44)));
            TextView title = text(menu.title, 12, TextUtils.isEmpty(menu.titleColor) ? "#111111" : menu.titleColor);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            openOnClick(cell, menu.schema);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(row);
    }

    private void bindGuess(LinearLayout container, HomePageWaterFlowRecommend recommend) {
        if (recommend == null || recommend.content == null || recommend.content.isEmpty()) {
            return;
        }
        container.addView(title("猜你喜欢"));
        ChildRecyclerView list = new ChildRecyclerView(mContext);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        list.addItemDecoration(new SpacesItemTwoDecoration(dp(6)));
        list.setAdapter(new GuessCardAdapter(recommend.content));
        list.setPadding(dp(12), 0, dp(12), 0);
        container.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if ("1".equals(recommend.isLast)) {
            TextView end = text(recommend.lastPage, 12, "#9C9CA5");
            end.setGravity(Gravity.CENTER);
            end.setPadding(0, dp(12), 0, dp(12));
            container.addView(end);
        }
    }

    /**
     * Recent shows: the section's title, its tabs, and the selected tab's shows in a
     * HomepageRecentFragment (on a FragmentActivity), else in a plain list.
     */
    private void bindRecent(LinearLayout container, final HomePageRecentProject recent) {
        if (recent == null || recent.labels == null || recent.labels.isEmpty()) {
            return;
        }
        container.addView(title(recent.mainTitle));
        LinearLayout tabs = new LinearLayout(mContext);
        tabs.setPadding(dp(12), 0, dp(12), dp(4));
        container.addView(tabs);
        if (mContext instanceof FragmentActivity) {
            final FrameLayout pages = new FrameLayout(mContext);
            pages.setId(View.generateViewId());
            container.addView(pages);
            for (int i = 0; i < recent.labels.size(); i++) {
                final int index = i;
                TextView tab = text(recent.labels.get(i).label, 13, "#111111");
                tab.setPadding(0, 0, dp(16), 0);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRecentTab(pages, recent, index);
                    }
                });
                tabs.addView(tab);
            }
            showRecentTab(pages, recent, 0);
        } else {
            RecyclerView list = new RecyclerView(mContext);
            list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            RecentProjectAdapter adapter = new RecentProjectAdapter(mContext);
            adapter.setData(recent.labels.get(0).label, recent.labels.get(0).items);
            list.setAdapter(adapter);
            container.addView(list);
        }
    }

    private void showRecentTab(final FrameLayout pages, final HomePageRecentProject recent, final int index) {
        // the fragment manager finds the pages by id in the window, and a rebind of the list
        // replaces them: a card not shown yet waits, and a shown one gets its page at once
        if (!android.support.v4.view.ViewCompat.isAttachedToWindow(pages)) {
            pages.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    showRecentTab(pages, recent, index);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        HomePageRecentProject.Labels label = recent.labels.get(index);
        HomepageRecentFragment fragment = HomepageRecentFragment.newInstance();
        fragment.setData(index, label.label, label.items == null
                ? new ArrayList<HomePageRecentProject.Labels.HomePageRecentItems>()
                : new ArrayList<>(label.items));
        android.support.v4.app.FragmentTransaction transaction =
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        if (mRecentFragment != null && mRecentFragment.isAdded()) {
            transaction.remove(mRecentFragment);
        }
        mRecentFragment = fragment;
        transaction.replace(pages.getId(), fragment).commitNowAllowingStateLoss();
    }

    private static JSONObject firstItem(Component component) {
        JSONObject section = component.getSection();
        JSONArray items = section == null ? null : section.getJSONArray("items");
        return items == null || items.isEmpty() ? null : items.getJSONObject(0);
    }

    protected TextView title(String text) {
        TextView title = text(text, 17, "#111111");
        title.getPaint().setFakeBoldText(true);
        title.setPadding(dp(12), dp(12), dp(12), dp(6));
        return title;
    }

    private TextView text(String text, int sizeDp, String color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    /** Reserved banner keys show the bundled pictures; other values are image urls. */
    private ImageView image(String pic, int width, int height) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        if ("default_banner0".equals(pic)) {
            image.setImageResource(R.drawable.default_banner0);
        } else if ("default_banner1".equals(pic)) {
            image.setImageResource(R.drawable.default_banner1);
        } else if ("default_banner2".equals(pic)) {
            image.setImageResource(R.drawable.default_banner2);
        } else {
            image.setImageResource(R.drawable.homepage_image_default);
            if (!TextUtils.isEmpty(pic)) {
                DMImageLoader.instance().with(mContext).load(pic)
                        .placeholder(R.drawable.homepage_image_default)
                        .error(R.drawable.homepage_image_default)
                        .into(image);
            }
        }
        return image;
    }

    private void openOnClick(View view, final String schema) {
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMNav.from(v.getContext()).toUri(schema);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        SectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The guess flow's cards: picture, name, time and price; a tap opens the show. */
    private class GuessCardAdapter extends RecyclerView.Adapter<SectionViewHolder> {
        private final List<HomePageWaterFlowRecommend.WaterFlowRecommendItem> mItems;

        GuessCardAdapter(List<HomePageWaterFlowRecommend.WaterFlowRecommendItem> items) {
            mItems = items;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout card = new LinearLayout(mContext);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SectionViewHolder(card);
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, int position) {
            bindGuessCard((LinearLayout) holder.itemView, mItems.get(position));
        }
    }

    /** A guess card: picture, name, time and price; a tap opens the show. */
    protected void bindGuessCard(LinearLayout card, HomePageWaterFlowRecommend.WaterFlowRecommendItem item) {
        card.removeAllViews();
        card.addView(image(item.projectPic, ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        TextView name = text(item.projectName, 14, "#111111");
        name.setMaxLines(2);
        card.addView(name);
        card.addView(text(item.showTime, 11, "#9C9CA5"));
        if (!TextUtils.isEmpty(item.priceLow)) {
            card.addView(text("¥" + item.priceLow + "起", 13, "#FF2869"));
        }
        openOnClick(card, TextUtils.isEmpty(item.schema) ? PROJECT_PAGE + item.projectId : item.schema);
    }
}
