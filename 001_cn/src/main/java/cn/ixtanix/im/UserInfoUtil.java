package cn.ixtanix.im;

import android.text.TextUtils;

import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.commonbusiness.model.UserData;
import cn.ixtanix.commonbusiness.model.UserVipBean;

import com.alibaba.fastjson.JSON;

/**
 * The signed-in user's data for chat and the user centre, kept as JSON in the app's values.
 */
public class UserInfoUtil {
    private static final String KEY_USER_DATA = "im_user_data";

    public static UserData getUserData() {
        String json = AppInfo.getValue(KEY_USER_DATA);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserData.class);
    }

    public static void saveUserData(UserData userData) {
        AppInfo.putValue(KEY_USER_DATA, userData == null ? "" : JSON.toJSONString(userData));
    }

    public static void saveVipInfo(UserVipBean vipBean) {
        UserData userData = getUserData();
        if (userData == null) {
            userData = new UserData();
        }
        userData.setUserVipInfo(vipBean);
        saveUserData(userData);
    }
}
