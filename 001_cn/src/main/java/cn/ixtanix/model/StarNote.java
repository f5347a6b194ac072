/*
 * Holds one post on an artist board and builds it from a JSON response by reading the fields of
 * its "topicInfo" object with the org.json opt getters. Parsing never throws to the caller: any
 * failure is logged, and the object is returned holding whatever was filled in up to that point.
 */
package cn.ixtanix.model;

import cn.ixtanix.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

// 歌手帖子
public class StarNote implements Serializable {
    public long topicId; // 主键ID
    public String coordinate; //取经纬度
    public String title; //标题
    public long memberId; //发表会员ID
    public long maitianId; //麦田ID
    public int sex;//1为男 0为女
    public String memberHeadImg; //会员头像
    public String topicContent; //内容
    public String publishTime;  //更新时间
    public int topicClass;  //麦田ID +5(投稿)
    public int topicHitCount; //点击数
    public int favorCount; //收藏数
    public int recoveryCount; //评论数
    public String memberName; //会员昵称
    public int ynTop; //热门帖子 0否，1是
    public int ynEssence; //推荐帖子 0 否，1为是
    public String topicImage; //帖子图片的网址 形(topicimage/pic420,pic280,pic600..)
    public String topicCity; //帖子发表城市
    public boolean isZan;  //是否赞过
    /**
     * Always returns a non-null StarNote; on a parse failure, fields set before the failure keep
     * their values and the rest stay at their defaults.
     */
    public static StarNote parseStarTopicInfo(String value) {
        StarNote item = new StarNote();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // If "topicInfo" is missing, info is null, so the next line throws and the catch
            // returns an object with every field at its default.
            JSONObject info = jsonObject.optJSONObject("topicInfo");
          
            // For missing keys, the opt getters give 0 or an empty string instead of throwing.
            // coordinate and isZan are not read here, so they stay null and false.
            item.topicId = info.optLong("topicId");
            item.title = info.optString("title");
            item.memberId = info.optLong("memberId");
            item.maitianId = info.optLong("maitianId");
            item.sex = info.optInt("sex");
            item.memberHeadImg = info.optString("memberHeadImg");
            item.topicContent = info.optString("topicContent");
            item.publishTime = info.optString("publishTime");
            item.topicHitCount = info.optInt("topicHitCount");
            item.recoveryCount = info.optInt("recoveryCount");
            item.recoveryCount = info.optInt("recoveryCount");
            item.memberName = info.optString("memberName");
            item.ynTop = info.optInt("ynTop");
            item.favorCount = info.optInt("favorCount");
            item.topicImage = info.optString("topicImage");
            item.ynEssence = info.optInt("ynEssence");
            item.topicCity = info.optString("topicCity");
            item.topicClass = info.optInt("topicClass");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return item;
    }
    
}
