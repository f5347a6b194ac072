/*
 * Static getters and setters that keep small app settings, each under a fixed key inside a named
 * Android SharedPreferences file. One value is kept in an ACache instead, and a reflection pair
 * copies an object's public fields to and from a whole preferences file. Every setter opens its
 * file, writes one entry or a small batch and calls commit, so the write is synchronous and
 * finished before the method returns. Getters open the same file and return a hard-coded default
 * when the key is absent. Several files are shared by more than one pair, such as the city file,
 * which holds the id, name, pinyin, latitude, longitude and set flag, so keys must stay distinct
 * within a file.
 */
package cn.ixtanix.utils;

import cn.ixtanix.util.ACache;
import cn.ixtanix.common.app.ShareperfenceConstants;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixtanix.wxapi.TencentUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareperfenceUtil implements ShareperfenceConstants{
    /**
     * Returns the previously saved time string, or "" before setOldTime has ever run.
     */
    public static String getOldTime(Context context){
        SharedPreferences sp = context.getSharedPreferences("old_time_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("old_time","");
    }

    public static void setOldTime(Context context,String time){
        SharedPreferences sp = context.getSharedPreferences("old_time_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("old_time",time).commit();
    }


    /**
     * Follows the same string pattern as the time pair: "" until setBaiduToken writes a token.
     */
    public static String getBaiduToken(Context context){
        SharedPreferences sp = context.getSharedPreferences("baidu_token_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("baidu_token","");
    }

    public static void setBaiduToken(Context context,String token){
        SharedPreferences sp = context.getSharedPreferences("baidu_token_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("baidu_token",token).commit();
    }

    /**
     * Defaults to false, so a fresh install reads as not having the shortcut flag set.
     */
    public static boolean isShortCut(Context context){
        SharedPreferences sp = context.getSharedPreferences("short_cut_shareprefence",Context.MODE_PRIVATE);
        return sp.getBoolean("short_cut",false);
    }

    public static void setShortCut(Context context,boolean first){
        SharedPreferences sp = context.getSharedPreferences("short_cut_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putBoolean("short_cut",first).commit();
    }




    /**
     * Defaults to true until setFirst(context, false) is committed, so a fresh install reports a
     * first run; "first_table" also holds the calendar flag under its own key.
     */
    public static boolean isFirst(Context context){
        SharedPreferences sp = context.getSharedPreferences("first_table",Context.MODE_PRIVATE);
        return sp.getBoolean("first",true);
    }

    public static void setFirst(Context context,boolean first){
        SharedPreferences sp = context.getSharedPreferences("first_table",Context.MODE_PRIVATE);
        sp.edit().putBoolean("first",first).commit();
    }

    /**
     * Independent of isFirst despite the shared file: changing one flag leaves the other at its
     * own value.
     */
    public static boolean isFirstCalendar(Context context){
        SharedPreferences sp = context.getSharedPreferences("first_table",Context.MODE_PRIVATE);
        return sp.getBoolean("firstcalendar",true);
    }

    public static void setFirstCalendar(Context context,boolean first){
        SharedPreferences sp = context.getSharedPreferences("first_table",Context.MODE_PRIVATE);
        sp.edit().putBoolean("firstcalendar",first).commit();
    }

    /**
     * The only getter here that accepts a null context, returning "" instead of failing; the other
     * methods call getSharedPreferences on the context directly.
     */
    public static String getOldVersion(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("version_table", Context.MODE_PRIVATE);
        return sp.getString("version","");
    }

    public static void setOldVersion(Context context, String version) {
        SharedPreferences sp = context.getSharedPreferences("version_table", Context.MODE_PRIVATE);
        sp.edit().putString("version",version).commit();
    }

    /**
     * Reads "loginkey" from "user_shareprefence" directly, while writes go through setLoginKey
     * below.
     */
    public static String getLoginKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("loginkey", "");
    }

    public static void setLoginKey(Context context, String loginkey) {
        cn.ixtanix.app.DamaiShareperfence.setLoginKey(loginkey); // the same "loginkey"; signing out ends the newer screens' session too
    }

    /**
     * The pkid is kept in the ACache rather than in SharedPreferences, as text.
     */
    public static String getAddPkid(ACache aCache) {
        return aCache.getAsString("addpkid");
    }

    /**
     * Stores the long as its decimal text, e.g. 1234 becomes "1234", so getAddPkid hands back a
     * string the caller must parse.
     */
    public static void setAddPkid(ACache aCache, long pkid) {
        aCache.put("addpkid", String.valueOf(pkid));
    }

    /**
     * The URL and the click result share the "welcome_url" file under separate keys; both default
     * to "".
     */
    public static String getWelcomeURL(Context context){
        SharedPreferences sp = context.getSharedPreferences("welcome_url",Context.MODE_PRIVATE);
        return sp.getString("welcome_url","");
    }

    public static void setWelcomeURL(Context context,String url){
        SharedPreferences sp = context.getSharedPreferences("welcome_url",Context.MODE_PRIVATE);
        sp.edit().putString("welcome_url",url).commit();
    }

    public static String getWelcomeClick(Context context){
        SharedPreferences sp = context.getSharedPreferences("welcome_url",Context.MODE_PRIVATE);
        return sp.getString("welcome_click","");
    }

    public static void setWelcomeClick(Context context,String result){
        SharedPreferences sp = context.getSharedPreferences("welcome_url",Context.MODE_PRIVATE);
        sp.edit().putString("welcome_click",result).commit();
    }

    /**
     * Push defaults to on: true is returned until setPush(context, false) is committed.
     */
    public static boolean getPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push_setting", Context.MODE_PRIVATE);
        return sp.getBoolean("push_setting", true);
    }

    public static void setPush(Context context, boolean push) {
        SharedPreferences sp = context.getSharedPreferences("push_setting", Context.MODE_PRIVATE);
        sp.edit().putBoolean("push_setting", push).commit();
    }

    /**
     * The city id lives with the name, pinyin, coordinates and set flag in "city_shareprefence";
     * the movie city is kept in its own file, so the two selections can differ.
     */
    public static String getCityId(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        // 852为默认城市
        return sp.getString("city_id","852");
    }

    public static void setCityId(Context context,String cityid){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("city_id",cityid).commit();
    }

    public static String getMovieCityId(Context context){
        SharedPreferences sp = context.getSharedPreferences("movie_city_shareprefence",Context.MODE_PRIVATE);
        // 852为默认城市
        return sp.getString("movie_city_id","852");
    }

    public static void setMovieCityId(Context context,String cityid){
        SharedPreferences sp = context.getSharedPreferences("movie_city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("movie_city_id",cityid).commit();
    }


    /**
     * Returns this default name when no city has been saved.
     */
    public static String getCityName(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("city_name","北京");
    }



    public static void setCityName(Context context,String cityname){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("city_name",cityname).commit();
    }

    /**
     * The flag is a string, "false" by default and "true" once setCitySet runs, so compare it with
     * equals, not as a boolean.
     */
    public static String getCitySet(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("city_set","false");
    }

    /**
     * Writes only "true"; no method here sets it back to "false".
     */
    public static void setCitySet(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("city_set","true").commit();
    }

    public static String getMovieCityName(Context context){
        SharedPreferences sp = context.getSharedPreferences("movie_city_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("movie_city_name","北京");
    }

    public static void setMovieCityName(Context context,String cityname){
        SharedPreferences sp = context.getSharedPreferences("movie_city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("movie_city_name",cityname).commit();
    }

    /**
     * Defaults to "china" until a pinyin string is saved.
     */
    public static String getCityPinYin(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("city_pinyin","china");
    }

    public static void setCityPinYin(Context context,String cityname){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("city_pinyin",cityname).commit();
    }


    /**
     * SharedPreferences has no double type, so the value is stored as its Java string form (e.g.
     * 39.9 becomes "39.9") and getCityLat parses it back.
     */
    public static void setCityLat(Context context,double lat){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("city_lat",lat+"").commit();
    }

    /**
     * Returns 0.0 when no latitude was saved; parseDouble throws NumberFormatException if the
     * stored text is not a number.
     */
    public static double getCityLat(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        String lat = sp.getString("city_lat","0.0");
        return Double.parseDouble(lat);
    }


    public static void setCityLng(Context context,double lng){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("city_lng",lng+"").commit();
    }

    /**
     * Mirrors getCityLat for longitude, with the same 0.0 default and parsing rule.
     */
    public static double getCityLng(Context context){
        SharedPreferences sp = context.getSharedPreferences("city_shareprefence",Context.MODE_PRIVATE);
        String lng = sp.getString("city_lng","0.0");
        return Double.parseDouble(lng);
    }





    /**
     * Expects content as "token,expiresIn,openid", e.g. "abc,3600,xyz" stores "abc", 3600L and
     * "xyz". Fewer than three comma parts throws ArrayIndexOutOfBoundsException and a non-numeric
     * middle part throws NumberFormatException, both before anything is committed. Parts past the
     * third are ignored.
     */
    public static void saveQQAccessToken(Context context, String content) {
        SharedPreferences pref = context.getSharedPreferences("qq_access_token", Context.MODE_APPEND);
        String[] contents = content.split(",");
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("access_token", contents[0]);
        editor.putLong("expires_in", Long.valueOf(contents[1]));
        editor.putString("openid", contents[2]);
        editor.commit();
    }

    /**
     * Rebuilds the same comma form that saveQQAccessToken takes, so the result can be passed back
     * to it. Returns "" when the token or openid is empty or expires_in is 0, which covers the
     * never-saved case because the defaults are "" and 0.
     */
    public static String getQQAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("qq_access_token",
                Context.MODE_APPEND);
        String token = pref.getString("access_token", "");
        Long expires_in = pref.getLong("expires_in", 0);
        String openid = pref.getString("openid", "");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openid)
                || (expires_in == 0)) {
            return "";
        }
        return token + "," + expires_in + "," + openid;
    }

    /**
     * Blanks the token and openid, so getQQAccessToken then returns "" even though expires_in is
     * set to 1. It then calls qqLogout on a new TencentUtil built from the activity.
     */
    public static void clearQQAccessToken(Activity context) {
        SharedPreferences pref = context.getSharedPreferences("qq_access_token", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("access_token", "");
        editor.putLong("expires_in", 1);
        editor.putString("openid", "");
        editor.commit();
        TencentUtil tencentUtil=new TencentUtil(context);
        tencentUtil.qqLogout();
    }

    /**
     * Builds an instance of c from the entries in the named preferences file: each key is matched
     * case-insensitively against c's public fields, and the first match gets the stored value.
     * Returns null when the file is empty or c has no public fields. Keys with no matching field
     * are skipped, and c needs an accessible no-argument constructor for newInstance.
     */
    public static <T> T getEntryForShare(Context context, String shareName, Class<T> c) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        T t = null;
        try {
            Map<String, ?> map = sharedPreferences.getAll();
            List<Field> list = getObjFieldWithExtends(c);
            if (map.size() > 0 && list.size() > 0) {
                t = c.newInstance();
                for (Map.Entry<String, ?> et : map.entrySet()) {
                    String key = et.getKey();
                    Object value = et.getValue();
                    for (Field filed : list) {
                        String name = filed.getName();
                        if (name.equalsIgnoreCase(key)) {
                            // Field.set throws if the stored type does not fit the field, e.g. a
                            // String value into an int field; the catch below then ends the loop,
                            // and the partly filled object is still returned.
                            filed.set(t, value);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Inverse of getEntryForShare: the file is wiped first so keys from an earlier object do not
     * survive. Then every public String, Boolean, Float, Integer or Long field value is written
     * under the field's name. Null fields and fields of other types, such as double, are left out,
     * so a later getEntryForShare leaves them at the constructor's value.
     */
    public static void setShareForEntry(Context context, String shareName, Object o) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The clear is committed on its own before the puts; the same editor is then reused
            // and committed again at the end.
            editor.clear();
            editor.commit();
            List<Field> list = getObjFieldWithExtends(o.getClass());
            for (Field f : list) {
                String name = f.getName();
                try {
                    Object rtcs = f.get(o);
                    if (rtcs instanceof String) {
                        editor.putString(name, (String) rtcs);
                    } else if (rtcs instanceof Boolean) {
                        editor.putBoolean(name, (Boolean) rtcs);
                    } else if (rtcs instanceof Float) {
                        editor.putFloat(name, (Float) rtcs);
                    } else if (rtcs instanceof Integer) {
                        editor.putInt(name, (Integer) rtcs);
                    } else if (rtcs instanceof Long) {
                        editor.putLong(name, (Long) rtcs);
                    }
                } catch (Exception e) {
                    // A field that cannot be read is skipped, and the remaining fields are still
                    // written.
                    e.printStackTrace();
                }
            }
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Collects the public fields of cls, including inherited public ones, as Class.getFields
     * returns them. Returns null for Object itself and an empty list for a class with no public
     * fields.
     */
    public static List<Field> getObjFieldWithExtends(Class<?> cls) {
        List<Field> list = null;
        if (!cls.equals(Object.class)) {
            list = new ArrayList<>();
            Field[] mds = cls.getFields();
            for (int i = 0; i < mds.length; i++) {
                list.add(mds[i]);
            }
        }
        return list;
    }

    /**
     * The Alipay token and phone sit in "user_shareprefence" beside "loginkey", each defaulting to
     * "".
     */
    public static void setAlipayAccesstoken(Context context,String token){
        SharedPreferences sp = context.getSharedPreferences("user_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("alipay_accesstoken",token).commit();
    }

    public static String getAlipayAccesstoken(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("alipay_accesstoken","");
    }


    public static void setAlipayPhone(Context context,String phone){
        SharedPreferences sp = context.getSharedPreferences("user_shareprefence",Context.MODE_PRIVATE);
        sp.edit().putString("alipay_phone",phone).commit();
    }

    public static String getAlipayPhone(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_shareprefence",Context.MODE_PRIVATE);
        return sp.getString("alipay_phone","");
    }


    //***************************************************定位缓存**********************************************************************\\
    public static void setLocationAddress(Context context,String s){
        // The address, name and coordinates share the "location" file; s+"" turns a null argument
        // into the text "null" rather than removing the key.
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        sp.edit().putString("location_add",s+"").commit();
    }
    public static String getLocationAddress(Context context){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        return sp.getString("location_add","北京市天安门");
    }
    public static void setLocationName(Context context,String s){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        sp.edit().putString("location_name",s+"").commit();
    }
    public static String getLocationName(Context context){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        return sp.getString("location_name","北京市");
    }
    public static void setLocationLat(Context context,double lat){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        sp.edit().putString("location_lat",lat+"").commit();
    }

    /**
     * Coordinates are stored as strings like the city pair; when nothing is cached, the fixed
     * defaults here and in getLocationLng are returned.
     */
    public static double getLocationLat(Context context){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        String lat = sp.getString("location_lat","39.907325");
        return Double.parseDouble(lat);
    }


    public static void setLocationLng(Context context,double lng){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        sp.edit().putString("location_lng",lng+"").commit();
    }

    public static double getLocationLng(Context context){
        SharedPreferences sp = context.getSharedPreferences("location",Context.MODE_PRIVATE);
        String lng = sp.getString("location_lng","116.39145");
        return Double.parseDouble(lng);
    }

    //***************************************************定位缓存end******************************************************************\\



    public static String getshowqq(Context context){
        // The flag is stored as a string in "first_qq_show_table" under the key
        // "first_meizu_show"; it reads "false" until setshowqq writes "true", and nothing here
        // undoes that.
        SharedPreferences sp = context.getSharedPreferences("first_qq_show_table",Context.MODE_PRIVATE);
        return sp.getString("first_meizu_show","false");
    }

    public static void setshowqq(Context context){
        SharedPreferences sp = context.getSharedPreferences("first_qq_show_table",Context.MODE_PRIVATE);
        sp.edit().putString("first_meizu_show","true").commit();
    }

}
