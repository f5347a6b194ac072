package cn.ixtanix.search.bean;

/**
 * 搜索结果页更多演出广告
 */

public class SearchAdvert {

    /**
     * 广告信息
     */
    public SearchAdvertInfo data;
}
