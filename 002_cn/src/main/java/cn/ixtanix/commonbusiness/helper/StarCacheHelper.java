/*
 * Keeps a record of what the logged-in user has subscribed to, as one List<StarCache> stored in an
 * ACache under a single key. Each public method reads that list, checks or changes it, and writes
 * it back with put, so no state is held between calls. starGetCache answers whether an item is
 * subscribed and stores an empty list when none exists, starPutCache appends one record,
 * starDelCache drops one type-1 record, and starModifyCache replaces the whole list from a
 * SubscriptionType. Records match on the login key, the order type and the content id, plus the
 * city id when the type is 1.
 */
package cn.ixtanix.commonbusiness.helper;

import android.app.Activity;
import android.text.TextUtils;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.mine.model.Subscription;
import cn.ixtanix.mine.model.SubscriptionList;
import cn.ixtanix.mine.model.SubscriptionType;
import cn.ixtanix.model.StarCache;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @des 缓存控制类
 */
public class StarCacheHelper {
    /**
     * The only cache key used here; the whole subscription list is read and rewritten under it.
     */
    private static String key = "star_s";

    /**
     * 判断是否已订阅
     *
     * @param act 界面
     * @param subId 订阅内容的ID
     * @param cacheUtils 缓存引用
     * @param typeId 类型ID，为1时同时比较城市ID
     * @param cityId 城市ID
     * @return true为已订阅，false为没有订阅
     */
    public static boolean starGetCache(Activity act, long subId, ACache cacheUtils, long typeId, long cityId) {
        String usercode = DamaiShareperfence.getLoginKey();
        // The unchecked cast assumes that whatever is stored under the key is a List<StarCache>.
        List<StarCache> starCache = (List<StarCache>)cacheUtils.getAsObject(key);
        if (starCache != null) {
        } else {
            // When nothing is stored yet, an empty list is put and read back, so later
            // starPutCache calls find a list to append to.
            starCache = new ArrayList<StarCache>();
            cacheUtils.put(key, (Serializable)starCache);
            starCache = (List<StarCache>)cacheUtils.getAsObject(key);
        }
        return getetBoolean(act, starCache, subId, typeId, cityId);
    }

