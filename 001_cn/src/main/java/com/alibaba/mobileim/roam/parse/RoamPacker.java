/*
 * Turns expression packages into JSON strings for roaming, picking the layout by the prefix of the
 * roam id: "custom_", "shop_" or "team_". packDir writes a summary list with one entry per
 * package, and packRoamPackage hands one package to the custom, shop or team writer. The custom
 * and team writers also write each expression's name, url, md5 and extension, with the extension
 * normalized by safeGetExtend; the shop writer writes only the package's ids and name. Packages
 * and expressions with roam status 3 are left out. On a JSONException the error is printed and the
 * caller gets a partial or empty string.
 */
package com.alibaba.mobileim.roam.parse;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.expressionpkg.base.domain.model.Expression;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.roam.bean.RoamPackageList;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将漫游表情包的每个字段封装成字符串
 *
 */
public class RoamPacker implements IRoamPack {
    private static final String TAG = "RoamCenter";
    /**
     * These key names must match the ones RoamUnPacker declares, or the output cannot be read
     * back.
     */
    private static final String PID = "pid";
    private static final String PNAME = "pname";
    private static final String SID = "sid";
    private static final String LIST = "list";
    private static final String NAME = "name";
    private static final String URL = "url";
    private static final String MD5 = "md5";
    private static final String EXT = "ext";
    private static final String LOGO = "logo";

