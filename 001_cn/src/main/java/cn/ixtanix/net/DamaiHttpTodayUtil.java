package cn.ixtanix.net;

/**
 * Function: 接口列表
 */
public class DamaiHttpTodayUtil implements DamaiDataAccessApi{

    /**
     * 获取m值v1
     */
    public static final String GET_M_VALUE = "https://api.example/user/damai_to_m.json";
    /**
     * 获取电子票信息v1
     */
    public static final String GET_ETICKETINFOV1 = "http://tickets.example/client/TicketsByOrder_showV1.do";

}
