/*
 * Holds one artist search hit (id, name, picture URL) and turns a JSON search response into a list
 * of these hits.
 */
package cn.ixtanix.model;

import cn.ixtanix.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索到的歌手
 * 
 * 
 * 
 */
public class SearchStar implements Serializable {
    //歌手ID
    public long artisId;
    public String name;
    public String imgUrl;

    public static List<SearchStar> parseSearchStar(String value) {
        List<SearchStar> list = new ArrayList<SearchStar>();
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // With no "list" array in the response, jsonArray is null and this throws; the catch
            // logs it and the empty list is returned.
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                SearchStar item = new SearchStar();
                // A non-object element makes json null and throws here, ending the loop; items
                // added before that stay in the returned list.
                item.artisId = json.optLong("ArtistID");
                item.name = json.optString("Name");
                item.imgUrl = json.optString("pic");
                list.add(item);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return list;
    }
}
