package cn.ixtanix.commonbusiness.city.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.ixtanix.common.AppConstants;
import cn.ixtanix.common.app.DamaiShareperfence;

/**
 * Makes sure the app has a city before the home page asks for data: with none stored, the default
 * city (Beijing) is used.
 */
public class CityInitUtil {

    public static void init(Activity activity) {
        if (TextUtils.isEmpty(DamaiShareperfence.getCityId())) {
            DamaiShareperfence.setCityId(String.valueOf(AppConstants.DEFAULT_CITY_ID));
        }
    }
}
