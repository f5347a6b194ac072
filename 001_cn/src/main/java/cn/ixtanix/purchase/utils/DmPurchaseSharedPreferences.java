/*
 * Keeps purchase-flow values (project, item, seat, item id, promotion type and promotion id) in
 * one named SharedPreferences file opened with MODE_MULTI_PROCESS. Each setter writes one key and
 * each getter reads that same key back. Getters return an empty string, or 0 for the item id, when
 * the key has never been written or the context is null. Setters do nothing when the context is
 * null.
 */
package cn.ixtanix.purchase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DmPurchaseSharedPreferences {
    /**
     * Returns null for a null context, so every accessor below checks for null before it touches
     * the preferences.
     */
    private static SharedPreferences getSharePreference(Context context){
        return context == null ? null : context.getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
    }

    public static void setProject(Context context, String project) {
        SharedPreferences sf = getSharePreference(context);
        if (sf != null) {
            // commit() writes synchronously, so a getProject call right after this one reads the
            // new value.
            sf.edit().putString("dm_sp_project", project).commit();
        }
    }

    public static String getProject(Context context) {
        SharedPreferences sf = getSharePreference(context);
        return sf == null ? "" : sf.getString("dm_sp_project", "");
    }

    /**
     * Despite its parameter name, this value is stored under the item key, not the project key.
     */
    public static void setItem(Context context, String project) {
        SharedPreferences sf = getSharePreference(context);
        if (sf != null) {
            sf.edit().putString("dm_sp_item", project).commit();
        }
    }

    public static String getItem(Context context) {
        SharedPreferences sf = getSharePreference(context);
        return sf == null ? "" : sf.getString("dm_sp_item", "");
    }

    public static void setSeat(Context context, String project) {
        SharedPreferences sf = getSharePreference(context);
        if (sf != null) {
            sf.edit().putString("dm_sp_seat", project).commit();
        }
    }

    public static String getSeat(Context context) {
        SharedPreferences sf = getSharePreference(context);
        return sf == null ? "" : sf.getString("dm_sp_seat", "");
    }

    /**
     * Stored as a long, so getItemid returns 0 both when nothing was saved and when 0 itself was
     * saved.
     */
    public static void setItemid(Context context, long itemid) {
        SharedPreferences sf = getSharePreference(context);
        if (sf != null) {
            sf.edit().putLong("dm_sp_item_id", itemid).commit();
        }
    }

    public static long getItemid(Context context) {
        SharedPreferences sf = getSharePreference(context);
        return sf == null ? 0 : sf.getLong("dm_sp_item_id", 0);
    }

    public static void setPromotion(Context context, String type) {
        SharedPreferences sf = getSharePreference(context);
        if (sf != null) {
            sf.edit().putString("dm_sp_promotion_type", type).commit();
        }
    }

    public static String getPromotion(Context context) {
        SharedPreferences sf = getSharePreference(context);
        return sf == null ? "" : sf.getString("dm_sp_promotion_type", "");
    }
    
    /**
     * Uses its own key, so setting the promotion id leaves the value from setPromotion untouched.
     */
    public static void setPromotionId(Context context, String type) {
        SharedPreferences sf = getSharePreference(context);
        if (sf != null) {
            sf.edit().putString("dm_sp_promotion_type_id", type).commit();
        }
    }

    public static String getPromotionId(Context context) {
        SharedPreferences sf = getSharePreference(context);
        return sf == null ? "" : sf.getString("dm_sp_promotion_type_id", "");
    }
}
