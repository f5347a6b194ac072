// Backend stand-in (not part of the app): the event pages that the web screens open
// (Activity/ActivityInfo.aspx: an event, its state at the server's time, and its comments).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WebApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/Activity/ActivityInfo.aspx", WebApis::eventInfo);
    }

    static Object eventInfo(BackendRequest r) throws ParseException {
        JSONObject event = BackendServer.store().find("events", "activityId", r.param("activityId"));
        JSONObject out = new JSONObject(true);
        if (event == null) {
            return out;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        JSONObject info = new JSONObject(true);
        info.putAll(event);
        info.put("pic", BackendSettings.rewrite(event.getString("pic")));
        info.put("serverTime", format.format(now));
        // 0 running, 1 not started yet, 2 ended.
        info.put("state", now.before(format.parse(event.getString("startTime"))) ? 1
                : now.after(format.parse(event.getString("endTime"))) ? 2 : 0);
        out.put("activityInfo", info);
        out.put("activityCommentList", new JSONArray(new java.util.ArrayList<Object>(
                BackendServer.store().where("eventComments", "activityId", event.get("activityId")))));
        return out;
    }
}
