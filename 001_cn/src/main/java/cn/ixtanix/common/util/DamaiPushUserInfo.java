/*
 * Reads the logged-in user's code from a stored preference entry, and sets or removes the push
 * alias for a user id.
 */
package cn.ixtanix.common.util;

import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.push.utils.DamaiPushAlias;

public class DamaiPushUserInfo {


    public static String getUserCode() {
        AfterLoginObject userData = DamaiShareperfence.getEntryForShare(
                "user_data_shareprefence", AfterLoginObject.class);
        // Returns null when no user entry has been stored.
        return userData != null ? String.valueOf(userData.usercode) : null;
    }

    public static void setPushAlias(String userId) {
        // Null or empty ids are ignored, so no alias call is made for them.
        if (!TextUtils.isEmpty(userId)) {
            DamaiPushAlias.agooAlias(userId);
        }
    }

    public static void setPushRemoveAlias() {
        DamaiPushAlias.agooRemoveAlias();
    }
}
