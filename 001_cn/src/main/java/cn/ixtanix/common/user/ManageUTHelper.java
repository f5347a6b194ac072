package cn.ixtanix.common.user;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pages' tracking-key helpers: a page key, and click keys made of the page, the area
 * (module) and the widget, whose properties carry the spm "a2o4t.page.area.widget".
 */
public class ManageUTHelper {

    public static final String SPM_PREFIX = "a2o4t";

    private static class Holder {
        private static final ManageUTHelper INSTANCE = new ManageUTHelper();
    }

    public static ManageUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The key of a page.
     */
    public DamaiUTKey.Builder createUTKeyBuilder(String pageName) {
        return new DamaiUTKey.Builder().PageName(pageName);
    }

    public DamaiUTKey.Builder getDamaiUTKeyBuilder(String pageName, String module, String widget, boolean openNewActivity) {
        return getDamaiUTKeyBuilder(pageName, module, widget, null, openNewActivity);
    }

    /**
     * A click on widget in area module of pageName; params go with it.
     */
    public DamaiUTKey.Builder getDamaiUTKeyBuilder(String pageName, String module, String widget,
            Map<String, String> params, boolean openNewActivity) {
        return getDamaiUTKeyBuilder(pageName, module, widget, widget, params, openNewActivity);
    }

    /**
     * As above, with a control name for the click other than the spm's widget.
     */
    public DamaiUTKey.Builder getDamaiUTKeyBuilder(String pageName, String module, String widget, String widgetName,
            Map<String, String> params, boolean openNewActivity) {
        Map<String, String> properties = new HashMap<>();
        if (params != null) {
            properties.putAll(params);
        }
        properties.put("spm-url", SPM_PREFIX + "." + pageName + "." + module + "." + widget);
        return new DamaiUTKey.Builder().PageName(pageName).ModuleName(module).WidgetName(widgetName)
                .Properties(properties).OpenNewActivity(openNewActivity);
    }
}
