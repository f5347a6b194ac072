/*
 * Turns the banner section into HomePageBanner objects. It falls back to a bundled asset list when
 * the section has no items array or its items parse to an empty list. The fallback reads the
 * asset's own items array with the same fastjson parsing, so the asset must share the server's
 * banner shape.
 */
package cn.ixtanix.homepage.component;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.common.util.FileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.homepage.bean.HomePageBanner;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BannerComponent extends Component {

    public BannerComponent(JSONObject data) {
        super(data);
    }

    public List<HomePageBanner> getBanners(Context cxt) {
        JSONArray items = data.getJSONArray("items");
        return items == null ? getDefault(cxt) : getBanners(cxt, items);
    }

    private List<HomePageBanner> getBanners(Context cxt, JSONArray json) {
        List<HomePageBanner> lists = JSON.parseArray(json.toJSONString(), HomePageBanner.class);
        // Example: items [] parses to a list of size 0, so the asset defaults replace it.
        lists = StringUtil.getListSize(lists) <= 0 ? getDefault(cxt) : lists;
        return lists;
    }

    private List<HomePageBanner> getDefault(Context cxt) {
        List<HomePageBanner> lists = new ArrayList<>();
        try {
            // The asset is read as text through FileUtil before parsing. Any failure in opening or
            // parsing it is caught and logged, which leaves the empty list.
            InputStream in = cxt.getAssets().open("homepage_banner_drfault.json");
            String str = FileUtil.getText(in);
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = JSON.parseObject(str);
                if (json == null) {
                    return lists;
                }
                JSONArray items = json.getJSONArray("items");
                if (items == null) {
                    return lists;
                }
                lists = JSON.parseArray(items.toJSONString(), HomePageBanner.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}
