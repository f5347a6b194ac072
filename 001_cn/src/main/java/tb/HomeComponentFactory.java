package tb;

import android.content.Context;

import cn.ixtanix.homepage.bean.HomePageData;
import cn.ixtanix.homepage.bean.HomePageWaterFlowRecommend;
import cn.ixtanix.homepage.component.AnnouncementComponent;
import cn.ixtanix.homepage.component.BannerComponent;
import cn.ixtanix.homepage.component.GlobalAdComponent;
import cn.ixtanix.homepage.component.HotVenuesComponent;
import cn.ixtanix.homepage.component.HotWordComponent;
import cn.ixtanix.homepage.component.MenuComponent;
import cn.ixtanix.homepage.component.MustSeeRankComponent;
import cn.ixtanix.homepage.component.base.Component;
import cn.ixtanix.homepage.component.base.ComponentType;
import cn.ixtanix.homepage.util.HomePageCacheUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the sections of a home page answer into the list's components, in the answer's order.
 * The search and hot words go to the title bar (HomePageState) instead of the list; an
 * announcement the user closed is left out.
 */
public class HomeComponentFactory {

    public static List<Component> buildTop(Context context, HomePageData data) {
        List<Component> list = new ArrayList<>();
        if (data == null || data.sections == null) {
            return list;
        }
        for (JSONObject section : data.sections) {
            if (section == null) {
                continue;
            }
            ComponentType type = ComponentType.getComponentTypeById(section.getString("id"));
            switch (type) {
                case TYPE_BANNER:
                    list.add(new BannerComponent(section));
                    break;
                case TYPE_MENU:
                    MenuComponent menu = new MenuComponent(section);
                    HomePageState.hasHeader = true;
                    HomePageState.headerComponent = menu;
                    list.add(menu);
                    break;
                case TYPE_ANNOUNCEMENT:
                    AnnouncementComponent announcement = new AnnouncementComponent(section);
                    if (!HomePageCacheUtil.isShieldAnnouncement(context, announcement.getAnnouncementContent())) {
                        HomePageState.hasAnnouncement = true;
                        HomePageState.announcementComponent = announcement;
                        list.add(announcement);
                    }
                    break;
                case TYPE_SEARCH_TIP:
                case TYPE_HOT_WORD:
                    HomePageState.hasSearch = true;
                    HomePageState.searchComponent = new HotWordComponent(section);
                    break;
                case TYPE_RANK_LIST:
                case TYPE_RANK_TOP_LIST:
                    list.add(new MustSeeRankComponent(section));
                    break;
                case TYPE_HOME_AD:
                    list.add(new GlobalAdComponent(section));
                    break;
                case TYPE_BRAND_2:
                    list.add(new HotVenuesComponent(section));
                    break;
                case TYPE_WATERFLOW_RECOMMEND:
                    // The guess flow comes with its own request (buildGuess).
                    break;
                case UNKNOWN:
                    break;
                default:
                    list.add(new Component(section));
                    break;
            }
        }
        return list;
    }

    /** Before any answer: the bundled banners and menu. */
    public static List<Component> buildDefaultTop(Context context) {
        List<Component> list = new ArrayList<>();
        list.add(new BannerComponent(section(ComponentType.TYPE_BANNER)));
        MenuComponent menu = new MenuComponent(section(ComponentType.TYPE_MENU));
        HomePageState.headerComponent = menu;
        list.add(menu);
        return list;
    }

    /** Before any answer there are no bundled sections below the menu. */
    public static List<Component> buildDefaultBottom(Context context) {
        return new ArrayList<>();
    }

    /** The guess section of a guess answer, or null when it has none. */
    public static WaterFlowComponent buildGuess(int pageNum, HomePageData data) {
        if (data == null || data.sections == null) {
            return null;
        }
        for (JSONObject section : data.sections) {
            if (section != null && ComponentType.TYPE_WATERFLOW_RECOMMEND == ComponentType.getComponentTypeById(section.getString("id"))) {
                WaterFlowComponent component = new WaterFlowComponent(section);
                return component.getRecommend() == null ? null : component;
            }
        }
        return null;
    }

    /** The recommendation page of a guess answer, or null when it has none. */
    public static HomePageWaterFlowRecommend parseRecommend(HomePageData data) {
        WaterFlowComponent component = buildGuess(0, data);
        return component == null ? null : component.getRecommend();
    }

    /** The featured tab's rows for a page of recommendations: one card each. */
    public static List<Component> parseGuessItems(int pageNum, int guessIndex, List<HomePageWaterFlowRecommend.WaterFlowRecommendItem> content) {
        List<Component> list = new ArrayList<>();
        for (HomePageWaterFlowRecommend.WaterFlowRecommendItem item : content) {
            if (item != null) {
                list.add(new GuessCardItem(item));
            }
        }
        return list;
    }

    private static JSONObject section(ComponentType type) {
        JSONObject section = new JSONObject();
        section.put("id", type.id);
        return section;
    }
}
