/*
 * Rebuilds ExpressionPkg and Expression objects from roaming JSON, reading the keys that
 * RoamPacker writes. unpackDir turns a summary string into a RoamPackageList, setting roam status
 * 1 on each package. unpackRoamPackage reads pid once and passes the whole string to the custom,
 * shop or team parser, which parses it again. The custom and team parsers rebuild the expression
 * list and store each extension as a bare "jpg", "png" or "gif" via safeGetExtend. A JSONException
 * is caught and printed, and the method returns whatever it has built so far, which is an empty
 * list, a partial package or null.
 */
package com.alibaba.mobileim.roam.parse;

import android.text.TextUtils;

import cn.ixtanix.R;

import com.alibaba.mobileim.expressionpkg.base.domain.model.Expression;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.expressionpkg.utils.Utils;
import com.alibaba.mobileim.roam.bean.RoamPackageList;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamUnPacker implements IRoamUnPack {
    /**
     * Keys must match RoamPacker's constants, since both sides read and write the same JSON.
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
    public RoamPackageList unpackDir(String packageDir) {
        // TextUtils.isEmpty already covers both null and "", so either one becomes "{}" and parses
        // into an empty list.
        if (TextUtils.isEmpty(packageDir) || "".equals(packageDir)) {
            packageDir = "{}";
        }
        RoamPackageList targetRoamPackageList = new RoamPackageList();
        try {
            JSONObject remoteRoamObj = new JSONObject(packageDir);
            // A missing list, or a list value that is not an array, yields an empty result. Items
            // that are not objects are skipped.
            JSONArray jsonArray = remoteRoamObj.optJSONArray(LIST);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    // optString returns "" for a missing key, so an item without a pid matches no
                    // prefix and is dropped.
                    String pid = object.optString(PID);
                    String pname = object.optString(PNAME);
                    // Each rebuilt package starts with roam status 1. Custom and team entries take
                    // the logo, and shop entries take the shop id.
                    if (pid.startsWith("custom_")) {
                        String iconUrl = object.optString(LOGO);
                        ExpressionPkg remoteRoamPackage = new ExpressionPkg();
                        remoteRoamPackage.setRoamId(pid);
                        remoteRoamPackage.setName(pname);
                        remoteRoamPackage.setRoamStatus(1);
                        remoteRoamPackage.setLogoUrl(iconUrl);
                        targetRoamPackageList.list.add(remoteRoamPackage);
                    } else if (pid.startsWith("shop_")) {
                        // A missing sid gives "", which, like "abc", makes Long.valueOf throw
                        // NumberFormatException. Only that entry is skipped; the loop goes on with
                        // the rest.
                        String sid = object.optString(SID);
                        Long shopId;
                        try {
                            shopId = Long.valueOf(sid);
                        } catch (NumberFormatException e) {
                            ThrowableExtension.printStackTrace(e);
                            continue;
                        }
                        ExpressionPkg remoteRoamPackage = new ExpressionPkg();
                        remoteRoamPackage.setRoamStatus(1);
                        remoteRoamPackage.setShopId(shopId);
                        remoteRoamPackage.setRoamId(pid);
                        remoteRoamPackage.setName(pname);
                        targetRoamPackageList.list.add(remoteRoamPackage);
                    } else if (pid.startsWith("team_")) {
                        String iconUrl = object.optString(LOGO);
                        ExpressionPkg remoteRoamPackage = new ExpressionPkg();
                        remoteRoamPackage.setRoamId(pid);
                        remoteRoamPackage.setName(pname);
                        remoteRoamPackage.setRoamStatus(1);
                        remoteRoamPackage.setLogoUrl(iconUrl);
                        targetRoamPackageList.list.add(remoteRoamPackage);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON stops the parse, but any packages already added are still returned.
            ThrowableExtension.printStackTrace(e);
        }
        return targetRoamPackageList;
    }

    @Override
    public ExpressionPkg unpackRoamPackage(String roamPackageJSon) {
        ExpressionPkg expressionPkg = null;
        try {
            // The string is parsed here only to read pid, and the chosen parser parses it again
            // from scratch. An empty pid or an unknown prefix leaves the result null.
            JSONObject object = new JSONObject(roamPackageJSon);
            String pid = object.optString(PID);
            if (!TextUtils.isEmpty(pid)) {
                if (pid.startsWith("custom_")) {
                    expressionPkg = unpackCustomRoamPackage(roamPackageJSon);
                } else if (pid.startsWith("shop_")) {
                    expressionPkg = unpackShopRoamPackage(roamPackageJSon);
                } else if (pid.startsWith("team_")) {
                    expressionPkg = unpackTeamRoamPackage(roamPackageJSon);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return expressionPkg;
    }

    public ExpressionPkg unpackCustomRoamPackage(String roamPackageJSon) {
        ExpressionPkg newRoamPackage = null;
        try {
            JSONObject remoteRoamObj = new JSONObject(roamPackageJSon);
            String pid = remoteRoamObj.optString(PID);
            if (!TextUtils.isEmpty(pid)) {
                newRoamPackage = new ExpressionPkg();
                String name = remoteRoamObj.optString(PNAME);
                newRoamPackage.setRoamId(pid);
                newRoamPackage.setName(name);
                // A package named "custom_default" uses the local drawable's resource id, written
                // as a decimal string, as its logo instead of the LOGO value.
                if("custom_default".equals(name)){
                    newRoamPackage.setLogoUrl(String.valueOf(R.drawable.custom_expression_logo)+"");
                }else{
                    newRoamPackage.setLogoUrl(remoteRoamObj.optString(LOGO));
                }
                JSONArray jsonArray = remoteRoamObj.optJSONArray(LIST);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        // Each item gets roam status 1, and its url serves as both the dynamic and
                        // preview path. Utils.safeGetWidth and safeGetHeight derive the width and
                        // height from that same url.
                        Expression expression = new Expression();
                        expression.setRoamStatus(1);
                        String url = object.optString(URL);
                        expression.setDynamicPath(url);
                        expression.setPreviewPath(url);
                        expression.setName(object.optString(NAME));
                        expression.setMd5(object.optString(MD5));
                        // For example, ext ".png" is stored as "png", and ".webp" is stored as
                        // "jpg".
                        expression.setMineType(safeGetExtend(object.optString(EXT)));
                        expression.setWidth(Utils.safeGetWidth(url));
                        expression.setHeight(Utils.safeGetHeight(url));
                        // Links the expression to the package through the value getPid returns on
                        // the package built above.
                        expression.setPid(newRoamPackage.getPid());
                        newRoamPackage.expressionList.add(expression);
                    }
                }
            }
        } catch (JSONException e) {
            // If a JSONException happens after the package exists, the package is still returned
            // with the expressions read so far.
            ThrowableExtension.printStackTrace(e);
        }
        return newRoamPackage;
    }

    public ExpressionPkg unpackShopRoamPackage(String roamPackageJSon) {
        ExpressionPkg newRoamPackage = null;
        try {
            JSONObject remoteRoamObj = new JSONObject(roamPackageJSon);
            String pid = remoteRoamObj.optString(PID);
            String pname = remoteRoamObj.optString(PNAME);
            // No expression list is read. The package is returned only when sid is non-empty;
            // otherwise the result stays null, as the inline comment requires.
            if (!TextUtils.isEmpty(pid)) {
                ExpressionPkg shopPackage = new ExpressionPkg();
                shopPackage.setRoamId(pid);
                shopPackage.setName(pname);
                String sid = remoteRoamObj.optString(SID);
                //没有店铺id的包不返回
                if(!TextUtils.isEmpty(sid)) {
                    shopPackage.setShopId(Long.valueOf(sid));
                    newRoamPackage = shopPackage;
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return newRoamPackage;
    }

    /**
     * Same steps as unpackCustomRoamPackage, except that the name "custom_default" selects the
     * team logo drawable.
     */
    public ExpressionPkg unpackTeamRoamPackage(String roamPackageJSon) {
        ExpressionPkg newRoamPackage = null;
        try {
            JSONObject remoteRoamObj = new JSONObject(roamPackageJSon);
            String pid = remoteRoamObj.optString(PID);
            if (!TextUtils.isEmpty(pid)) {
                newRoamPackage = new ExpressionPkg();
                String name = remoteRoamObj.optString(PNAME);
                newRoamPackage.setRoamId(pid);
                newRoamPackage.setName(name);
                if("custom_default".equals(name)){
                    newRoamPackage.setLogoUrl(String.valueOf(R.drawable.team_expression_logo)+"");
                }else{
                    newRoamPackage.setLogoUrl(remoteRoamObj.optString(LOGO));
                }
                JSONArray jsonArray = remoteRoamObj.optJSONArray(LIST);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        Expression expression = new Expression();
                        String url = object.optString(URL);
                        expression.setRoamStatus(1);
                        expression.setDynamicPath(url);
                        expression.setPreviewPath(url);
                        expression.setName(object.optString(NAME));
                        expression.setMd5(object.optString(MD5));
                        expression.setMineType(safeGetExtend(object.optString(EXT)));
                        expression.setPid(newRoamPackage.getPid());
                        expression.setWidth(Utils.safeGetWidth(url));
                        expression.setHeight(Utils.safeGetHeight(url));
                        newRoamPackage.expressionList.add(expression);
                    }
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return newRoamPackage;
    }

    /**
     * Always returns a bare "jpg", "png" or "gif", the dotless counterpart of RoamPacker's
     * version. ".gif" loses its leading dot and "png" is returned at once. Empty input, ".JPG",
     * "bmp" and anything else become "jpg".
     */
    private String safeGetExtend(String extend) {
        if(TextUtils.isEmpty(extend)) {
            extend = "jpg";
        } else {
            if(extend.startsWith(".")) {
                if( TextUtils.equals(".jpg", extend) || TextUtils.equals(".png", extend) || TextUtils.equals(".gif", extend)) {
                    extend =  extend.replaceFirst("\\.", "");
                } else {
                    extend = "jpg";
                }
            } else {
                if(TextUtils.equals("jpg", extend) || TextUtils.equals("png", extend) || TextUtils.equals("gif", extend)) {
                    return extend;
                } else {
                    extend = "jpg";
                }
            }
        }
        return extend;
    }
}
