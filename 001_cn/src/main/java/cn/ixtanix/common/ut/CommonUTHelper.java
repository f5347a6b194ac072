package cn.ixtanix.common.ut;

import android.text.TextUtils;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking keys shared by every page.
 */
public class CommonUTHelper extends ManageUTHelper {

    private static class Holder {
        private static final CommonUTHelper INSTANCE = new CommonUTHelper();
    }

    public static CommonUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A custom event's key whose properties are tel, usercode and titlelabel, each only when set.
     */
    public DamaiUTKey.Builder getClickCustomUTData(String tel, String userCode, String titleLabel) {
        Map<String, String> properties = new HashMap<>();
        if (!TextUtils.isEmpty(tel)) {
            properties.put("tel", tel);
        }
        if (!TextUtils.isEmpty(userCode)) {
            properties.put("usercode", userCode);
        }
        if (!TextUtils.isEmpty(titleLabel)) {
            properties.put("titlelabel", titleLabel);
        }
        return new DamaiUTKey.Builder().Properties(properties);
    }
}
