/*
 * Static factories that start a DamaiUTKey.Builder with a page name taken from
 * ProjectDetailPageConstants. Most of them also set the project id. The coupon list builder sets
 * only the page name. Callers receive the builder and can chain more fields before building.
 */
package cn.ixtanix.trade.ut.ProjectDetailUT;

import cn.ixtanix.common.user.DamaiUTKey;

public class ProjectDetailPageUTHelper {
    public static DamaiUTKey.Builder getPageCouponListBuilder() {
        return createUTKeyBuilder(ProjectDetailPageConstants.PAGE_NAME_COUPON_LIST);
    }

    public static DamaiUTKey.Builder getPagePurchaseNoticeBuilder(long projectId) {
        return createUTKeyBuilder(projectId, ProjectDetailPageConstants.PAGE_NAME_PURCHASE_NOTICE);
    }

    public static DamaiUTKey.Builder getPageWarmPromptBuilder(long projectId) {
        return createUTKeyBuilder(projectId, ProjectDetailPageConstants.PAGE_NAME_WARM_PROMPT);
    }

    // 优惠说明
    public static DamaiUTKey.Builder getPagePreferentialExplainBuilder(long projectId) {
        return createUTKeyBuilder(projectId, ProjectDetailPageConstants.PAGE_NAME_PREFERENTIAL_EXPLAIN);
    }

    /**
     * Sets only the page name and leaves the id unset.
     */
    public static DamaiUTKey.Builder createUTKeyBuilder(String pageName) {
        return new DamaiUTKey.Builder().PageName(pageName);
    }

    public static DamaiUTKey.Builder createUTKeyBuilder(long projectId, String pageName) {
        // The id is stored as its decimal string, so projectId 123 becomes "123".
        return new DamaiUTKey.Builder().Id(String.valueOf(projectId)).PageName(pageName);
    }
}
