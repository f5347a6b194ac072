/*
 * Holds the server endpoint addresses as static strings. WEBURL is the result of
 * BackendSettings.rewrite on its own literal. Every other endpoint is BaseUrl with a feature path
 * appended: user certificate, ticket and order download, common lookups, gesture-password
 * security, account binding, ticket transfer and resale, grouped performance queries, ticket
 * detail queries and audience-member management. All values are computed once, when the class is
 * initialized. Only WEBURL is final, so the other values can be reassigned at run time by any code
 * that can reach them.
 */
package cn.ixtanix.ralberel.engine;

import cn.ixtanix.backend.BackendSettings;

/**
 * 常量类
 */
public class Constant {

    //Server request WebURL
    public static final String WEBURL = BackendSettings.rewrite("http://mapi.example/api/RUrl.aspx");


    /**
     * BaseUrl is the prefix for every endpoint below, so it must stay declared above them: Java
     * initializes static fields in textual order, and using it by simple name in an earlier
     * initializer is an illegal forward reference. The endpoints copy its value during
     * initialization, so assigning a new BaseUrl later leaves them on the old prefix unless each
     * is rebuilt. The base literal ends in a slash and each path has no leading one; if rewrite
     * returned the literal unchanged, USER_CERTIFICATE would be that literal followed by
     * user/certificate.
     */
    public static String BaseUrl = BackendSettings.rewrite("https://twsdk.example/");

    //用户认证
    public static String USER_CERTIFICATE = BaseUrl + "user/certificate";
    //差额下载
    public static String DIFFERENT_DOWNLOAD = BaseUrl + "ticket/different_download";
    //订单下载
    public static String ORDER_DOWNLOAD = BaseUrl + "order/order_download";
    //根据id批量下载
    public static String ORDER_DOWNLOAD_IDS = BaseUrl + "ticket/get_by_resale_ids";
    //授权下载
    public static String ORDER_AUTHORITY_DOWNLOAD = BaseUrl + "order/order_authority_download";

    //交换点
    public static String FETCH_EXCHANGE_POINT = BaseUrl + "common/fetch_exchange_point";
    //演出状态同步
    public static String SYNC_TICKET_STATUS = BaseUrl + "ticket/sync_ticket_status";
    //获取服务器时间
    public static String FETCH_SERVER_TIME = BaseUrl + "common/fetch_server_time";
    //购票提示
    public static String FETCH_VOUCHER_USE_DESC = BaseUrl + "common/fetch_voucher_use_desc";

    //账户中心请求地址
    //网络异常提示
    public static String FETCH_APP_EXCEPTION = BaseUrl + "common/fetch_app_exception";
    //查询是否设置手势密码
    public static String SECURITY_IS_OPENED = BaseUrl + "security/is_opened";
    //查询手机号码
    public static String SECURITY_FETCH_MOBILE = BaseUrl + "security/fetch_mobile";
    //获取验证码
    public static String SECURITY_FETCH_CHECK_CODE = BaseUrl + "security/fetch_check_code";
    //获取绑定验证码界面(大麦)
    public static String FETCH_CHECK_CODE = BaseUrl + "binding/fetch_check_code";
    // 绑定验证
    public static String BIND_VERIFY_CHECK_CODE = BaseUrl + "binding/verify_check_code";
    //用户转票和转票查询记录
    public static String FETCH_USER_TRANSFER_RECORD = BaseUrl + "transfer/fetch_user_transfer_record";
    //查询是否大麦用户
    public static String FETCH_USER_BY_MOBILE = BaseUrl + "transfer/fetch_user_by_mobile";
    //转票
    public static String TRANSFER_TO_TRANSFER = BaseUrl + "transfer/to_transfer";
    //好友转票
    public static String LAUNCH_FRIEND_TRANSFER = BaseUrl + "transfer/launch_friend_transfer";
    //生成转票码
    public static String GENERATE_TRANSFER_CODE = BaseUrl + "transfer/generate_transfer_code";
    //单条转出记录
    public static String TRANSFER_OUT_RECORD = BaseUrl + "transfer/transfer_out_record";
    //单条转入记录
    public static String TRANSFER_IN_RECORD = BaseUrl + "transfer/transfer_in_record";
    //转票记录详情
    public static String FETCH_TRANSFER_DETAIL = BaseUrl + "transfer/fetch_transfer_detail";
    //接收好友转票
    public static String RECEIVER_FRIEND_TRANSFER = BaseUrl + "transfer/receive_friend_transfer";
    //取消好友转票接口
    public static String TRANSFER_CANCEL_TRANSFER = BaseUrl + "transfer/cancel_transfer";
    //通过转票码接收转票请求
    public static String RECEIVER_BY_TRANSFER_CODE = BaseUrl + "transfer/receive_by_transfer_code";
    //根据ID下载票
    public static String TICKET_DOWNLOAD_BY_ID = BaseUrl + "ticket/download_by_id";
    //验证手势密码
    public static String VERIFY_CHECK_CODE = BaseUrl + "security/verify_check_code";
    //是否允许转票
    public static String TRANSFER_IS_ALLOW_TRANSFER = BaseUrl + "transfer/is_allow_transfer";
    //转卖
    public static String RESALE_TICKET = BaseUrl + "resale/resale_ticket";
    //  绑定大麦验证手机号码
    public static String RBINE_DAMAI = BaseUrl + "transfer/binding/is_bind";
    //是否绑定
    public static String BINE = BaseUrl + "binding/is_bind";
    //是否绑定了大麦
    public static String BIND_HAS_DAMAI = BaseUrl + "binding/has_damai";
    //查询订单是否转票中
    public static String FIND_TRANSFER_IN_STATUS = BaseUrl + "transfer/find_transfer_in_status";

