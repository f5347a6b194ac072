package tb;

import cn.ixtanix.common.user.DamaiUTKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics parameters of a ranking page: the page itself, and a click on one of its rows.
 */
public class UtParamsFactory {
    private static final UtParamsFactory INSTANCE = new UtParamsFactory();

    public static UtParamsFactory getInstance() {
        return INSTANCE;
    }

    public DamaiUTKey.Builder createPageParams(String pageName, Map<String, String> pageArgs) {
        return new DamaiUTKey.Builder().PageName(pageName).Properties(pageArgs);
    }

    public DamaiUTKey.Builder createItemClickParams(int order, String pageName, String itemId) {
        Map<String, String> properties = new HashMap<>();
        properties.put("item_id", itemId);
        return new DamaiUTKey.Builder().PageName(pageName).ModuleName("list").WidgetName("item_" + order)
                .Properties(properties);
    }
}
