/*
 * One ranking list result: its RankItemBean rows, name, numeric type, description, update text and
 * a share link; RankingModel publishes it through getRankBean.
 */
package cn.ixtanix.category.ranking.bean;

import java.io.Serializable;
import java.util.List;

public class RankBean implements Serializable {
    private static final long serialVersionUID = 4166342391058408881L;

    /** itemVo排行榜实体 */
    public List<RankItemBean> list;

    /** 分享用的链接 */
    public String shareUrl;

    /** 排行榜 */
    public String name;

    /** 排行榜类型 */
    public int type;

    /** 排行描述 */
    public String description;

    /** 更新描述 */
    public String updateDesc;
}
