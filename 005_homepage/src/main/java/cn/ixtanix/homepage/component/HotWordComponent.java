/*
 * Reads the hot-word section, whose data sits entirely in the first element of items. getSearchTip
 * parses that element's searchTip object, and getHotWords parses its hotWords array. Either getter
 * returns null when items is missing or empty, when the first element is null, or when its key is
 * absent.
 */
package cn.ixtanix.homepage.component;

import cn.ixtanix.homepage.bean.HomePageHotWord;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HotWordComponent extends Component {

    public HotWordComponent(JSONObject data) {
        super(data);
    }

    public HomePageHotWord.SearchTip getSearchTip() {
        HomePageHotWord.SearchTip searchTip = null;
        JSONArray items = data.getJSONArray("items");
        if (null != items && items.size() > 0) {
            JSONObject item = items.getJSONObject(0);
            if (item != null) {
                JSONObject jsonObject = item.getJSONObject("searchTip");
                if (null != jsonObject) {
                    // Re-serialises the nested object to text and binds it to SearchTip, so only
                    // the keyword field is picked up.
                    searchTip = JSON.parseObject(jsonObject.toString(), HomePageHotWord.SearchTip.class);
                }
            }
        }
        return searchTip;
    }

    public List<HomePageHotWord.HotWords> getHotWords() {
        List<HomePageHotWord.HotWords> lists = null;
        JSONArray items = data.getJSONArray("items");
        if (null != items && items.size() > 0) {
            JSONObject item = items.getJSONObject(0);
            if (item != null) {
                JSONArray jsonArray = item.getJSONArray("hotWords");
                if (null != jsonArray) {
                    // Each array element becomes one HotWords with keyword, position, url, alg and
                    // action.
                    lists = JSON.parseArray(jsonArray.toJSONString(), HomePageHotWord.HotWords.class);
                }
            }
        }
        return lists;
    }
}
