/*
 * Remembers, in the private "personal_header_tip" preferences file, the set of user ids for which
 * a tip has already been shown. addTipAlreadyUserId reads the stored set, adds an id and writes it
 * back; isShowed checks membership, and clearTipAlreadyUserIds empties the file.
 */
package cn.ixtanix.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class ChatTipUtil {

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("personal_header_tip", Context.MODE_PRIVATE);
    }

    public static void addTipAlreadyUserId(Context context, String userId) {
        try {
            SharedPreferences shared = getSharedPreferences(context);

            SharedPreferences.Editor editor = shared.edit();
            Set<String> stored = getTipAlreadyUserIds(context);
            // The set returned by getStringSet must not be modified in place, so the id is added
            // to a copy before it is written back; adding an id already present changes nothing.
            Set<String> values = stored == null ? new HashSet<String>() : new HashSet<>(stored);
            values.add(userId);
            editor.putStringSet("userids", values);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Set<String> getTipAlreadyUserIds(Context context) {
        Set<String> userids = new HashSet<>();
        try {
            SharedPreferences shared = getSharedPreferences(context);
            userids = shared.getStringSet("userids", new HashSet<String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userids;
    }


    public static boolean isShowed(Context context, String userId) {
        Set<String> userIds = getTipAlreadyUserIds(context);
        // An empty or missing set means no tip has been shown yet.
        if (userIds != null && userIds.size() > 0) {
            return userIds.contains(userId);
        }
        return false;
    }


    public static void clearTipAlreadyUserIds(Context context) {
        try {
            SharedPreferences shared = getSharedPreferences(context);
            SharedPreferences.Editor editor = shared.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
