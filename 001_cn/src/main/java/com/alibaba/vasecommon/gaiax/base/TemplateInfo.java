package com.alibaba.vasecommon.gaiax.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The GaiaX template an item renders with: its id, business and version, as the item's data names
 * them ("templateId", "templateBiz", "templateVersion", or a "templates" list of such entries).
 */
public class TemplateInfo {

    public String id;
    public String biz;
    public String version;

    /** The templates the item's raw JSON names, first the preferred one; empty when it names none. */
    public static List<TemplateInfo> parseList(int type, JSONObject rawJson) {
        List<TemplateInfo> infos = new ArrayList<>();
        JSONObject data = rawJson != null && rawJson.containsKey("data") ? rawJson.getJSONObject("data") : rawJson;
        if (data == null) {
            return infos;
        }
        JSONArray templates = data.getJSONArray("templates");
        if (templates != null) {
            for (int i = 0; i < templates.size(); i++) {
                TemplateInfo info = from(templates.getJSONObject(i));
                if (info != null) {
                    infos.add(info);
                }
            }
        } else {
            TemplateInfo info = from(data);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    public static List<TemplateInfo> fromType(int type, JSONObject rawJson) {
        return parseList(type, rawJson);
    }

    private static TemplateInfo from(JSONObject json) {
        if (json == null || json.getString("templateId") == null) {
            return null;
        }
        TemplateInfo info = new TemplateInfo();
        info.id = json.getString("templateId");
        info.biz = json.getString("templateBiz");
        info.version = json.getString("templateVersion");
        return info;
    }
}
