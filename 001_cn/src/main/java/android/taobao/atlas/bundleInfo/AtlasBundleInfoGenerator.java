/*
 * Builds a fixed, in-memory description of five bundles and returns it as a BundleListing whose
 * bundles map is keyed by package name in insertion order. A single static method does all the
 * work and creates every object fresh on each call, so two calls never share maps or BundleInfo
 * instances. For every bundle the same steps repeat: allocate a BundleInfo and new empty
 * collections, attach them, set the tag, package name and two flags, add component class names,
 * then store the bundle in the map. Only the activity, receiver and service maps get entries; the
 * remaining collections stay empty but non-null.
 */
package android.taobao.atlas.bundleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the static listing of bundles, each with its package name, tag and declared components.
 */
public class AtlasBundleInfoGenerator {

    /**
     * Returns a new listing on every call with nothing cached, so a caller may change the result
     * without affecting later calls. The five bundles come out in the order of the blocks below,
     * because a LinkedHashMap keeps insertion order when iterated.
     */
    public static BundleListing generateBundleInfo(){
        BundleListing bundleListing = new BundleListing();
        // The map is created with the concrete BundleInfo value type so the later puts type-check.
        // The listing's field is then pointed at this same instance, so every put below shows up
        // in bundleListing.bundles without any copy.
        LinkedHashMap<String, BundleListing.BundleInfo> bundles = new LinkedHashMap<>();
        // The field's declared value type differs from BundleInfo, and Java does not allow a
        // direct cast between the two parameterized map types. Casting through the raw
        // LinkedHashMap makes an unchecked conversion that runs because generic types are erased
        // at runtime. Reads of the field therefore get these BundleInfo objects.
        bundleListing.bundles = (LinkedHashMap<String, BundleListing.a>) (LinkedHashMap) bundles;
        // These locals are reused by all five blocks. Each block reassigns every one of them to a
        // new object before filling it, which keeps one bundle's collections from aliasing
        // another's. If a block skipped a reallocation, its puts would land in the previous
        // bundle's map, since that bundle still holds the same reference.
        BundleListing.BundleInfo info;
        HashMap<String, Boolean> activities;
        HashMap<String, Boolean> services;
        HashMap<String, Boolean> receivers;
        HashMap<String, Boolean> contentProviders;
        HashMap<String, String> remoteFragments;
        HashMap<String, String> remoteViews;
        HashMap<String, String> remoteTransactors;
        List<String> dependency;

        // First bundle. Every collection field is assigned, even those never filled, so every
        // BundleInfo built here has non-null collections.
        info = new BundleListing.BundleInfo();
        activities = new HashMap<>();
        services = new HashMap<>();
        receivers = new HashMap<>();
        contentProviders = new HashMap<>();
        remoteFragments = new HashMap<>();
        remoteViews = new HashMap<>();
        remoteTransactors = new HashMap<>();
        dependency = new ArrayList<>();
        info.activities = activities;
        info.services = services;
        info.receivers = receivers;
        info.contentProviders = contentProviders;
        info.remoteFragments = remoteFragments;
        info.remoteViews = remoteViews;
        info.remoteTransactors = remoteTransactors;
        info.dependency = dependency;
        // The tag is stored as an opaque literal; nothing in this method reads or checks it.
        info.unique_tag = "17lkmlfi7ho5n";
        info.pkgName = "cn.ixtanix.category";
        // Both flags are set to true in all five blocks, so no bundle in this listing differs from
        // the others on them.
        info.isInternal = true;
        info.isMBundle = true;
            // Keys are fully qualified class names and every value put in this method is false.
            // HashMap keeps one entry per key, so listing the same class twice in a block would
            // leave a single entry.
            activities.put("cn.ixtanix.category.venue.activity.VenueActivity", false);
            activities.put("cn.ixtanix.category.calendar.ui.PerformCalendarActivity", false);
            activities.put("cn.ixtanix.category.category.ui.CategoryActivity", false);
            activities.put("cn.ixtanix.category.category.ui.CategoryDetailActivity", false);
            activities.put("cn.ixtanix.category.grab.ui.GrabActivity", false);
        // Keyed by pkgName, which must be set before this call. If two blocks used the same
        // package name, the later put would replace the earlier BundleInfo but keep the earlier
        // position in iteration order, because LinkedHashMap does not reorder on a put to an
        // existing key.
        bundles.put(info.pkgName,info);

        // Second bundle, the same steps as above, with two activities and every other collection
        // empty.
        info = new BundleListing.BundleInfo();
        activities = new HashMap<>();
        services = new HashMap<>();
        receivers = new HashMap<>();
        contentProviders = new HashMap<>();
        remoteFragments = new HashMap<>();
        remoteViews = new HashMap<>();
        remoteTransactors = new HashMap<>();
        dependency = new ArrayList<>();
        info.activities = activities;
        info.services = services;
        info.receivers = receivers;
        info.contentProviders = contentProviders;
        info.remoteFragments = remoteFragments;
        info.remoteViews = remoteViews;
        info.remoteTransactors = remoteTransactors;
        info.dependency = dependency;
        info.unique_tag = "2ajrksb71x7r7";
        info.pkgName = "cn.ixtanix.homepage";
        info.isInternal = true;
        info.isMBundle = true;
            // Two entries in this bundle, so its activities map ends with a size of 2.
            activities.put("cn.ixtanix.homepage.MainActivity", false);
            activities.put("cn.ixtanix.homepage.DiscoverActivity", false);
        bundles.put(info.pkgName,info);

        // Third bundle. Fresh collections again, so the receiver added below belongs only to this
        // bundle.
        info = new BundleListing.BundleInfo();
        activities = new HashMap<>();
        services = new HashMap<>();
        receivers = new HashMap<>();
        contentProviders = new HashMap<>();
        remoteFragments = new HashMap<>();
        remoteViews = new HashMap<>();
        remoteTransactors = new HashMap<>();
        dependency = new ArrayList<>();
        info.activities = activities;
        info.services = services;
        info.receivers = receivers;
        info.contentProviders = contentProviders;
        info.remoteFragments = remoteFragments;
        info.remoteViews = remoteViews;
        info.remoteTransactors = remoteTransactors;
        info.dependency = dependency;
        info.unique_tag = "y790wtlbyaru";
        // Nothing here checks that component class names start with pkgName; the activities below
        // sit under a different package prefix and are stored as given.
        info.pkgName = "cn.ixtanix.member";
        info.isInternal = true;
        info.isMBundle = true;
            // Eleven activities are added in this block; HashMap does not keep the order in which
            // they are listed.
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletVenueActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletListActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TicketDeatilActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletTransferManageActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TicketDetailAcceptTransferActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletAddNewContactsActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletAttendanceActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TicketPerformanceNoticeActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletToCommentListActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TicketSouvenirActivity", false);
            activities.put("cn.ixtanix.ticklet.ui.activity.TickletFaceSettingActivity", false);
            // The only receiver in the whole listing. Every other bundle's receivers map stays
            // empty.
            receivers.put("cn.ixtanix.ticklet.broadcast.TickletExternalCallBrodcast", false);
        bundles.put(info.pkgName,info);

        // Fourth bundle, again with fresh collections.
        info = new BundleListing.BundleInfo();
        activities = new HashMap<>();
        services = new HashMap<>();
        receivers = new HashMap<>();
        contentProviders = new HashMap<>();
        remoteFragments = new HashMap<>();
        remoteViews = new HashMap<>();
        remoteTransactors = new HashMap<>();
        dependency = new ArrayList<>();
        info.activities = activities;
        info.services = services;
        info.receivers = receivers;
        info.contentProviders = contentProviders;
        info.remoteFragments = remoteFragments;
        info.remoteViews = remoteViews;
        info.remoteTransactors = remoteTransactors;
        info.dependency = dependency;
        info.unique_tag = "335njv54ba9xx";
        info.pkgName = "cn.ixtanix.mine";
        info.isInternal = true;
        info.isMBundle = true;
            // This block has the most prefixes mixed into one bundle. Several activities come from
            // packages other than pkgName, and all of them are kept in this bundle's single
            // activities map.
            activities.put("cn.ixtanix.mine.activity.MineMainActivity", false);
            activities.put("cn.ixtanix.mine.activity.UserCouponsActivity", false);
            activities.put("cn.ixtanix.mine.activity.CouponDetailActivity", false);
            activities.put("cn.ixtanix.mine.activity.MyCollectActivity", false);
            activities.put("cn.ixtanix.setting.ProtocolActivity", false);
            activities.put("cn.ixtanix.setting.AboutActivity", false);
            activities.put("cn.ixtanix.setting.SettingActivity", false);
            activities.put("cn.ixtanix.mine.activity.FeedBackListActivity", false);
            activities.put("cn.ixtanix.mine.activity.MyFeedBackListActivity", false);
            activities.put("cn.ixtanix.mine.activity.MyFeedBackDetailActivity", false);
            activities.put("cn.ixtanix.mine.activity.FeedBackActivity", false);
            activities.put("cn.ixtanix.mine.activity.CustomersActivity", false);
            activities.put("cn.ixtanix.mine.activity.AddressListMVPActivity", false);
            activities.put("cn.ixtanix.mine.activity.ModifyAvatarActivity", false);
            activities.put("cn.ixtanix.mine.userprofile.UserIndexActivity", false);
            activities.put("cn.ixtanix.repertoite.ui.GalleryImagesActivity", false);
            activities.put("cn.ixtanix.mine.activity.AccountSafeActivity", false);
            activities.put("cn.ixtanix.mine.relationship.RelationShipActivity", false);
            activities.put("cn.ixtanix.mine.activity.EditAccountInfoActivity", false);
            activities.put("cn.ixtanix.mine.activity.LogisticsDetailActivity", false);
            // Like every other entry here, this class name is stored as-is with the value false;
            // no entry carries a different flag.
            activities.put("cn.ixtanix.login.havana.LoginActivity", false);
            activities.put("cn.ixtanix.mine.userprofile.IdolSelectActivity", false);
            activities.put("cn.ixtanix.mine.activity.RealNameAuthActivity", false);
            activities.put("cn.ixtanix.mine.activity.RealNameAuthStatusActivity", false);
            activities.put("cn.ixtanix.mine.activity.RealNameAuthErrorActivity", false);
            activities.put("cn.ixtanix.mine.activity.RealNameFaceVerifyFailedActivity", false);
            activities.put("cn.ixtanix.mine.report.ReportActivity", false);
            activities.put("cn.ixtanix.mine.activity.IntegralActivity", false);
        // After this put the map holds four bundles, in the order of the blocks so far.
        bundles.put(info.pkgName,info);

        // Fifth and largest bundle. Besides its own activities it lists classes from third-party
        // packages, and it is the only bundle whose services map is non-empty.
        info = new BundleListing.BundleInfo();
        activities = new HashMap<>();
        services = new HashMap<>();
        receivers = new HashMap<>();
        contentProviders = new HashMap<>();
        remoteFragments = new HashMap<>();
        remoteViews = new HashMap<>();
        remoteTransactors = new HashMap<>();
        dependency = new ArrayList<>();
        info.activities = activities;
        info.services = services;
        info.receivers = receivers;
        info.contentProviders = contentProviders;
        info.remoteFragments = remoteFragments;
        info.remoteViews = remoteViews;
        info.remoteTransactors = remoteTransactors;
        info.dependency = dependency;
        info.unique_tag = "2q1tcwhtx4z1s";
        info.pkgName = "cn.ixtanix.trade";
        info.isInternal = true;
        info.isMBundle = true;
            activities.put("cn.ixtanix.message.MessageMainActivity", false);
            activities.put("cn.ixtanix.message.ui.activity.MessageListActivity", false);
            activities.put("cn.ixtanix.trade.RefundActivity", false);
            activities.put("cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderDetailNewActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.OrderDetailActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.OrderDetailProgressActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.OrderDetailPayActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.OrderModifyAddressActivity", false);
            // Entries from several unrelated package prefixes share this bundle's activities map;
            // what the map records is the class name, not where the class lives.
            activities.put("cn.ixtanix.commonbusiness.capture.CaptureActivity", false);
            activities.put("cn.ixtanix.commonbusiness.dev.AppDebugActivity", false);
            activities.put("cn.ixtanix.net.NetErrorActivity", false);
            activities.put("cn.ixtanix.search.ui.SearchMainActivity", false);
            activities.put("cn.ixtanix.search.ui.SearchResultActivity", false);
            activities.put("cn.ixtanix.search.ui.SearchAccountActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.projectdetail.venuemap.ProjectVenueMapActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.RobTicketsStrategyActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.BBCSeatActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.HnOrderInvoiceActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.OrderInvoiceActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.OrderInvoiceDetailActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.HNOrderInvoiceDetailActivity", false);
            activities.put("cn.ixtanix.pay.WapPayActivity", false);
            activities.put("cn.ixtanix.pay.UnionPayActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.RegionTradeActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.OrderRegionTradeActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.GoodsRegisterActivity", false);
            // Third-party activity classes go into the same map with the same false value as the
            // bundle's own classes; nothing separates them.
            activities.put("com.tencent.connect.common.AssistActivity", false);
            activities.put("com.tencent.tauth.AuthActivity", false);
            // The next run of entries all share one package prefix. Each name is still a separate
            // key, so removing or renaming one affects only that entry.
            activities.put("cn.com.lordavo.plugin.unionpay.activity.AboutActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.DealActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.AboutCvnTwoActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.AddCardInfoActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.AddAllCardActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.BaseActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.AddCreditCardActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.AddDebitCardActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.GuideAddCreditActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.GuideAddDebitActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.GuideRegisterActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserResiterSmsActivity", false);
            // The class name does not end in Activity, but it is put in the activities map like
            // the rest; this method does not check the type of any named class.
            activities.put("cn.com.lordavo.plugin.unionpay.activity.OrderDetailPopuWindow", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.LoadingActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.ManageCardActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.PayResultActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.PayTypeSwitchActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.QuickPayInfoActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.SupportBanksActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserAuthenticationActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserAuthenticationConfirmActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserChangePhoneActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserChangePwActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserInfoActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserIdLoginActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserResetPwdAnswerActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserResetPwInfoActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.UserResiterActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.VerifyBankCardActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.PayBankCardActivity", false);
            activities.put("cn.com.lordavo.plugin.unionpay.activity.MerchantLoginActivity", false);
            // Entries from this bundle's own packages resume after the third-party run, which
            // shows that the order of listing has no meaning inside a HashMap.
            activities.put("cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListActivity", false);
            activities.put("cn.ixtanix.movie.ui.activity.TPPH5WebActivity", false);
            activities.put("cn.ixtanix.message.ui.activity.MessageFollowCommentActivity", false);
            activities.put("cn.ixtanix.trade.view.svgview.ui.SVGDisplayActivity", false);
            activities.put("cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity", false);
            activities.put("cn.ixtanix.trade.popcorn.activity.SeatPopcornActivity", false);
            // The only two services in the listing. Both are third-party class names and both map
            // to false.
            services.put("com.amap.api.location.APSService", false);
            services.put("com.alibaba.analytics.AnalyticsService", false);
        // The last put. The map now holds five entries, and bundleListing.bundles refers to it
        // through the cast above.
        bundles.put(info.pkgName,info);
        // Returns the listing built here. Its bundles field is the same map instance that was
        // filled in the five blocks, not a copy of it.
        return bundleListing;
    }
}
