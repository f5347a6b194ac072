package cn.ixtanix.common.util;

import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.model.BaseAfterLoginModel;
import cn.ixtanix.push.utils.DamaiPushAlias;

public class DamaiPushUserInfo {


    public static String getUserCode() {
        BaseAfterLoginModel userData = DamaiShareperfence.getEntryForShare(
                "user_data_shareprefence", BaseAfterLoginModel.class);
        // Returns null when no user data has been stored.
        return userData != null ? String.valueOf(userData.usercode) : null;
    }

    public static void setPushAlias(String userId) {
        // Null or empty ids are ignored, so no alias is set for them.
        if (!TextUtils.isEmpty(userId)) {
            DamaiPushAlias.agooAlias(userId);
        }
    }

    public static void setPushRemoveAlias() {
        DamaiPushAlias.agooRemoveAlias();
    }
}