    @Override
    public String packDir(RoamPackageList roamPackageList) {
        JSONObject targetRoamObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Entries keep their list order. An entry is dropped when it is null, has roam status
            // 3, has a null roam id, or has an id with none of the three prefixes.
            for (ExpressionPkg roamPkg : roamPackageList.list) {
                //过滤掉已删除的包
                if (roamPkg != null && roamPkg.getRoamStatus() != 3 && roamPkg.getRoamId() != null) {
                    // Custom and team entries carry a logo, and shop entries carry the shop id
                    // instead. org.json's put removes the key when the value is null, so a null
                    // logo or name just leaves that key out.
                    if (roamPkg.getRoamId().startsWith("custom_")) {
                        JSONObject object = new JSONObject();
                        object.put(PID,
                                roamPkg.getRoamId());
                        object.put(PNAME,
                                roamPkg.getName());
                        object.put(LOGO, roamPkg.getLogoUrl());
                        jsonArray.put(object);
                    } else if (roamPkg.getRoamId().startsWith("shop_")) {
                        JSONObject object = new JSONObject();
                        object.put(PID,
                                roamPkg.getRoamId());
                        object.put(PNAME,
                                roamPkg.getName());
                        object.put(SID, roamPkg.getShopId());
                        jsonArray.put(object);
                    } else if (roamPkg.getRoamId().startsWith("team_")) {
                        JSONObject object = new JSONObject();
                        object.put(PID,
                                roamPkg.getRoamId());
                        object.put(PNAME,
                                roamPkg.getName());
                        object.put(LOGO, roamPkg.getLogoUrl());
                        jsonArray.put(object);
                    }
                }
            }
            // The array is stored even when it is empty, so a list with nothing to keep gives
            // {"list":[]}.
            targetRoamObj.put(LIST, jsonArray);
        } catch (JSONException e) {
            // The half-built object is still serialized after the error, so the caller gets at
            // least "{}" and never an exception.
            ThrowableExtension.printStackTrace(e);
        }
        return targetRoamObj.toString();
    }

    @Override
    public String packRoamPackage(ExpressionPkg roamPackage) {
        // A null package, an empty id or an unknown prefix returns "". Each writer also returns ""
        // for a status-3 package, so "" covers every case where nothing is written.
        if (roamPackage != null && !TextUtils.isEmpty(roamPackage.getRoamId())) {
            if (roamPackage.getRoamId().startsWith("custom_")) {
                return packCustomRoamPackage(roamPackage);
            } else if (roamPackage.getRoamId().startsWith("shop_")) {
                return packShopRoamPackage(roamPackage);
            } else if (roamPackage.getRoamId().startsWith("team_")) {
                return packTeamRoamPackage(roamPackage);
            }
        }
        return "";
    }

    /**
     * 包装全量自定义表情包,会过滤掉已删除的包和表情
     */
    public String packCustomRoamPackage(ExpressionPkg roamPackage) {
        // This stays "" unless serialization finishes, so a JSONException gives the caller an
        // empty string.
        String objectJSon = "";
        //过滤掉已删除的包
        if(roamPackage == null || roamPackage.getRoamStatus() == 3) {
            return "";
        }
        JSONObject targetRoamObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            targetRoamObj.put(PID,
                    roamPackage.getRoamId());
            targetRoamObj.put(PNAME,
                    roamPackage.getName());
            targetRoamObj.put(LOGO, roamPackage.getLogoUrl());
            // Expressions keep their order. An empty name is left out rather than written as "",
            // while url and md5 are written as they are.
            for (Expression entry : roamPackage.expressionList) {
                //过滤已删除的表情
                if(entry == null || entry.getRoamStatus() == 3) {
                    continue;
                }
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(entry.getName())) {
                    object.put(NAME, entry.getName());
                }
                object.put(URL, entry.getDynamicPath());
                object.put(MD5, entry.getMd5());
                // The mime type is written as a dotted extension; for example, "png" is written as
                // ".png".
                object.put(EXT, safeGetExtend(entry.getMineType()));
                jsonArray.put(object);
            }
            targetRoamObj.put(LIST, jsonArray);
            objectJSon = targetRoamObj.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return objectJSon;
    }

    /**
     * Writes only pid, pname and sid; unlike the custom and team writers, it writes no expression
     * list.
     */
    public String packShopRoamPackage(ExpressionPkg roamPackage) {
        String objectJSon = "";
        //过滤掉已删除的包
        if(roamPackage == null || roamPackage.getRoamStatus() == 3) {
            return "";
        }
        try {
            WxLog.i(TAG,"packShopRoamPackage " + roamPackage.toString());
            JSONObject targetRoamObj = new JSONObject();
            targetRoamObj.put(PID,
                    roamPackage.getRoamId());
            targetRoamObj.put(PNAME,
                    roamPackage.getName());
            targetRoamObj.put(SID,roamPackage.getShopId());
            objectJSon = targetRoamObj.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return objectJSon;
    }

    /**
     * 包装全量团队表情包,会过滤掉已删除的包和表情
     */
    public String packTeamRoamPackage(ExpressionPkg roamPackage) {
        String objectJSon = "";
        //过滤掉已删除的包
        if(roamPackage == null || roamPackage.getRoamStatus() == 3) {
            return "";
        }
        JSONObject targetRoamObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            targetRoamObj.put(PID,
                    roamPackage.getRoamId());
            targetRoamObj.put(PNAME,
                    roamPackage.getName());
            targetRoamObj.put(LOGO, roamPackage.getLogoUrl());
            // Same expression layout as packCustomRoamPackage; only the prefix routed here by
            // packRoamPackage differs.
            for (Expression entry : roamPackage.expressionList) {
                //过滤已删除的表情
                if(entry == null || entry.getRoamStatus() == 3) {
                    continue;
                }
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(entry.getName())) {
                    object.put(NAME, entry.getName());
                }
                object.put(URL, entry.getDynamicPath());
                object.put(MD5, entry.getMd5());
                object.put(EXT, safeGetExtend(entry.getMineType()));
                jsonArray.put(object);
            }
            targetRoamObj.put(LIST, jsonArray);
            objectJSon = targetRoamObj.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return objectJSon;
    }

    /**
     * Always returns ".jpg", ".png" or ".gif". Empty input gives ".jpg", "png" gains a dot and
     * becomes ".png", and ".gif" is kept. Anything else, such as "webp", ".bmp" or "PNG", becomes
     * ".jpg" because the comparisons are exact and case-sensitive.
     */
    private String safeGetExtend(String extend) {
        if (TextUtils.isEmpty(extend)) {
            extend = ".jpg";
        } else {
            if (extend.startsWith(".")) {
                if (!TextUtils.equals(".jpg", extend) && !TextUtils.equals(".png", extend)
                        && !TextUtils.equals(".gif", extend)) {
                    extend = ".jpg";
                }
            } else {
                if (TextUtils.equals("jpg", extend) || TextUtils.equals("png", extend)
                        || TextUtils.equals("gif", extend)) {
                    extend = "." + extend;
                } else {
                    extend = ".jpg";
                }
            }
        }
        return extend;
    }
}
