/*
 * Holds string keys for the app's pages, one constant per page, each value spelled exactly like
 * its field name, so a key reads the same in code and as plain text.
 */
package cn.ixtanix.page;

/**
 * Every field is a compile-time constant, so Java inlines its value into each class that uses it;
 * changing a value means rebuilding those classes too.
 */
public class UIRouterConstants {
    /**
     * Keys are case-sensitive text; no two constants here share a value, and keeping them unique
     * keeps each page apart by its key.
     */
    public static final String HomePage = "HomePage";          //首页
    public static final String MinePage = "MinePage";          //个人中心
    public static final String FindPage = "FindPage";          //发现页
    public static final String CalendarPage = "CalendarPage";  //历史时光机
    public static final String LoginPage ="LoginPage";         //登录页
    public static final String MoviePage = "MoviePage";        //电影页面
    public static final String SportPage = "SportPage";        //运动健康
    public static final String MovieListPage = "MovieListPage";//电影票列表页面
    public static final String ProjectPage = "ProjectPage";    //电影详情页面
    public static final String WebPage = "WebPage";            //WEB页面
    public static final String FindDetailPage = "FindDetailPage";            //发现详情页
    public static final String SearchPage = "SearchPage";            //搜索页
    public static final String OrderPage = "OrderPage";              //订单列表页
    public static final String TopicPage = "TopicPage";            //专题页
    public static final String WalletPage = "WalletPage";            //钱包页
    public static final String VIPPage = "VIPPage";                //VIP
    public static final String MemberPage = "MemberPage";            //会员卡页
    public static final String FavouritePage = "FavouritePage";    //收藏页
    public static final String AddressPage = "AddressPage";        //地址管理页
    public static final String SubscribePage = "SubscribePage";    //预定列表页
    public static final String CategoryPage = "CategoryPage";    //分类页
    public static final String SecurityPage = "SecurityPage";       //安全中心页
    public static final String CouponPage = "CouponPage";       //优惠券页
    public static final String PointsPage = "PointsPage"; //账户积分

    /**
     * A new page key follows the same rule: a unique value equal to its field name.
     */
    public static final String ChannelPage = "ChannelPage";    //频道页

}
