/*
 * Recommended maitian boards to follow; each StarRecomm carries a name, id, logo URL, follower
 * count, recent post count and the isExist flag.
 */
package cn.ixtanix.model;

import java.util.List;

// 推荐关注的麦田数据
public class StarRecommendData {
    public List<StarRecomm> list;

    public static class StarRecomm {
        public String maitianName;//麦田名字
        public long maitianId;//麦田Id
        public String maitianLogoUrl;//麦田Logo
        public int maitianUserCount;//麦田关注用户数
        public int newTopicCount;//最近更新的帖子总数
        public int isExist;//判断是否是自添加麦田
    }
}
