/*
 * Constants naming the remote APIs used by the project detail page, its sub-page, coupon lookup
 * and claiming, verification status and personal info, plus two version strings.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.api;

public class ProjectApi {

    //获取项目详情接口
    public static final String API_PROJECT_DETAIL_DATA_GET = "mtop.alibaba.damai.detail.getdetail";

    //子页面接口
    public static final String SKU_PRICE_LIST_API = "mtop.alibaba.detail.subpage.getdetail";

    //查询项目可用优惠券
    public static final String API_PROJECT_COUPON_ACTS = "mtop.damai.wireless.mkt.coupon.queryCouponActsOfItem";
    /**
     * Kept beside the coupon query name so both coupon calls are found in one place.
     */
    public static final String API_PROJECT_COUPON_APPLY = "mtop.damai.wireless.mkt.coupon.applyCoupon4User";

    //用户实人认证
    public static final String API_USER_REAL_NAME_VERIFY_STATUS = "mtop.damai.wireless.user.certification.queryStatus";

    public static final String API_GET_USER_INFO = "mtop.damai.wireless.my.getPersonalInfo";

    /**
     * The main detail API and the sub-page API each have their own version string, so either can
     * change without affecting the other.
     */
    public static final String API_VERSION_PAGE_DETAIL = "1.2";
    public static final String API_VERSION_SUB_PAGE_DETAIL = "1.1";
}