    //********************************查询票************************************
    //查询正常演出
    public static String QUERY_PERFORM_GROUP = BaseUrl + "ticket/query_perform_group";
    //查询已过期演出
    public static String QUERY_END_PERFORM_GROUP = BaseUrl + "ticket/query_end_perform_group";
    //查询场次信息
    public static String QUERY_SEAT_GROUP = BaseUrl + "ticket/query_perform_group_ticket";
    //查询未使用演出
    public static String QUERY_UNUSE_PERFORM_GROUP = BaseUrl + "ticket/query_unuse_perform_group";
    //查询转票中演出
    public static String QUERY_SWITCHING_OUT_GROUP = BaseUrl + "transfer/query_transfer_out";
    //查询转出的演出
    public static String QUERY_SWITCHED_OUT_GROUP = BaseUrl + "ticket/query_transfer_out_group";
    //查询转入中的演出
    public static String QUERY_SWITCHING_IN_GROUP = BaseUrl + "transfer/query_transfer_in";
    //查询已转入的演出
    public static String QUERY_SWITCHED_IN_GROUP = BaseUrl + "ticket/query_transfer_in_group";
    //查询转出的演出及总价(查询转出的演出及场次信息)
    public static String QUERY_SWITCHED_OUT_MORE_GROUP = BaseUrl + "ticket/query_transferout_perform_group_ticket";
    //查询已转入演出及总价
    public static String QUERY_SWITCHED_IN_MORE_GROUP = BaseUrl + "ticket/query_transferin_perform_group_ticket";
    //查询转入中订单数量
    public static String FIND_TRANSFER_IN_NUM = BaseUrl + "transfer/find_transfer_in_num";
    //********************************查询票详情************************************
    // 查询详情ID
    public static String DETAIL_FROM_LIST = BaseUrl + "transfer/find_transfer_info_voucher_id";
    //正常票查询详情
    public static String DETAIL_FROM_ID = BaseUrl + "ticket/query_ticket_by_voucherid";
    // 转入票
    public static String DETAIL_FROM_IN = BaseUrl + "transfer/find_transfer_info_in";
    //转出票详情
    public static String DETAIL_FROM_OUT = BaseUrl + "transfer/find_transfer_info_out";
    //已经转入ids
    public static String DETAIL_FROM_IDS_IN = BaseUrl + "ticket/query_transferin_ids_by_gid";
    //已经转出ids
    public static String DETAIL_FROM_IDS_OUT = BaseUrl + "ticket/query_transferout_ids_by_gid";
    //********************************观演人===********************************
    // 添加观演人
    public static String QUERY_ADD_CUSTOMER = BaseUrl + "identity/add_customer";
    //删除观演人
    public static String QUERY_DELETE_CUSTOMER = BaseUrl + "identity/delete_customer";
    //设置默认观演人
    public static String QUERY_SET_DEFAULT_CUSTOMER = BaseUrl + "identity/set_default";
    //查询观演人
    public static String QUERY_FIND_CUSTOMERS = BaseUrl + "identity/find_customers";
    // 根据gid查询ids
    public static String QUERY_IDS_BY_GID = BaseUrl + "ticket/query_ids_by_gid";
    //查询可用订单数量
    public static String QUERY_AVAILABLE_VOUCHER_COUNT = BaseUrl + "ticket/query_available_voucher_count";
    //新置顶票
    public static String NEW_TOP_VOUCHE = BaseUrl + "ticket/new_top_vouche";
}
