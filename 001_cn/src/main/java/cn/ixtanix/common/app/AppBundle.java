/*
 * Maps each app screen, service and receiver to its fully qualified class name through static
 * methods, so callers get a name string rather than a Class reference. The names cover home,
 * splash, trade, order, search, topic, category, channel, calendar, event, H5, login, member,
 * mine, message, ticket and contacts components. Two ticket methods return the same activity name.
 */
package cn.ixtanix.common.app;

/**
 * 功能描述：在此处注册App内Activity等组件的类名
 *
 */
public class AppBundle {

    /**
     * Package-private, so code outside this package cannot create instances; every member is
     * static anyway.
     */
    AppBundle(){
    }

    /**
     * 首页activity
     */
    public static String MainActivity() {
        return "cn.ixtanix.homepage.MainActivity";
    }

    public static String SplashMainActivity() {
        return "cn.ixtanix.launcher.splash.SplashMainActivity";
    }

    /**
     * Despite the method name, this returns the project-detail trade activity.
     */
    public static String TradeMainActivity() {
        return "cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity";
    }

    /**
     * Returns the order list screen in the new trade order package.
     */
    public static String OrderActivity() {return "cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListActivity";}

    public static String SearchMainActivity() {
        return "cn.ixtanix.activity.SearchActivity";
    }

    public static String TopicMainActivity() {
        return "cn.ixtanix.topic.TopicMainActivity";
    }

    public static String CategoryMainActivity() {
        return "cn.ixtanix.category.ui.CategoryMainActivity";
    }

    public static String ChannelMainActivity() {
        return "cn.ixtanix.channel.ChannelMainActivity";
    }

    public static String TypeCalendarActivity() {
        return "cn.ixtanix.commonbusiness.calendar.TypeCalendarActivity";
    }

    public static String EventMainActivity() {
        return "cn.ixtanix.event.EventMainActivity";
    }

    public static String EventContentActivity() {
        return "cn.ixtanix.event.ui.EventContentActivity";
    }

    public static String H5MainActivity() {
        return "cn.ixtanix.h5container.H5MainActivity";
    }

    public static String LoginActivity() {
        return "cn.ixtanix.login.ui.LoginActivity";
    }

    /**
     * Unlike OrderActivity, this points into the old trade order package.
     */
    public static String OrderDetailNewActivity() {return "cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderDetailNewActivity";}

    /*   -----biz:member------*/
    // 会员vip列表页
    public static String MemberListActivity() {
        return "cn.ixtanix.member.ui.activity.MemberListActivity";
    }

    public static String MineMainActivity() {
        return "cn.ixtanix.mine.activity.MineMainActivity";
    }

    /*   -----biz:mine------*/
    // 地址列表
    public static String AddressListActivity() {
        // The MVP variant of the address list is not in the source; this is the address list screen.
        return "cn.ixtanix.mine.activity.AddressListActivity";
    }
    /**
     * Returns the points screen in the mine package.
     */
    public static String IntegralActivity() {
        return "cn.ixtanix.mine.activity.IntegralActivity";
    }
    // 修改个人资料
    public static String ModifyUserDataActivity() {
        return "cn.ixtanix.mine.activity.ModifyUserDataActivity";
    }
    public static String MyCollectActivity() {
        return "cn.ixtanix.mine.activity.MyCollectActivity";
    }
    public static String SubscribeActivity() {
        return "cn.ixtanix.mine.activity.SubscribeActivity";
    }
    public static String UserCouponsActivity() {
        return "cn.ixtanix.mine.activity.UserCouponsActivity";
    }

    /*-------biz：message-------*/
    public static String MessageMainActivity() {
        return "cn.ixtanix.message.MessageMainActivity";
    }

    /*------biz: ticklet-------*/
    public static String TickletPerformListActivity() {
        // Returns the ticket list activity, whose class name differs from this method's name.
        return "cn.ixtanix.ticklet.ui.activity.TickletListActivity";
    }

    public static String TicketDeatilActivity() {
        return "cn.ixtanix.ticklet.ui.activity.TicketDeatilActivity";
    }

    /**
     * Returns the same class as TicketDeatilActivity, so both names start one activity.
     */
    public static String TicketDeatilAcceptTransferActivity() {
        return "cn.ixtanix.ticklet.ui.activity.TicketDeatilActivity";
    }

    /**
     * Returns a service name, not an activity, so it must be started as a service.
     */
    public static String TickletService() {
        return "cn.ixtanix.ticklet.service.TickletService";
    }

    /**
     * Returns a broadcast receiver name, not an activity.
     */
    public static String TicketSyncReceiver() {
        return "cn.ixtanix.ticklet.broadcast.TicketSyncReceiver";
    }

    /*------biz: contacts-------*/

    public static String AddContactsActivity() {
        // The add-contacts screen is in the ticklet package, not a contacts package.
        return "cn.ixtanix.ticklet.ui.activity.TickletAddNewContactsActivity";
    }



}
