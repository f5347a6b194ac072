/*
 * Reads the announcement section. Both getters look only at the first element of the items array.
 * They return an empty string when items is missing or empty, or when that element is null.
 */
package cn.ixtanix.homepage.component;

import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AnnouncementComponent extends Component {

    public AnnouncementComponent(JSONObject data) {
        super(data);
    }

    public String getAnnouncementContent() {
        JSONArray items = data.getJSONArray("items");
        String msg = "";
        if (null != items && items.size() > 0) {
            JSONObject item = items.getJSONObject(0);
            // A present item that lacks the key still gives null from getString, not the empty
            // string.
            msg = (item == null) ? "" : item.getString("warning_message");
        }
        return msg;
    }

    public String getAnnouncementSchema() {
        JSONArray items = data.getJSONArray("items");
        String schema = "";
        if (null != items && items.size() > 0) {
            JSONObject item = items.getJSONObject(0);
            schema = (item == null) ? "" : item.getString("schema");
        }
        return schema;
    }
}
