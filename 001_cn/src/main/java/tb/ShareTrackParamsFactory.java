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
}