    /**
     * Scans for the first record matching the login key, order type and content id, and for type 1
     * also the city id: typeId 1, subId 42, cityId 5 matches only orderType 1, id 42, cityId 5,
     * while typeId 2 with subId 42 matches any city. A null activity or an empty or null list
     * gives false.
     */
    private static boolean getetBoolean(Activity act, List<StarCache> starCache, long subId, long typeId, long cityId) {
        if (act == null) {
            return false;
        }
        boolean aa = false;
        String usercode = DamaiShareperfence.getLoginKey();
        String cacheUsercode = "";
        long cacheId = 0;
        long cacheTypeId = 0;
        long cacheCityId = 0;
        if (starCache != null && starCache.size() != 0) {
            // Any exception in the scan, such as equals on a null login key, is printed and the
            // method returns false.
            try {

                for (int i = 0; i < starCache.size(); i++) {

                    cacheUsercode = starCache.get(i).getUsercode();
                    cacheId = starCache.get(i).getId();
                    cacheTypeId = starCache.get(i).getOrderType();
                    cacheCityId = starCache.get(i).getCityId();
                    if (typeId == 1) {// 类型为1时需比较城市ID
                        if (usercode.equals(cacheUsercode) && cacheTypeId == typeId && cacheId == subId
                            && cacheCityId == cityId) {
                            aa = true;
                            return true;
                        }
                    } else {
                        if (usercode.equals(cacheUsercode) && cacheTypeId == typeId && cacheId == subId) {
                            aa = true;
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            aa = false;
        }
        return aa;
    }

    /**
     * Removes a subscription from the cached list, taking its content id and city from subList and
     * its type from subInfo. For any type other than 1, or a null or empty list, the cached list
     * is left unchanged.
     */
    public static void starDelCache(Activity act, ACache cacheUtils, Subscription subList,
        SubscriptionList subInfo) {
        String usercode = DamaiShareperfence.getLoginKey();
        long subId = subList.getSubscriptionContentId();
        long typeId = subInfo.getSubscriptionTypeId();
        int cityId = subList.getCityId();
        LogUtil.e("a", "================subId:" + subId + "   typeId:" + typeId + "   cityId:" + cityId);
        List<StarCache> starCache = (List<StarCache>)cacheUtils.getAsObject(key);
        if (starCache != null) {
            for (StarCache s : starCache) {
                LogUtil.e("a", "=========getOrderType=====" + s.getOrderType() + "   CityId:" + s.getCityId());
            }
        }
        if (starCache != null && starCache.size() > 0) {

            int i;
            if (typeId == 1) {// 只删除类型为1的缓存
                i = index(starCache, cacheUtils, usercode, typeId, subId, cityId);
                if (i != -1) {
                    // After the matched record is removed, the shortened list is stored back under
                    // the key.
                    starCache.remove(starCache.get(i));
                    cacheUtils.put(key, (Serializable)starCache);
                }
            }
            LogUtil.e("a", "=====end=======star_s==========" + starCache.size());
        }

    }

    /**
     * Returns the index of the first type-1 record whose login key, type, id and city all match,
     * or -1 when none does; records of other types are skipped even if their id matches.
     */
    private static int index(List<StarCache> starCache, ACache cacheUtils, String usercode, long typeId, long subId,
        long cityId) {
        int ii = -1;
        String cacheUsercode = "";
        long cacheId = 0;
        long cacheTypeId = 0;
        long cacheCityId = 0;

        for (int i = 0; i < starCache.size(); i++) {
            cacheUsercode = starCache.get(i).getUsercode();
            cacheId = starCache.get(i).getId();
            cacheTypeId = starCache.get(i).getOrderType();
            cacheCityId = starCache.get(i).getCityId();

            if (cacheTypeId == 1) {// 类型为1时需比较城市ID
                if (usercode.equals(cacheUsercode) && typeId == cacheTypeId && subId == cacheId
                    && cityId == cacheCityId) {
                    ii = i;
                    break;
                }
            }

        }
        return ii;
    }

    /**
     * Same search as index without the city test, so the first type-1 record of this user with the
     * given id is returned whatever its city, or -1.
     */
    private static int index2(List<StarCache> starCache, ACache cacheUtils, String usercode, long typeId,
        long subId) {
        int ii = -1;
        String cacheUsercode = "";
        long cacheId = 0;
        long cacheTypeId = 0;
        long cacheCityId = 0;

        for (int i = 0; i < starCache.size(); i++) {
            cacheUsercode = starCache.get(i).getUsercode();
            cacheId = starCache.get(i).getId();
            cacheTypeId = starCache.get(i).getOrderType();
            cacheCityId = starCache.get(i).getCityId();

            if (cacheTypeId == 1) {
                if (usercode.equals(cacheUsercode) && typeId == cacheTypeId && subId == cacheId) {
                    ii = i;
                    break;
                }
            }

        }
        return ii;
    }

    /**
     * Rebuilds the cached list from the subscription groups: it returns unchanged when st or its
     * list is null or no list is stored yet, otherwise clears the list and adds one record per
     * subscription, each tagged with the current login key. Because the clear empties the whole
     * list, records saved under other login keys are dropped too.
     */
    public static void starModifyCache(Activity act, ACache cacheUtils, SubscriptionType st) {
        String usercode = DamaiShareperfence.getLoginKey();
        String mCityId = DamaiShareperfence.getCityId();
        if (st == null) {
            return;
        }
        List<SubscriptionList> subInfo = st.getList();
        if (subInfo == null) {
            return;
        }
        List<StarCache> starCache = (List<StarCache>)cacheUtils.getAsObject(key);
        if (starCache != null) {
            starCache.clear();
        } else {
            return;
        }
        for (int i = 0; i < subInfo.size(); i++) {
            SubscriptionList table = subInfo.get(i);
            int typeId = table.getSubscriptionTypeId();
            List<Subscription> list = table.getSubscription();
            // Type-1 entries keep the city of their subscription.
            if (typeId == 1) {// 类型为1时记录订阅的城市ID
                for (int j = 0; j < StringUtil.getListSize(list); j++) {
                    Subscription sl = list.get(j);
                    int id = sl.getSubscriptionContentId();
                    String tt = sl.getSubscriptionContentName();

                    StarCache st2 = new StarCache();
                    st2.setCityId(sl.getCityId());

                    st2.setOrderType(typeId);
                    st2.setId(id);
                    st2.setUsercode(usercode);
                    st2.setName(tt);

                    starCache.add(st2);
                }
            } else {
                // For every other type the city is left unset, since lookups for these types do
                // not compare it.
                for (int j = 0; j < StringUtil.getListSize(list); j++) {
                    Subscription sl = list.get(j);
                    int id = sl.getSubscriptionContentId();
                    String tt = sl.getSubscriptionContentName();

                    StarCache st2 = new StarCache();
                    st2.setOrderType(typeId);
                    st2.setId(id);
                    st2.setUsercode(usercode);
                    st2.setName(tt);
                    starCache.add(st2);
                }
            }
        }
        // Writes the rebuilt list back, then reads it again only to log each stored name.
        cacheUtils.put(key, (Serializable)starCache);

        if (cacheUtils != null) {
            List<StarCache> cc = (List<StarCache>)cacheUtils.getAsObject(key);
            for (int i = 0; i < StringUtil.getListSize(cc); i++) {
                LogUtil.e("a", "===============name : " + cc.get(i).getName());
            }

        }

    }

    /**
     * Appends one record for the current login key, setting the city only when the type is 1. The
     * cached list must already exist, as starGetCache leaves it; no matching record is looked for
     * first, so repeated calls add duplicates.
     */
    public static void starPutCache(String subName, long subId, Activity act, ACache cacheUtils, long typeId,
        long cityId) {
        List<StarCache> starCache = (List<StarCache>)cacheUtils.getAsObject(key);
        String usercode = DamaiShareperfence.getLoginKey();
        StarCache st = new StarCache();
        if (typeId == 1) {
            st.setCityId(cityId);
        }
        st.setName(subName);
        st.setOrderType(typeId);
        st.setId(subId);
        st.setUsercode(usercode);
        starCache.add(st);

        cacheUtils.put(key, (Serializable)starCache);

    }

    /**
     * Like the six-argument overload, but a type-1 record takes its city from the stored city id,
     * which Long.parseLong converts and which throws NumberFormatException if it is not numeric.
     */
    public static void starPutCache(String subName, long subId, Activity act, ACache cacheUtils, long typeId) {
        List<StarCache> starCache = (List<StarCache>)cacheUtils.getAsObject(key);
        String usercode = DamaiShareperfence.getLoginKey();
        StarCache st = new StarCache();
        if (typeId == 1) {
            st.setCityId(Long.parseLong(DamaiShareperfence.getCityId()));
        }
        st.setName(subName);
        st.setOrderType(typeId);
        st.setId(subId);
        st.setUsercode(usercode);
        // With no list stored yet, the new record is dropped rather than a list being created.
        if (starCache != null) {
            starCache.add(st);
            cacheUtils.put(key, (Serializable)starCache);
        }
    }

}
