/*
 * Names the remote API endpoints that the project detail models call. Both comment queries in
 * ProjectBaseModelImpl share API_PROJECT_DETAIL_COMMENT and differ only in the parameters they
 * send.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.constants;

/**
 * @Description: APIs used in project detail
 */
public final class ProjectCommonApi {

    public static final String API_PROJECT_DETAIL_FOLLOW_RELATION = "mtop.damai.wireless.follow.relation.update";

    public static final String API_PROJECT_DETAIL_RECOMMEND = "mtop.damai.wireless.search.projectlist.byrecommend.get";

    public static final String API_PROJECT_DETAIL_COMMENT = "mtop.damai.wireless.comment.module.get";

    public static final String API_PROJECT_SWITCH_ID = "mtop.damai.item.oldproject.getitemid";

}
