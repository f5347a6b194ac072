package com.youku.middlewareservice_impl.provider.youku_resource;

import com.taobao.orange.OrangeConfig;
import com.youku.middlewareservice.provider.youku_resource.AppPerfABUtilsProvider;

/** The performance switches of the component engine, from the app's remote config ("app_perf_ab"). */
public class AppPerfABUtilsProviderImpl implements AppPerfABUtilsProvider {

    private static String config(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig("app_perf_ab", key, defaultValue);
    }

    private static boolean listed(String key, String value) {
        for (String item : config(key, "").split(",")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isInSimpleLayoutPageBlackList(String currentPageName) {
        return listed("simpleLayoutPageBlackList", currentPageName);
    }

    @Override
    public boolean isOpenSimpleLayout() {
        return Boolean.parseBoolean(config("openSimpleLayout", "false"));
    }

    @Override
    public boolean isInSimpleLayoutBlackList(int oldValue) {
        return listed("simpleLayoutBlackList", String.valueOf(oldValue));
    }

    @Override
    public boolean isUseDoubleFeedVisualOpti() {
        return Boolean.parseBoolean(config("doubleFeedVisualOpti", "false"));
    }

    @Override
    public boolean isForbidGifImg() {
        return Boolean.parseBoolean(config("forbidGifImg", "false"));
    }
}
