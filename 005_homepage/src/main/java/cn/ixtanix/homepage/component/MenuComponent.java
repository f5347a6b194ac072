/*
 * Reads the home-page menu header from the first element of items: the icon list, the background
 * image and the background colour. getMenus switches to defaults loaded from a bundled asset in
 * any of these cases: a null data object, missing or empty items, a null first element, a missing
 * icons array, or an empty parsed list. The asset has the same items[0].icons layout. The
 * background getters have no fallback and give null when the first item or its key is missing.
 */
package cn.ixtanix.homepage.component;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.common.util.FileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.homepage.bean.HomePageMenu;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MenuComponent extends Component {

    public MenuComponent(JSONObject data) {
        super(data);
    }

    public List<HomePageMenu> getMenus(Context cxt) {
        List<HomePageMenu> lists = null;
        if (data == null) {
            return getDefault(cxt);
        }

        JSONArray items = data.getJSONArray("items");
        if (items != null && items.size() > 0) {
            JSONObject json = items.getJSONObject(0);
            if (json == null) {
                return getDefault(cxt);
            }

            JSONArray arrays = json.getJSONArray("icons");
            if (arrays == null) {
                return getDefault(cxt);
            }
            lists = JSON.parseArray(arrays.toJSONString(), HomePageMenu.class);
            // Example: icons [] parses to a list of size 0, so the asset icons are used instead.
            lists = StringUtil.getListSize(lists) <= 0 ? getDefault(cxt) : lists;
        } else {
            lists = getDefault(cxt);
        }
        return lists;
    }

    public String getBackground() {
        String str = null;
        JSONArray items = data.getJSONArray("items");
        if (items != null && items.size() > 0) {
            JSONObject json = items.getJSONObject(0);
            if (json != null) {
                // Yields null when the first item exists but lacks background_image.
                str = json.getString("background_image");
            }
        }
        return str;
    }

    /**
     * The header's background colour, from the first item's background_color; null when absent.
     */
    public String getBackgroundColor() {
        // A null data object or an empty items array also gives null here.
        JSONArray items = data == null ? null : data.getJSONArray("items");
        JSONObject json = items != null && items.size() > 0 ? items.getJSONObject(0) : null;
        return json == null ? null : json.getString("background_color");
    }

    /**
     * Mirrors the server layout: items, then its first element, then icons. Each missing level
     * returns the empty list. Any exception from opening or reading the asset is caught and
     * logged, so callers get an empty list rather than an error.
     */
    private List<HomePageMenu> getDefault(Context cxt) {
        List<HomePageMenu> lists = new ArrayList<>();
        try {
            InputStream in = cxt.getAssets().open("homepage_menu_default.json");
            String str = FileUtil.getText(in);
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = JSON.parseObject(str);
                if (json == null) {
                    return lists;
                }

                JSONArray items = json.getJSONArray("items");
                if (items == null || items.size() <= 0) {
                    return lists;
                }

                JSONObject j = items.getJSONObject(0);
                if (j == null) {
                    return lists;
                }

                JSONArray arrays = j.getJSONArray("icons");
                if (arrays == null) {
                    return lists;
                }
                lists = JSON.parseArray(arrays.toJSONString(), HomePageMenu.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}
