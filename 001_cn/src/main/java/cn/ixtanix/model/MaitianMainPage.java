package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

/**
  *
  * 麦田广场页面的 主体数据,包括 banner图,热门话题 热门麦田 ,推荐艺人
 */
public class MaitianMainPage implements Serializable{
    // banner数据
    public List<MaitianBanner> bannerList ;
    // 热门麦田门星
    public List<MaitianDaren> userList ;
    // 推荐艺人
    public List<MaitianRecommendArtist> artistList ;
    // 热门话题
    public List<MaitianHotTopic> hotTopicList ;

}
