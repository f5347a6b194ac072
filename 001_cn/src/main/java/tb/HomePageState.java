package tb;

import cn.ixtanix.homepage.component.AnnouncementComponent;
import cn.ixtanix.homepage.component.HotWordComponent;
import cn.ixtanix.homepage.component.MenuComponent;
import cn.ixtanix.homepage.component.base.Component;

/**
 * What the home page's parts share about the current page: the search, announcement and header
 * sections of the last answer, the guess header's position, and whether the header image loaded.
 */
public class HomePageState {
    public static boolean hasSearch;
    public static HotWordComponent searchComponent;
    public static boolean hasAnnouncement;
    public static AnnouncementComponent announcementComponent;
    public static boolean hasHeader;
    public static MenuComponent headerComponent;
    /** A coupon dialog is waiting for the home page to show again. */
    public static boolean couponPending;
    public static int guessPosition;
    public static boolean headerImageLoaded;
    /**
     * The featured tab's footer section, live bar and top background picture of the last answer;
     * the answers of this version carry none of them.
     */
    public static boolean footerAdded;
    public static Component footerItem;
    public static LiveBarItem liveBarItem;
    public static String topBg;

    /** A live bar row: the featured tab posts its data's live show as "zhibotiao". */
    public static class LiveBarItem {
        public LiveBarData data;
    }

    public static class LiveBarData {
        public Object live;
    }
}
