/*
 * Describes one dex patch: where to download it, its size, md5 and version, urgency, and which
 * bundles it updates. create fills these from update JSON. It turns the "updateBundles" array into
 * an UpdateInfo marked as a dex patch, with one Item per bundle. create leaves the remaining
 * fields (file path, success flags, error info) at their defaults. getUrl picks the download
 * address, preferring the HTTPS one.
 */
package com.taobao.update.dexpatch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.atlas.update.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class DexPatchInfo {

    public String patchUrl;
    public long size;
    public String md5;
    public String version;
    public String httpsUrl;
    public UpdateInfo updateInfo;

    public boolean urgent;
    public String urgentInfo;

    public String dexPathFilePath;
    public boolean installSuccess;
    public boolean downloadSuccess;
    public String errorInfo;
    public int errorCode;

    /**
     * Returns null for null input. A missing "size" makes getLong yield null, and unboxing that
     * into a long throws.
     */
    public static DexPatchInfo create(JSONObject updateInfo)throws Exception{
        DexPatchInfo info = null;
        if(updateInfo != null){
            String patchUrl = updateInfo.getString("patchUrl");
            String httpUrl = updateInfo.getString("httpsUrl");
            long size = updateInfo.getLong("size");
            String mainVersion = updateInfo.getString("mainVersion");
            String md5 = updateInfo.getString("md5");

            info = new DexPatchInfo();
            info.patchUrl = patchUrl;
            info.httpsUrl = httpUrl;
            info.size = size;
            info.md5 = md5;
            info.version = mainVersion;

            // Optional keys: without them urgent stays false and urgentInfo stays null.
            if(updateInfo.containsKey("urgent"))
                info.urgent = updateInfo.getBoolean("urgent");

            if(updateInfo.containsKey("urgentInfo"))
                info.urgentInfo = updateInfo.getString("urgentInfo");



            JSONArray updateBundles = updateInfo.getJSONArray("updateBundles");
            // When the array is absent or empty, info.updateInfo stays null rather than holding an
            // empty bundle list.
            if(updateBundles!=null && updateBundles.size()>0){
                info.updateInfo = new UpdateInfo();
                info.updateInfo.dexPatch = true;
                info.updateInfo.baseVersion = mainVersion;
                info.updateInfo.updateBundles = new ArrayList<>();
                for(int i=0;i<updateBundles.size();i++){
                    JSONObject bundle = updateBundles.getJSONObject(i);
                    UpdateInfo.Item newItem = new UpdateInfo.Item();
                    newItem.isMainDex = bundle.getBoolean("isMainDex");
                    newItem.reset = bundle.getBoolean("reset");
                    newItem.name = bundle.getString("name");
                    newItem.unitTag = bundle.getString("unitTag");
                    newItem.srcUnitTag = bundle.getString("srcUnitTag");
                    newItem.dexpatchVersion = bundle.getLong("dexpatchVersion");
                    // A bundle without "patchType" gets type 1, and one without "resetHotPatch"
                    // gets false.
                    newItem.patchType = bundle.containsKey("patchType") ? bundle.getIntValue("patchType") : 1;
                    newItem.resetHotPatch = bundle.containsKey("resetHotPatch") ? bundle.getBoolean("resetHotPatch") : false;
                    JSONArray dependencies = bundle.getJSONArray("dependency");
                    List<String> deps = null;
                    // dependency stays null, not an empty list, when the array is missing or
                    // empty. A non-string entry fails the cast below and the exception propagates
                    // to the caller.
                    if(dependencies!=null&&dependencies.size()>0){
                        deps = new ArrayList<>();
                        for(int j=0;j<dependencies.size();j++){
                            deps.add((String) dependencies.get(j));
                        }
                    }
                    newItem.dependency = deps;
                    info.updateInfo.updateBundles.add(newItem);
                }
            }
        }

        return info;
    }

    public String getUrl(){
        return TextUtils.isEmpty(httpsUrl) ? patchUrl : httpsUrl;
    }

}
