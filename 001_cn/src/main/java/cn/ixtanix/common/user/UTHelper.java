package cn.ixtanix.common.user;

import android.text.TextUtils;
import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the pages, clicks and custom events that the *UTHelper classes describe as DamaiUTKey
 * builders to the UT tracker. A null builder or key reports nothing.
 */
public class UTHelper {

    private static final UTHelper INSTANCE = new UTHelper();

    private UTHelper() {
    }

    public static UTHelper getInstance() {
        return INSTANCE;
    }

    private UTTracker tracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    /**
     * The key's labels under their report names, then its own properties, which win on the same
     * name.
     */
    static Map<String, String> toProperties(DamaiUTKey key) {
        Map<String, String> map = new HashMap<>();
        putIfSet(map, "item_id", key.getId());
        putIfSet(map, "city", key.getCity());
        putIfSet(map, "keyword", key.getKeyword());
        putIfSet(map, "orderid", key.getOrderId());
        putIfSet(map, "titlelabel", key.getTitleLabel());
        putIfSet(map, "contentlabel", key.getContentLabel());
        if (key.getProperties() != null) {
            map.putAll(key.getProperties());
        }
        return map;
    }

    private static void putIfSet(Map<String, String> map, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(name, value);
        }
    }

    /**
     * A click on the key's widget of the key's page.
     */
    public void reportClick(DamaiUTKey.Builder builder) {
        if (builder == null) {
            return;
        }
        DamaiUTKey key = builder.build();
        UTHitBuilders.UTControlHitBuilder hit = new UTHitBuilders.UTControlHitBuilder(key.getPageName(), key.getWidgetName());
        hit.setProperties(toProperties(key));
        tracker().send(hit.build());
    }

    /**
     * A click whose properties also go with the page that it opens.
     */
    public void reportClickSetResult(DamaiUTKey.Builder builder) {
        if (builder == null) {
            return;
        }
        reportClick(builder);
        tracker().updateNextPageProperties(toProperties(builder.build()));
    }

    /**
     * A custom event named eventName on pageName.
     */
    public void reportCustomUT(DamaiUTKey.Builder builder, String eventName, String pageName) {
        if (builder == null) {
            return;
        }
        sendCustom(builder.build(), eventName, pageName);
    }

    /**
     * A custom event named eventName on pageName, with plain properties.
     */
    public void reportCustomUT(Map<String, String> properties, String eventName, String pageName) {
        UTHitBuilders.UTCustomHitBuilder hit = new UTHitBuilders.UTCustomHitBuilder(eventName);
        hit.setEventPage(pageName);
        hit.setProperties(properties);
        tracker().send(hit.build());
    }

    /**
     * A custom event named by the key itself, on the key's page.
     */
    public void reportCustomProject(DamaiUTKey.Builder builder) {
        if (builder == null) {
            return;
        }
        DamaiUTKey key = builder.build();
        sendCustom(key, key.getEventName(), key.getPageName());
    }

    public void reportCustomPush(DamaiUTKey.Builder builder) {
        reportCustomProject(builder);
    }

    /**
     * The login custom event, on the login page.
     */
    public void reportCustomLogin(DamaiUTKey.Builder builder) {
        reportCustomUT(builder, UTConstance.CUSTOM_LOGIN, UTConstance.LOGIN_PAGE);
    }

    private void sendCustom(DamaiUTKey key, String eventName, String pageName) {
        UTHitBuilders.UTCustomHitBuilder hit = new UTHitBuilders.UTCustomHitBuilder(
                TextUtils.isEmpty(eventName) ? key.getWidgetName() : eventName);
        if (!TextUtils.isEmpty(pageName)) {
            hit.setEventPage(pageName);
        }
        hit.setProperties(toProperties(key));
        tracker().send(hit.build());
    }

    /**
     * The signed-in user that later reports carry.
     */
    public void reportOther(String mobile, String userCode) {
        UTAnalytics.getInstance().updateUserAccount(mobile, userCode);
    }

    /**
     * Marks view as an exposure spot "page.block.item" with args; startExpoTrack counts it.
     */
    public void setExposureTag(View view, String item, String block, String page, Map<String, String> args) {
        if (view == null) {
            return;
        }
        Map<String, String> tag = new HashMap<>();
        if (args != null) {
            tag.putAll(args);
        }
        tag.put("spm", page + "." + block + "." + item);
        view.setTag(cn.ixtanix.R.id.ut_exposure_tag, tag);
    }

    /**
     * The SDK collects exposure from the tags of the page's views; the stand-in SDK collects none.
     */
    public void startExpoTrack(Object page) {
    }

    /**
     * Page enter of an activity (or any page object) with the key's page name and properties.
     */
    public void onActivityResume(Object page, DamaiUTKey.Builder builder) {
        if (page == null || builder == null) {
            return;
        }
        DamaiUTKey key = builder.build();
        tracker().pageAppearDonotSkip(page, key.getPageName());
        tracker().updatePageProperties(page, toProperties(key));
    }

    public void onActivityPause(Object page, DamaiUTKey.Builder builder) {
        if (page == null) {
            return;
        }
        tracker().pageDisAppear(page);
    }

    public void onActivityUpdatePageProperties(Object page, DamaiUTKey.Builder builder) {
        if (page == null || builder == null) {
            return;
        }
        DamaiUTKey key = builder.build();
        if (!TextUtils.isEmpty(key.getPageName())) {
            tracker().updatePageName(page, key.getPageName());
        }
        tracker().updatePageProperties(page, toProperties(key));
    }

    /**
     * A fragment is a page of its own: its host activity's automatic page report is skipped.
     */
    public void onFragmentCreate(Object fragment) {
        if (fragment instanceof android.support.v4.app.Fragment) {
            tracker().skipPage(((android.support.v4.app.Fragment) fragment).getActivity());
        }
    }

    public void onFragmentResume(Object fragment, DamaiUTKey.Builder builder) {
        onActivityResume(fragment, builder);
    }

    public void onFragmentyPause(Object fragment) {
        onActivityPause(fragment, null);
    }
}
