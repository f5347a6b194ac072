// Backend stand-in (not part of the app): the show's review lists that the detail page's comment
// and drama review buttons open (trade.oldtradeorder ProjectDetailProjectActivity and
// ProjectDetailJupingActivity: DamaiHttpUtil2.getProjectList, getJuPingList): the project's rows
// of the comments table (data/001_comment.json, and what ProjReviewSend.aspx keeps), one page of
// them. A review's score is out of 10 (two points a star). And a topic page's shows
// (topic.TopicMainActivity: DamaiHttpUtil.getActivityList, hot201303/ActivityProject1.aspx): the
// topic's title, picture and text (the topics table, data/001_walkhome.json) and its shows as
// HotProject rows.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WalkHomeApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/ProjReview.aspx", WalkHomeApis::reviews);
        BackendServer.rest("/Drama/JuPingList.aspx", WalkHomeApis::dramaReviews);
        BackendServer.rest("/hot201303/ActivityProject1.aspx", WalkHomeApis::topic);
    }

    static JSONObject reviews(BackendRequest r) {
        List<JSONObject> all = BackendServer.store().where("comments", "projectId", r.longParam("id", 0));
        JSONArray list = new JSONArray();
        for (JSONObject c : BackendStore.page(all, r.intParam("p", 1), r.intParam("ps", 10))) {
            JSONObject user = BackendServer.store().find("users", "id", c.getLongValue("userId"));
            JSONObject row = new JSONObject(true);
            row.put("Id", c.getLongValue("id"));
            row.put("UserId", c.getLongValue("userId"));
            row.put("NickName", user == null ? "" : user.getString("nickname"));
            row.put("Content", c.getString("text"));
            row.put("Mark", c.getIntValue("score"));
            row.put("PublishTime", "/Date(" + millis(c.getString("gmtCreate")) + ")/");
            row.put("TotalCount", all.size());
            list.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("reviewList", list);
        return out;
    }

    static JSONObject dramaReviews(BackendRequest r) {
        List<JSONObject> all = BackendServer.store().where("comments", "projectId", r.longParam("projId", 0));
        JSONArray list = new JSONArray();
        for (JSONObject c : BackendStore.page(all, r.intParam("p", 1), r.intParam("ps", 10))) {
            JSONObject user = BackendServer.store().find("users", "id", c.getLongValue("userId"));
            JSONObject row = new JSONObject(true);
            row.put("pkid", c.getLongValue("id"));
            row.put("userName", user == null ? "" : user.getString("nickname"));
            row.put("context", c.getString("text"));
            // ten points a star here
            row.put("score", c.getIntValue("score") * 5);
            row.put("date", c.getString("gmtCreate"));
            list.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("total", all.size());
        out.put("list", list);
        return out;
    }

    static JSONObject topic(BackendRequest r) {
        JSONObject topic = BackendServer.store().find("topics", "id", r.longParam("id", 0));
        if (topic == null) {
            throw new BackendError("NOT_EXIST", "专题不存在");
        }
        JSONArray shows = new JSONArray();
        for (Object id : topic.getJSONArray("projectIds")) {
            JSONObject p = BackendServer.store().find("projects", "id", id);
            if (p != null) {
                shows.add(SearchApis.hotProject(p));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("Title", topic.get("title"));
        out.put("PicUrl", topic.get("pic"));
        out.put("Text", topic.get("text"));
        out.put("Data", shows);
        return out;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
