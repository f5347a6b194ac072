// Backend stand-in (not part of the app): the old show page's further details (001_cn
// activity.ProjectDetailActivity through parser.ProjectByIdMoreParser): /proj/ProjExpInfo.aspx?id=..
// [&loginkey=..] answers the show's views and favourites (and whether the signed-in user keeps it),
// its venue, its artist, the comments as reviews and the answered questions, computed from the same
// tables as the newer detail call.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OldDetailApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/proj/ProjExpInfo.aspx", OldDetailApis::more);
    }

    static Object more(BackendRequest r) {
        BackendStore db = BackendServer.store();
        JSONObject p = db.find("projects", "id", r.longParam("id", 0));
        if (p == null) {
            throw new BackendError("404", "no such show");
        }
        JSONObject newer = TradeDetailApis.projectMore(p);
        String loginKey = r.param("loginkey", "");
        JSONObject out = new JSONObject(true);
        out.put("openSum", newer.get("openSum"));
        out.put("collectionSum", newer.get("collectionSum"));
        out.put("IsSub", !loginKey.isEmpty() && TradeDetailApis.isFavourite(p.getLongValue("id"),
                db.where("favorites", "loginkey", loginKey), loginKey));
        out.put("CategoryID", p.getLongValue("categoryId"));
        out.put("ProjSummary", newer.getString("projSummary"));
        out.put("ProjDesc", newer.getString("projDesc"));
        out.put("Venue", newer.get("venue"));
        out.put("ArtistList", newer.get("artists"));
        JSONArray reviews = new JSONArray();
        for (JSONObject c : db.where("comments", "projectId", p.getLongValue("id"))) {
            JSONObject user = db.find("users", "id", c.get("userId"));
            JSONObject review = new JSONObject(true);
            review.put("pkid", c.getLongValue("id"));
            review.put("userName", user == null ? "" : user.getString("nickname"));
            review.put("date", c.getString("gmtCreate"));
            review.put("context", c.getString("text"));
            review.put("score", 5);
            reviews.add(review);
        }
        out.put("projReview", reviews);
        JSONArray qa = new JSONArray();
        for (JSONObject q : db.where("questions", "projectId", p.getLongValue("id"))) {
            JSONObject user = db.find("users", "id", q.get("userId"));
            JSONObject c = new JSONObject(true);
            c.put("mc", q.getLongValue("id"));
            c.put("qn", user == null ? "" : user.getString("nickname"));
            c.put("qs", q.getString("question"));
            c.put("qd", q.getString("questionTime"));
            c.put("As", q.getString("answer"));
            c.put("ad", q.getString("answerTime"));
            qa.add(c);
        }
        out.put("ProjectQA", qa);
        return out;
    }
}
