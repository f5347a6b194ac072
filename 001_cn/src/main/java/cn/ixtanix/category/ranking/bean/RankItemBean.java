/*
 * One row of a RankBean list. Id, name, head picture, price and subtitle are strings, and the rank
 * is kept in order; trend, tour cities, ipvuv and followStatus follow.
 */
package cn.ixtanix.category.ranking.bean;

import java.io.Serializable;

public class RankItemBean implements Serializable {
    private static final long serialVersionUID = 8848712683037434511L;

    /** id */
    public long id;

    /** 头像 */
    public String headPic;

    /** 名称 */
    public String name;

    /** 价格 */
    public String price;

    /** 排行 */
    public int order;

    /** 副标题 */
    public String subHead;

    /** 变化趋势 */
    public String trend;

    /** 巡回城市 */
    public String[] tourCities;

    /** ipv uv */
    public int ipvuv;

    /** 是否关注 */
    public int followStatus;
}
