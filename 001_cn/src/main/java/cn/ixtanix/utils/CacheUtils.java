/*
 * Keeps the user's favourites as one serialized List of StarCache records in ACache under a single
 * key; each record carries the login user code, an order type, a content id and, for type 1, a
 * city id. Each method reads the whole list, changes it in memory and puts the whole list back.
 * starGetCache answers whether an item is saved, starPutCache appends, starDelCache removes a type
 * 1 entry and starModifyCache rebuilds the list from the server's subscription data.
 */
package cn.ixtanix.utils;

import cn.ixtanix.util.ACache;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.model.StarCache;
import cn.ixtanix.model.Subscription;
import cn.ixtanix.model.SubscriptionList;
import cn.ixtanix.model.SubscriptionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 明星
 * 
 */
public class CacheUtils {

	/**
	 * Cache key used by every method here; entries for all users live in this one list and are
	 * told apart by user code.
	 */
	private static String key = "star_s";

	/**
	 * 点击收藏按钮获取缓存
	 * 
	 * @return
	 */
	public static boolean starGetCache(Activity activity, long subId,
			ACache aCache, long typeId, long cityId) {
		String usercode = ShareperfenceUtil.getLoginKey(activity);

		// When nothing is cached yet an empty list is stored first, so later calls to starPutCache
		// find a list to append to instead of null.
		List<StarCache> star_s = (List<StarCache>) aCache
				.getAsObject(key);
		if (star_s == null) {
			star_s = new ArrayList<StarCache>();
			aCache.put(key, (Serializable) star_s);
			star_s = (List<StarCache>) aCache
					.getAsObject(key);
		}
		return getetBoolean(activity, star_s, subId, typeId,cityId);
	}
	/**
	 * Linear scan matching user, type and id; for type 1 the city must match too, so with subId 5
	 * and cityId 852 an entry saved under city 10 does not count. Other types ignore the city.
	 */
	private static boolean getetBoolean(Activity activity, List<StarCache> star_s,
										long subId, long typeId, long cityId) {

		if (activity == null)
			return false;

		String usercode = ShareperfenceUtil.getLoginKey(activity);

		if (star_s == null) {
			return false;
		} else {
			if (star_s.size() == 0) {
				return false;
			}
		}

		// Any exception in the scan, such as usercode.equals throwing on a null login key, is
		// printed and the method reports false.
		try {
			for (int i = 0; i < star_s.size(); i++) {
				StarCache strsTar = star_s.get(i);
				String sUsercode = strsTar.getUsercode();
				long tem_Id = strsTar.getId();
				long tem_Type = strsTar.getOrderType();
				long tem_CityID = strsTar.getCityId();
				if (typeId == 1) {
					if (usercode.equals(sUsercode)
							&& tem_Type == typeId
							&& tem_Id == subId&&tem_CityID==cityId) {
						return true;
					}
				} else {
					if (usercode.equals(sUsercode)
							&& tem_Type == typeId
							&& tem_Id == subId) {
						return true;
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 取消收藏删除缓存
	 * 
	 * @param activity
	 * @param aCache
	 * @param subscription
	 *            /
	 */
	public static void starDelCache(Activity activity, ACache aCache, Subscription subscription, SubscriptionList subscriptionList) {
		int mIndex = 0;
		String usercode = ShareperfenceUtil.getLoginKey(activity);
		long subId = subscription.getSubscriptionContentId();
		long typeId =subscriptionList.getSubscriptionTypeId();
		int cityId = subscription.getCityId();

		Log.e("a","================subId:" + subId + "   typeId:"+typeId +"   cityId:" + cityId);


		// The loop below only logs each cached entry's type and city; it does not change the list.
		List<StarCache> star_s = (List<StarCache>) aCache
				.getAsObject(key);
		if (star_s != null) {
			for (int i = 0; i < star_s.size(); i++) {
				StarCache starCache = star_s.get(i);
				Log.e("a","=========getOrderType=====" + starCache.getOrderType() +"   CityId:" + starCache.getCityId());
			}
		}
		if(star_s!=null) {
			if (star_s.size() > 0) {
				// Only type 1 entries are looked up and removed; for any other type the list is
				// left as it is. Only the first match is removed, so a duplicate stays.
				if (typeId == 1) {
					mIndex = index(star_s, aCache, usercode, typeId, subId,cityId);
					if (mIndex != -1) {
						star_s.remove(star_s.get(mIndex));
						aCache.put(key, (Serializable) star_s);
					}
				}
				Log.e("a","=====end=======star_s==========" + star_s.size());
			}
		}
	}
	
	/**
	 * Returns the position of the first type 1 entry matching user, id and city, or -1; the int
	 * city from the subscription widens to long for the comparison.
	 */
	private static int index(List<StarCache> star_s, ACache aCache, String usercode, long typeId, long subId, long cityId) {
		for (int i = 0; i < star_s.size(); i++) {
			StarCache strsTar = star_s.get(i);
			String cacheUsercode = strsTar.getUsercode();
			long cId = strsTar.getId();
			long cTypeId = strsTar.getOrderType();
			long cCityId = strsTar.getCityId();

			if (cTypeId == 1) {
				if (usercode.equals(cacheUsercode) && typeId == cTypeId && subId == cId&&cityId == cCityId) {
					return i;
				}
			}
		}
		return -1;
	}
	/**
	 * Same scan as index but without the city test, so the first type 1 entry with this user and
	 * id matches in any city.
	 */
	private static int index2(List<StarCache> star_s, ACache aCache, String usercode, long typeId, long subId) {
		for (int i = 0; i < star_s.size(); i++) {
			StarCache strsTar = star_s.get(i);
			String cacheUsercode = strsTar.getUsercode();
			long cId = strsTar.getId();
			long cTypeId = strsTar.getOrderType();
			long cCityId = strsTar.getCityId();

			if (cTypeId == 1) {
				if (usercode.equals(cacheUsercode) && typeId == cTypeId && subId == cId) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 我的收藏更新缓存
	 * 
	 * @param activity
	 * @param aCache
	 * @param subscriptionType
	 */
	public static void starModifyCache(Activity activity, ACache aCache,
			SubscriptionType subscriptionType) {
		String usercode = ShareperfenceUtil.getLoginKey(activity);
		String cityId = ShareperfenceUtil.getCityId(activity);
		if (subscriptionType != null) {
			List<SubscriptionList> subscriptionLists = subscriptionType
					.getList();
			if (subscriptionLists != null) {
				List<StarCache> star_s = (List<StarCache>) aCache
						.getAsObject(key);
				// With no cached list nothing is rebuilt; an existing list is cleared in place and
				// refilled.
				if (star_s != null) {
					star_s.clear();

					// Every rebuilt type 1 entry keeps the city it was saved under.
					for (int i = 0; i < subscriptionLists.size(); i++) {
						SubscriptionList subscription = subscriptionLists
								.get(i);
						int subscriptionTypeId = subscription
								.getSubscriptionTypeId();
						List<Subscription> subscriptions = subscription
								.getSubscription();
						if (subscriptionTypeId == 1) {
							for (int j = 0; j < subscriptions.size(); j++) {
								Subscription subscription1 = subscriptions
										.get(j);
								int iSubscriptionContentId = subscription1
										.getSubscriptionContentId();
								String sSubscriptionContentName = subscription1
										.getSubscriptionContentName();
								StarCache starCache = new StarCache();
								// The entry takes the city of its subscription.
								starCache.setCityId(subscription1.getCityId());
								starCache.setOrderType(subscriptionTypeId);
								starCache.setId(iSubscriptionContentId);
								starCache.setUsercode(usercode);
								starCache.setName(sSubscriptionContentName);
								star_s.add(starCache);
							}
						} else {
							// Entries of other types are built without calling setCityId.
							for (int j = 0; j < subscriptions.size(); j++) {
								Subscription subscription1 = subscriptions
										.get(j);
								int iSubscriptionContentId = subscription1
										.getSubscriptionContentId();
								String sSubscriptionContentName = subscription1
										.getSubscriptionContentName();
								StarCache starCache = new StarCache();
								starCache.setOrderType(subscriptionTypeId);
								starCache.setId(iSubscriptionContentId);
								starCache.setUsercode(usercode);
								starCache.setName(sSubscriptionContentName);
								star_s.add(starCache);
							}
						}
					}
					aCache.put(key, (Serializable) star_s);
					List<StarCache> star_ss = (List<StarCache>) aCache
							.getAsObject(key);
					for (int i = 0; i < star_ss.size(); i++) {
						StarCache starCache = star_ss.get(i);
						Log.e("a","===============name : " + starCache.getName());
					}
				}
			}
		}
	}

	/**
	 * 点击收藏后，添加缓存
	 * 
	 * @param aCache
	 * @param
	 */
	public static void starPutCache(String name, long id, Activity activity, ACache aCache, long type) {
		// 获取缓存列表
		List<StarCache> star_s = (List<StarCache>) aCache
				.getAsObject(key);
		String usercode = ShareperfenceUtil.getLoginKey(activity);

		StarCache starCache = new StarCache();
		if(type == 1){
			// For type 1 the city comes from saved preferences and must parse as a long, or
			// parseLong throws NumberFormatException.
			String cityId= ShareperfenceUtil.getCityId(activity);
			starCache.setCityId( Long.parseLong(cityId));
		}


		starCache.setName(name);
		starCache.setOrderType(type);
		starCache.setId(id);
		starCache.setUsercode(usercode);
		// star_s comes straight from the cache without a null check, so a list must already be
		// stored, as starGetCache does; otherwise add throws NullPointerException. No duplicate
		// check is made.
		star_s.add(starCache);
		aCache.put(key, (Serializable) star_s);
	}

	/**
	 * Same as the overload above, but the caller supplies the city for type 1 entries instead of
	 * it being read from preferences.
	 */
	public static void starPutCache(String name, long id, Activity activity, ACache aCache, long type, long cityId) {
		// 获取缓存列表
		List<StarCache> star_s = (List<StarCache>) aCache
				.getAsObject(key);
		String usercode = ShareperfenceUtil.getLoginKey(activity);

		StarCache starCache = new StarCache();
		if(type == 1){
			starCache.setCityId( cityId);
		}

		starCache.setName(name);
		starCache.setOrderType(type);
		starCache.setId(id);
		starCache.setUsercode(usercode);
		star_s.add(starCache);
		aCache.put(key, (Serializable) star_s);
	}

}
