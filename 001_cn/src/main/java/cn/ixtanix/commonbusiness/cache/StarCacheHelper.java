/*
 * Tracks which items each logged-in user has marked, as one list of StarCache records kept in
 * ACache under a key shared by all users. starGetCache loads the list, storing an empty one on
 * first use, and getetBoolean checks it for a record that matches the current login key.
 * starPutCache appends a record and writes the list back only if the list already exists, so
 * starGetCache must run first.
 */
package cn.ixtanix.commonbusiness.cache;

import android.app.Activity;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.model.StarCache;
import cn.ixtanix.util.ACache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢的明星相关的缓存
 *
 */
public class StarCacheHelper {

    /**
     * All users' records share this one cache entry; the usercode stored in each record tells them
     * apart.
     */
    private static String key = "star_s";

    public static boolean starGetCache(Activity activity, long id, ACache aCache, long type, long cityID) {
        DamaiShareperfence.getLoginKey();

        List<StarCache> star_s = (List<StarCache>) aCache.getAsObject(key);

        if (star_s == null) {
            List<StarCache> star_s1 = new ArrayList<>();
            aCache.put(key, (Serializable) star_s1);

            star_s = (List<StarCache>) aCache.getAsObject(key);
        }
        return getetBoolean(activity, star_s, id, type, cityID);
    }

    /**
     * 判断一级某列表中是否有id
     */
    private static boolean getetBoolean(Activity activity, List<StarCache> star_s, long id, long type, long cityID) {

        boolean isChecked = false;

        if (activity == null) {
            return false;
        }

        String usercode = "";
        usercode = DamaiShareperfence.getLoginKey();

        if (star_s == null || star_s.size() == 0) {
            return false;

        } else {
            try {
                for (int i = 0; i < star_s.size(); i++) {
                    StarCache strsTar = star_s.get(i);
                    String sUsercode = strsTar.getUsercode();
                    long tem_Id = strsTar.getId();
                    long tem_Type = strsTar.getOrderType();
                    long tem_CityID = strsTar.getCityId();

                    // Type 1 records are also matched by city: with type 1, id 5 and cityID 10, a
                    // record for the same user with type 1, id 5 and city 10 matches, while one
                    // with city 11 does not; other types ignore the city.
                    if (type == 1) {
                        if (usercode.equals(sUsercode) && tem_Type == type && tem_Id == id && tem_CityID == cityID) {
                            isChecked = true;
                            return isChecked;

                        } else {
                            isChecked = false;
                        }
                    } else {
                        if (usercode.equals(sUsercode) && tem_Type == type && tem_Id == id) {
                            isChecked = true;
                            return isChecked;

                        } else {
                            isChecked = false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                isChecked = false;
            }

        }
        return isChecked;
    }

    public static void starPutCache(String name, long id, Activity activity, ACache aCache, long type) {

        List<StarCache> star_s = (List<StarCache>) aCache.getAsObject(key);


        String usercode = "";
        usercode = DamaiShareperfence.getLoginKey();

        StarCache starCache = new StarCache();

        // Only type 1 records get a city id, taken from the stored city setting; a non-numeric
        // value makes Long.parseLong throw before anything is added.
        if (type == 1) {
            String cityId = DamaiShareperfence.getCityId();
            starCache.setCityId(Long.parseLong(cityId));
        }

        starCache.setName(name);
        starCache.setOrderType(type);
        starCache.setId(id);
        starCache.setUsercode(usercode);

        if (star_s != null) {

            star_s.add(starCache);

            aCache.put(key, (Serializable) star_s);

        }
    }
}
