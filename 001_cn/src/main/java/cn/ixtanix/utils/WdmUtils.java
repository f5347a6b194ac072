/*
 * Sends custom analytics events to the default UTAnalytics tracker, tagging each one with a page
 * name and optional string properties.
 */
package cn.ixtanix.utils;

import android.app.Activity;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class WdmUtils {

    /**
     * The page name is the activity's simple class name with a trailing "activity" dropped,
     * matched case-insensitively, e.g. MainActivity gives "Main"; a null activity gives null.
     */
    private static String getActivityPageName(Activity aActivity){
        String lPageName = null;
        if(aActivity != null){
            lPageName = aActivity.getClass().getSimpleName();
            if(lPageName != null && lPageName.toLowerCase().endsWith("activity")){
                // Eight is the length of "activity".
                lPageName = lPageName.substring(0, lPageName.length() - 8);
            }
        }
        return lPageName;
    }


    /**
     * 发送自定义埋点事件，页面名取自Activity类名
     * @param aActivity
     * @param eventName
     * @param lMap
     */

    public static void projecDaMaiEvent(Activity aActivity,String eventName,Map<String,String> lMap){
        UTHitBuilders.UTCustomHitBuilder lHitBuilder=new UTHitBuilders.UTCustomHitBuilder(eventName);
        if(aActivity != null){
            String lPageName = getActivityPageName(aActivity);
            lHitBuilder.setEventPage(lPageName);
        }
        if(lMap != null){
            lHitBuilder.setProperties(lMap);
        }

        UTAnalytics.getInstance().getDefaultTracker().send(lHitBuilder.build());
    }

    /**
     * Sends the same event as the overload above, but uses the page name exactly as given, with no
     * null check or suffix trimming.
     */
    public static void projecDaMaiEvent(String strName,String eventName,Map<String,String> lMap){
        UTHitBuilders.UTCustomHitBuilder lHitBuilder=new UTHitBuilders.UTCustomHitBuilder(eventName);
        lHitBuilder.setEventPage(strName);
        if(lMap != null){
            lHitBuilder.setProperties(lMap);
        }

        UTAnalytics.getInstance().getDefaultTracker().send(lHitBuilder.build());
    }

}
