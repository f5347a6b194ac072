/*
 * Page name strings that ProjectDetailPageUTHelper passes into the tracking key builder, one for
 * each secondary page.
 */
package cn.ixtanix.trade.ut.ProjectDetailUT;

public final class ProjectDetailPageConstants {

    public static final String PAGE_NAME_WARM_PROMPT = "visualhints";
    public static final String PAGE_NAME_COUPON_LIST = "listcoupon";
    public static final String PAGE_NAME_PREFERENTIAL_EXPLAIN = "preferentialexplain";
    public static final String PAGE_NAME_PURCHASE_NOTICE = "ticketexplain";
}
