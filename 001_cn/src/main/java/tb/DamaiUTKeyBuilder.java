package tb;

import cn.ixtanix.common.user.DamaiUTKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics keys of the evaluation pages: the page (with its tab, the show and the track argument)
 * and the click on the user's own evaluation.
 */
public class DamaiUTKeyBuilder {
    private static final DamaiUTKeyBuilder INSTANCE = new DamaiUTKeyBuilder();

    public static DamaiUTKeyBuilder getInstance() {
        return INSTANCE;
    }

    public DamaiUTKey.Builder createPageBuilder(String tab, String itemId, String trackArgument) {
        Map<String, String> properties = new HashMap<>();
        properties.put("tab", tab);
        properties.put("track", trackArgument);
        return new DamaiUTKey.Builder().PageName("evaluate_list").Id(itemId).Properties(properties);
    }

    public DamaiUTKey.Builder createMyEvaluateClickBuilder(String tab, String itemId) {
        return new DamaiUTKey.Builder().PageName("evaluate_list").Id(itemId).WidgetName("my_evaluate_" + tab);
    }
}
