package cn.ixtanix.user.star.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking keys of an artist's shows, videos and banners. STAR_PAGE and AREA are set by the view
 * that shows them, and go into every key.
 */
public class StarPerformUTHelper extends ManageUTHelper {

    public String STAR_PAGE = StarClubUTHelper.PAGE_CLUB_STAR_B;
    public String AREA = "";

    private static class Holder {
        private static final StarPerformUTHelper INSTANCE = new StarPerformUTHelper();
    }

    public static StarPerformUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    private Map<String, String> getArtistMap(String userCode, String bid, int bizType, boolean mySelf) {
        Map<String, String> map = new HashMap<>();
        if (userCode != null) {
            map.put("usercode", userCode);
        }
        map.put("biz_id", bid);
        map.put("biz_type", String.valueOf(bizType));
        map.put("myself", String.valueOf(mySelf));
        map.put("area", AREA);
        return map;
    }

    public DamaiUTKey.Builder getStarTourClickBuild(String projectId, String userCode, String bid, int bizType,
            boolean mySelf, int index) {
        Map<String, String> map = getArtistMap(userCode, bid, bizType, mySelf);
        map.put("item_id", projectId);
        return getDamaiUTKeyBuilder(STAR_PAGE, "tour", "item_" + index, map, true);
    }

    public DamaiUTKey.Builder getStarVideoClickBuild(String videoId, String userCode, String bid, int bizType,
            boolean mySelf, int index) {
        Map<String, String> map = getArtistMap(userCode, bid, bizType, mySelf);
        map.put("video_id", videoId);
        return getDamaiUTKeyBuilder(STAR_PAGE, "video", "item_" + index, map, true);
    }

    public DamaiUTKey.Builder getStarBannerClickBuild(String bid, int bizType, boolean mySelf, int position, String url) {
        Map<String, String> map = getArtistMap(null, bid, bizType, mySelf);
        map.put("titlelabel", url);
        return getDamaiUTKeyBuilder(STAR_PAGE, "banner", "item_" + position, map, true);
    }
}
