package tb;

import cn.ixtanix.common.user.DamaiUTKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics parameters of a share button tap: the page, the shared title and the shared id.
 */
public class ShareTrackParamsFactory {
    private static final ShareTrackParamsFactory INSTANCE = new ShareTrackParamsFactory();

    public static ShareTrackParamsFactory getInstance() {
        return INSTANCE;
    }

    public DamaiUTKey.Builder createShareParams(String pageName, String title, String id) {
        Map<String, String> properties = new HashMap<>();
        properties.put("titlelabel", title);
        properties.put("item_id", id);
        return new DamaiUTKey.Builder().PageName(pageName).ModuleName("top").WidgetName("share")
                .Properties(properties);
    }

    /** The page's own parameters: the page and the ranking's id. */
    public DamaiUTKey.Builder a(String pageName, String id) {
        Map<String, String> properties = new HashMap<>();
        properties.put("item_id", id);
        return UtParamsFactory.getInstance().createPageParams(pageName, properties);
    }

    /** A tap on a row: its place, the ranking's title and id, and the row's project id. */
    public DamaiUTKey.Builder a(int index, String pageName, String title, String itemId, String rankId) {
        Map<String, String> properties = new HashMap<>();
        properties.put("titlelabel", title);
        properties.put("item_id", itemId);
        properties.put("rank_id", rankId);
        return UtParamsFactory.getInstance().createItemClickParams(index, pageName, itemId).Properties(properties);
    }
}
