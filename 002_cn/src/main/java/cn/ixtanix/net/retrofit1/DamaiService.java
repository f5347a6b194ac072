package cn.ixtanix.net.retrofit1;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.model.AliMeTokenInfo;
import cn.ixtanix.login.bean.AccountMergeResponse;
import cn.ixtanix.login.bean.AccountQueryResponse;
import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.CheckBindMobileResponse;
import cn.ixtanix.login.bean.LoadVerCodeResponse;
import cn.ixtanix.login.bean.UserInfoResponse;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ArtistInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsSubmitCommentResponse;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectIntroduceDetailBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddAddress;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;
import cn.ixtanix.trade.newtradeorder.bean.OrderTranNo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Damai's Retrofit interface
 *
 */
public interface DamaiService {
    /**
     * Path constants kept beside the endpoints so callers can build request URLs from them.
     */
    String ADDCOUPON = "coupon/v4";
    String PLACE_ORDER_INFO = "placeOrder";

    /**
     * A leading slash makes Retrofit resolve this path from the host root, so any path segment in
     * the base URL is dropped.
     */
    @GET("/alime/getToken")
    Observable<Result<AliMeTokenInfo>> getAliMeToken(@QueryMap Map<String, String> params);

    /**
     * No leading slash, so this path is appended to the base URL's own path.
     */
    @GET("DynamicStateWeb/project/v1/{id}/perform")
    Observable<Result<Perform>> getPerformPriceList(@Path("id") String projectId);

    /**
     * The version becomes the first path segment; Retrofit URL-encodes both path values by
     * default.
     */
    @GET("{version}/proj/{projectId}")
    Observable<Result<ProjectDetailsStaticBean>> getProjectStaticData(@Path("version") String version, @Path("projectId") String projectId, @QueryMap Map<String, String> params);

    @GET("/Seat/getSeatInfo.aspx")
    Observable<Result<RegionDataNew>> getRegionData(@QueryMap Map<String, String> params);

    /**
     * 订阅提醒服务
     */
    @GET("/Subscribe/add.aspx")
    Observable<Result<AfterLoginObject>> subscribeBookingRemindProject(@QueryMap Map<String, String> params);

    /**
     * 售罄提醒remind
     */
    @GET("/proj/booking.aspx")
    Observable<Result<AfterLoginObject>> submitBookingRemindProject(@QueryMap Map<String, String> params);

    /**
     * 请求详情页的动态区域部分
     */
    @GET("DynamicStateWeb/project/v3/{projectId}/project")
    Observable<Result<ProjectDynamicDataBean>> getProjectDynamicData(@Path("projectId") String projectId, @QueryMap Map<String, String> params);

    @GET("Order/OutOfRegister.aspx")
    Observable<Result<AfterLoginObject>> outOfRegister(@QueryMap Map<String, String> params);

    /**
     * B2B2C项目的选座接口
     */
    @GET("/b2b2c/seat/getAreaInfo.aspx")
    Observable<Result<RegionDataNew>> getB2B2CRegionData(@QueryMap Map<String, String> params);

    /**
     * 第三方登录：取新浪微博、支付宝、微信的用户信息，再查该第三方账号是否绑定了手机
     * (the same calls as the mtop login.getSinaWeiboUserInfo / getAlipayUserInfo /
     * getWeChatUserInfo / checkThirdAccountBindMobile)
     */
    @GET("/login/getSinaWeiboUserInfo")
    Observable<Result<UserInfoResponse>> loginBySina(@QueryMap Map<String, String> params);

    @GET("/login/getAlipayUserInfo")
    Observable<Result<UserInfoResponse>> loginByAli(@QueryMap Map<String, String> params);

    @GET("/login/getWeChatUserInfo")
    Observable<Result<UserInfoResponse>> loginByWechat(@QueryMap Map<String, String> params);

    @GET("/login/checkThirdAccountBindMobile")
    Observable<Result<CheckBindMobileResponse>> checkBind(@QueryMap Map<String, String> params);

    /**
     * 绑定手机：发验证码，再以手机号和验证码绑定第三方账号 (mtop login.sendVerifyCode /
     * handleThirdLogin); version is the path's API version ("v1").
     */
    @GET("/login/sendVerifyCode")
    Observable<Result<LoadVerCodeResponse>> loadVerCodeFromServer(@QueryMap Map<String, String> params);

    @GET("/login/handleThirdLogin")
    Observable<Result<BindPhoneResponse>> bindPhoneWithOtherPlatform(@QueryMap Map<String, String> params);

    @GET("/account/{version}/bindMobile")
    Observable<Result<BindPhoneResponse>> bindPhoneWithDmAccountPlatform(@Path("version") String version, @QueryMap Map<String, String> params);

