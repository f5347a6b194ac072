/*
 * A ranking board that RankingModel delivers for RankingRequest: its name, description, numeric
 * type, top background picture and ItemBean entries.
 */
package cn.ixtanix.category.ranking.bean;

import java.io.Serializable;
import java.util.List;

public class RankingBean implements Serializable {
    private static final long serialVersionUID = -1101176179173619055L;

    /** 榜单名称 */
    public String name;

    /** 榜单描述 */
    public String description;

    /** 榜单类型 */
    public int type;

    /** 顶部榜单图 */
    public String bgPic;

    /** 排行列表 */
    public List<ItemBean> items;
}
