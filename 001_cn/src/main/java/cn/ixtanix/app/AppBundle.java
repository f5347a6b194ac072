/*
 * Maps each screen to the fully qualified class name of its activity, returned as a plain string
 * so callers can name a target screen without referring to its class. Every method is static and
 * returns a fixed literal; nothing is computed, checked or cached. The compiler never checks these
 * strings against real classes, so renaming or moving an activity leaves a stale name here that
 * only shows up at run time.
 */
package cn.ixtanix.app;

public class AppBundle {
    private static AppBundle mInstance;

    AppBundle() {
    }

    public static String MainActivity() {
        return "cn.ixtanix.homepage.MainActivity";
    }

    public static String SplashMainActivity() {
        return "cn.ixtanix.launcher.splash.SplashMainActivity";
    }

    //订单流程

    public static String TradeMainActivity() {
        // TradeMainActivity sits directly in cn.ixtanix.trade, while the two order detail screens
        // live deep under its oldtradeorder package.
        return "cn.ixtanix.trade.TradeMainActivity";
    }

    public static String OrderActivity() {
        // OrderActivity and OrderDetailNewActivity share one package, so moving it means editing
        // both strings.
        return "cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity";
    }

    //演唱会首页
    public static String MovieMainActivity() {
        // MovieMainActivity and CinemaActivity both come from the cn.ixtanix.movie tree, one at
        // its root and one under ui.activity.
        return "cn.ixtanix.movie.MovieMainActivity";
    }

    //影院详情
    public static String CinemaActivity() {
        return "cn.ixtanix.movie.ui.activity.CinemaActivity";
    }

    //搜索首页
    public static String SearchMainActivity() {
        // The returned class is SearchActivity in the cn.ixtanix.activity package, so the method
        // name does not match the class name it gives.
        return "cn.ixtanix.activity.SearchActivity";
    }

    //话题页面
    public static String TopicMainActivity() {
        return "cn.ixtanix.topic.TopicMainActivity";
    }

    //分类
    public static String CategoryMainActivity() {
        return "cn.ixtanix.category.ui.CategoryMainActivity";
    }

    //发现页面
    public static String FindMainActivity() {
        return "cn.ixtanix.discover.ui.activity.FindMainActivity";
    }

    //发现详情
    public static String FindDetailActivity() {
        return "cn.ixtanix.discover.ui.activity.FindDetailActivity";
    }

    //频道页面
    public static String ChannelMainActivity() {
        return "cn.ixtanix.channel.ChannelMainActivity";
    }

    //日历页面
    public static String TypeCalendarActivity() {
        return "cn.ixtanix.commonbusiness.calendar.TypeCalendarActivity";
    }

    //event页面 演出详情页面
    public static String EventMainActivity() {
        return "cn.ixtanix.event.EventMainActivity";
    }

    //event图文详情
    public static String EventContentActivity() {
        return "cn.ixtanix.event.ui.EventContentActivity";
    }

    //H5页面
    public static String H5MainActivity() {
        return "cn.ixtanix.h5container.H5MainActivity";
    }

    //地图页面
    public static String TypeMapActivity() {
        return "cn.ixtanix.location.TypeMapActivity";
    }

    //登录页面
    public static String LoginActivity() {
        // LoginActivity and AccountMergeActivity both live in cn.ixtanix.login.ui and move
        // together.
        return "cn.ixtanix.login.ui.LoginActivity";
    }

    //Sport体育详情首页
    public static String SportMainActivity() {
        return "cn.ixtanix.sport.ui.activity.SportMainActivity";
    }

    //trade订单详情页
    public static String OrderDetailNewActivity() {
        return "cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderDetailNewActivity";
    }

    //我的页面 首页
    public static String MineMainActivity() {
        // This method and the six after it all point into cn.ixtanix.mine.activity.
        return "cn.ixtanix.mine.activity.MineMainActivity";
    }

    //地址管理
    public static String AddressListActivity() {
        return "cn.ixtanix.mine.activity.AddressListActivity";
    }

    //我的积分页面
    public static String IntegralActivity() {
        return "cn.ixtanix.mine.activity.IntegralActivity";
    }

    //用户资料编辑页面
    public static String ModifyUserDataActivity() {
        return "cn.ixtanix.mine.activity.ModifyUserDataActivity";
    }

    //我的收藏页面
    public static String MyCollectActivity() {
        return "cn.ixtanix.mine.activity.MyCollectActivity";
    }

    //我的订阅页面
    public static String SubscribeActivity() {
        return "cn.ixtanix.mine.activity.SubscribeActivity";
    }

    //我的优惠券页面
    public static String UserCouponsActivity() {
        return "cn.ixtanix.mine.activity.UserCouponsActivity";
    }

    //电子票夹
    public static String WalletMainActivity() {
        // WalletMainActivity, WalletNumberActivity and WalletLoadTicketActivity all sit in the
        // ralberel package and change together if it moves.
        return "cn.ixtanix.ralberel.WalletMainActivity";
    }

    //消息中心首页
    public static String MessageMainActivity() {
        return "cn.ixtanix.message.MessageMainActivity";
    }

    //扫一扫 二维码
    public static String QRCodeActivity() {
        // The scan screen's class is ZbarQcodeActivity under cn.ixtanix.zbar, not a name built
        // from the method name.
        return "cn.ixtanix.zbar.ZbarQcodeActivity";
    }

    public static String AccountMergeActivity() {
        return "cn.ixtanix.login.ui.AccountMergeActivity";
    }

    //绑定观影码
    public static String WalletNumberActivity() {
        return "cn.ixtanix.ralberel.WalletNumberActivity";
    }
    //电影票夹订单列表页
    public static String WalletLoadTicketActivity(){
        return  "cn.ixtanix.ralberel.WalletLoadTicketActivity";
    }
    //阿里私信
    public static String AliMeActivity(){
        // AliMeActivity sits in its own alime.activity subpackage under the message package that
        // also holds MessageMainActivity.
        return "cn.ixtanix.message.alime.activity.AliMeActivity";
    }
}