    @GET("/account/{version}/handleThirdLogin")
    Observable<Result<BindPhoneResponse>> bindPhoneWithOtherPlatformUnbind(@Path("version") String version, @QueryMap Map<String, String> params);

    /** 账号合并，合并结果轮询查询 */
    @GET("/account/merge")
    Observable<Result<AccountMergeResponse>> accountMerge(@QueryMap Map<String, String> params);

    @GET("/account/mergeQuery")
    Observable<Result<AccountQueryResponse>> accountQuery(@QueryMap Map<String, String> params);

    /**
     * 项目详情：项目及其场次、票价 (the detail page and the buy page), then the rest of the detail
     */
    @GET("DynamicStateWeb/project/v1/{projectId}/project")
    Observable<Result<ProjectBodyBean>> getProjects(@Path("projectId") String projectId, @QueryMap Map<String, String> params);

    @GET("DynamicStateWeb/project/v1/{projectId}/more")
    Observable<Result<ProjectDetailMoreBean>> getProjectMoreInfo(@Path("projectId") String projectId, @QueryMap Map<String, String> params);

    /**
     * 特权购：用户能否用该特权 (privilegeId)，再校验特权码 (vCode)
     */
    @GET("DynamicStateWeb/project/v1/{projectId}/privilege/user")
    Observable<Result<UserVerifyBean>> verifyPrivilegeUser(@Path("projectId") String projectId, @QueryMap Map<String, String> params);

    @GET("DynamicStateWeb/project/v1/{projectId}/privilege/code")
    Observable<Result<PrivilegeVerifyBean>> verifyPrivilegeCode(@Path("projectId") String projectId, @QueryMap Map<String, String> params);

    /** The order's transaction number for the seats in sd (the mtop order.transationno call over REST). */
    @GET("/order/transationno")
    Observable<Result<OrderTranNo>> getOrderTranNo(@QueryMap Map<String, String> params);

    /** Places the order under tranNo (the mtop order.placeorder call over REST). */
    @POST("/order/placeorder")
    Observable<Result<OrderPlaceResult>> getOrderPlaceInfo(@Header("tranNo") String tranNo, @Body BuyTaskDetailInfo taskDetailInfo);

    /** The order page for tranNo (the mtop order.orderpreview call over REST). */
    @GET("/order/orderpreview")
    Observable<Result<OrderConfirmBodyModel>> getOrderConfirmInfo(@Header("tranNo") String tranNo, @QueryMap Map<String, String> params);

    /** The delivery methods of an order (the mtop order.delivery call over REST). */
    @GET("/order/delivery")
    Observable<Result<OrderDeliveryBody>> getOrderDeliveryInfo(@QueryMap Map<String, String> params);

    /** The shipping cost under tranNo (the mtop order.shippingcost call over REST). */
    @GET("/order/shippingcost")
    Observable<Result<OrderFreightBody>> getOrderFreightInfo(@Header("tranNo") String tranNo, @QueryMap Map<String, String> params);

    /** The pay parameters of a placed order (the mtop order.payparam call over REST). */
    @GET("/order/payparam")
    Observable<Result<OrderPlaceResult>> getOrderPayParamInfo(@QueryMap Map<String, String> params);

    /** The ID cards that may buy under tranNo (the mtop order.securityid call over REST). */
    @GET("/order/securityid")
    Observable<Result<OrderSecurityId>> getOrderIdentityInfo(@Header("tranNo") String tranNo, @QueryMap Map<String, String> params);

    /** Adds a coupon to the order under tranNo; answers the new sell policy. */
    @POST("/order/coupon")
    Observable<Result<OrderSellPolicy>> getOrderCouponinfo(@Header("tranNo") String tranNo, @Body OrderRequestCoupon coupon);

    /** The districts of a city, for the address editor. */
    @GET("/address/districts/{cityId}")
    Observable<Result<OrderAddAddress>> getOrderAddAddress(@Path("cityId") String cityId);

    /** Posts a comment on a show, signed with the user's login key. */
    @POST("/comment/submit")
    Observable<Result<ProjectDetailsSubmitCommentResponse>> submitComment(@QueryMap Map<String, String> params);

    /** The sections of a show's introduction. */
    @GET("{version}/proj/{projectId}/introduce")
    Observable<Result<ProjectIntroduceDetailBean>> getProjectIntroduceDetailData(@Path("version") String version, @Path("projectId") String projectId);

    /** An artist's profile with the shows of the artist, near the city first or soonest first. */
    @GET("{version}/artist/{artistId}")
    Observable<Result<ArtistInfoBean>> getArtistInfoData(@Path("version") String version, @Path("artistId") String artistId, @Query("cityId") String cityId);

    /** Subscribes the signed-in user to an artist (type 2). */
    @GET("/Subscribe/add.aspx")
    Observable<Result<SatrSubscribe>> subscribeArtist(@QueryMap Map<String, String> params);
}
