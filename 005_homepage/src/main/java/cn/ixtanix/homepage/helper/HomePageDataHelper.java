package cn.ixtanix.homepage.helper;

import android.text.TextUtils;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.homepage.bean.HomePageAd;
import cn.ixtanix.homepage.bean.HomePageCategory;
import cn.ixtanix.homepage.bean.HomePageCategoryBean;
import cn.ixtanix.homepage.bean.HomePageGrowGrassBean;
import cn.ixtanix.homepage.bean.HomePageGuessBean;
import cn.ixtanix.homepage.bean.HomePageGuessItem;
import cn.ixtanix.homepage.bean.HomePageGuessRowItem;
import cn.ixtanix.homepage.bean.HomePageHotRecommend;
import cn.ixtanix.homepage.bean.HomePageLight;
import cn.ixtanix.homepage.bean.HomePageSportBean;
import cn.ixtanix.homepage.bean.HomePageTopBean;
import cn.ixtanix.homepage.bean.HomePageWeekend;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.HomePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the home page's module answers into card rows, and keeps the adapter position of the
 * guess-you-like header in the home list. A card removed above it (the system warning) moves it up
 * one row.
 */
public class HomePageDataHelper {

    /** Module names of module_order, in the order used when the answer gives none. */
    private static final String[] DEFAULT_ORDER = {"category_module", "hot_recommend_module", "ad_module",
            "weekend_modules", "light_modules", "growgrass_module", "ad_old_modules", "sport_module", "guess_module"};

    private static HomePageDataHelper sInstance;

    private int mGuessPosition;

    public static synchronized HomePageDataHelper getInstance() {
        if (sInstance == null) {
            sInstance = new HomePageDataHelper();
        }
        return sInstance;
    }

    public int getGuessPosition() {
        return mGuessPosition;
    }

    public void setGuessPosition(int guessPosition) {
        this.mGuessPosition = guessPosition;
    }

    /**
     * One row above the guess header was removed.
     */
    public void sub() {
        mGuessPosition--;
    }

    /**
     * The cards of the top answer: the system warning (unless the user acknowledged this very
     * message) and the project notices.
     */
    public List<HomePageDataHolder> buildTopCards(HomePageTopBean.HomePageTop top) {
        List<HomePageDataHolder> cards = new ArrayList<>();
        if (top == null) {
            return cards;
        }
        String warning = top.getWarningMessage();
        if (!TextUtils.isEmpty(warning) && !(DamaiShareperfence.getSystemWarningIKnown()
                && warning.equals(DamaiShareperfence.getSystemWarningMessage()))) {
            HomePageDataHolder holder = new HomePageDataHolder(HomePageAdapter.TYPE_WARNING_MESSAGE);
            holder.setWarningMessage(warning);
            cards.add(holder);
        }
        if (top.getProjectNotice() != null && !top.getProjectNotice().isEmpty()) {
            HomePageDataHolder holder = new HomePageDataHolder(HomePageAdapter.TYPE_NOTICE);
            holder.setHomePageProjectNoticeDatas(top.getProjectNotice());
            cards.add(holder);
        }
        return cards;
    }

    /**
     * The module cards in module_order. Each card gets its position among the cards, for
     * tracking; a guess module becomes rows of two shows.
     */
    public List<HomePageDataHolder> buildModules(HomePageCategoryBean bean) {
        List<HomePageDataHolder> cards = new ArrayList<>();
        if (bean == null) {
            return cards;
        }
        String[] order = TextUtils.isEmpty(bean.getModuleOrder()) ? DEFAULT_ORDER : bean.getModuleOrder().split(",");
        for (String module : order) {
            switch (module.trim()) {
                case "category_module":
                    for (HomePageCategory category : nonNull(bean.getCategoryModules())) {
                        add(cards, HomePageAdapter.TYPE_CATEGORY).setHomePageCategory(category);
                    }
                    break;
                case "hot_recommend_module":
                    for (HomePageHotRecommend recommend : nonNull(bean.getHotRecommendModule())) {
                        add(cards, HomePageAdapter.TYPE_HOT_RECOMMAND).setHomePageHotRecommend(recommend);
                    }
                    break;
                case "ad_module":
                    for (HomePageAd ad : nonNull(bean.getAdNewModules())) {
                        add(cards, HomePageAdapter.TYPE_NEW_AD).setHomePageAd(ad);
                    }
                    break;
                case "ad_old_modules":
                    for (HomePageAd ad : nonNull(bean.getAdModules())) {
                        add(cards, HomePageAdapter.TYPE_SPECIAL_SUBJECT).setHomePageAd(ad);
                    }
                    break;
                case "weekend_modules":
                    for (HomePageWeekend weekend : nonNull(bean.getWeekendModules())) {
                        add(cards, HomePageAdapter.TYPE_WEEKEND).setHomePageWeekend(weekend);
                    }
                    break;
                case "light_modules":
                    for (HomePageLight light : nonNull(bean.getLightModules())) {
                        add(cards, HomePageAdapter.TYPE_LIGHT).setHomePageLight(light);
                    }
                    break;
                case "growgrass_module":
                    for (HomePageGrowGrassBean grass : nonNull(bean.getGrowGrassModules())) {
                        add(cards, HomePageAdapter.TYPE_GROW_GRASS).setHomePageGrowGrassBean(grass);
                    }
                    break;
                case "sport_module":
                    for (HomePageSportBean sport : nonNull(bean.getSportModules())) {
                        add(cards, HomePageAdapter.TYPE_SPORT).setHomePageSportBean(sport);
                    }
                    break;
                case "guess_module":
                    for (HomePageGuessBean guess : nonNull(bean.getGuessModules())) {
                        addGuessRows(cards, guess.data);
                    }
                    break;
                default:
                    break;
            }
        }
        return cards;
    }

    private static void addGuessRows(List<HomePageDataHolder> cards, List<HomePageGuessItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int cardPosition = cards.size();
        int rows = (items.size() + 1) / 2;
        for (int row = 0; row < rows; row++) {
            HomePageGuessRowItem rowItem = new HomePageGuessRowItem();
            rowItem.position = row + 1;
            rowItem.isLast = row == rows - 1;
            rowItem.data = new ArrayList<>(items.subList(row * 2, Math.min(items.size(), row * 2 + 2)));
            HomePageDataHolder holder = new HomePageDataHolder(HomePageAdapter.TYPE_GUESS);
            holder.setCategoryPosition(cardPosition);
            holder.setHomePageGuessBean(rowItem);
            cards.add(holder);
        }
    }

    private static HomePageDataHolder add(List<HomePageDataHolder> cards, int type) {
        HomePageDataHolder holder = new HomePageDataHolder(type);
        holder.setCategoryPosition(cards.size());
        cards.add(holder);
        return holder;
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
